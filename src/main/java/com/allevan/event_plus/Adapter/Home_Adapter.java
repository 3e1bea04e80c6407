/*
 * Fills a home-screen RecyclerView with up to six sections: a header slider of recommended games,
 * a favorites slider, two "hot" rows and two "new" rows, each row showing two games. The
 * constructor builds listItems, an ordered list of view-type codes, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder all dispatch on those codes. All game data is read from
 * the data_manager singleton at bind time. The two sliders are filled only on their first bind and
 * are kept in fields, so startAutoCycle, stopAutoCycle and onCycleDestroy can drive them later.
 * Tapping a slide looks up its game id in event_plus_list and asks data_manager to open that
 * game's details, and each caught exception is passed to MyApplication.trackException instead of
 * being rethrown.
 */
package com.allevan.event_plus.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.event_plus.MyApplication;
import com.allevan.event_plus.R;
import com.allevan.event_plus.common.ViewHolder.Home_Favorites;
import com.allevan.event_plus.common.ViewHolder.Home_Header;
import com.allevan.event_plus.common.ViewHolder.Home_Hot;
import com.allevan.event_plus.common.ViewHolder.Home_New;
import com.allevan.event_plus.common.data.data_manager;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own slider click listener: every slide built in bindHeader and bindFavorites
 * registers this adapter, so onSliderClick handles taps from both sliders.
 */
public class Home_Adapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BaseSliderView.OnSliderClickListener{
    /**
     * Used to construct each TextSliderView; row layouts are inflated from the parent's context
     * instead.
     */
    private final Context context;


    /**
     * Universal Image Loader settings passed to every row image: placeholders for loading, empty
     * URI and failure, RGB_565 bitmaps at two bytes per pixel, memory and disk caching, and
     * power-of-two downsampling. onCycleDestroy sets it to null.
     */
    private DisplayImageOptions options;

    /**
     * Held after the first favorites bind so the auto-cycle methods can reach it; it stays null
     * until then, and those methods check for that.
     */
    private SliderLayout FavoritesSlider;

    /**
     * Held after the first header bind for the same reason as FavoritesSlider.
     */
    private SliderLayout HeaderSlider;

    /**
     * Becomes true once the header slides have been added, so a rebind of the header row does not
     * append a second copy of every slide.
     */
    private boolean bislider;

    /**
     * Same role as bislider, but for the favorites slider.
     */
    private boolean bIsFavoritesDraw;

    private List<Bitmap> bitmap_manager_list;

    /**
     * Constructor.
     *
     * @param context
     *            the context to be used
     */
    public Home_Adapter(Context context) {
        this.context = context;
        try {
            this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_256) // resource
                    .showImageForEmptyUri(R.drawable.ic_empty) // resource
                    .showImageOnFail(R.drawable.no_image_256) // resource
                    .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false).cacheInMemory(true)
                    .cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

            this.bislider=false;
            this.bIsFavoritesDraw=false;
            this.listItems = new ArrayList<>();

            // Must run before the favorites size check below, because the favorites section is
            // included only when this call leaves Home_Favorites_Game_List non-empty.
            data_manager.getInstance().Set_Home_Favorites_Game(); // set Home Favorites

            // view types: 0 header, 1 favorites, 2/3 hot rows, 4/5 new rows
            if(data_manager.getInstance().Home_Recommend_Game_List.size() >0)
                this.listItems.add(0);
            // Optional sections shift later positions: with no recommended games but some
            // favorites, listItems is [1,2,3,4,5], so position 0 shows the favorites slider.
            if(data_manager.getInstance().Home_Favorites_Game_List.size() > 0)
                this.listItems.add(1);
            // The four two-game rows are always added, even when their lists are empty; their bind
            // methods then return early and leave the inflated layout unfilled.
            this.listItems.add(2);
            this.listItems.add(3);
            this.listItems.add(4);
            this.listItems.add(5);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Each code appears at most once in listItems, so a position maps to exactly one section.
        return this.listItems.get(position);
    }

    private void bindHeader(final RecyclerView.ViewHolder _holder, int _position){
        try {
            // Only the first bind fills the slider; later binds of the header row do nothing.
            if(!bislider){
                HeaderSlider = ((Home_Header) _holder).viewPager;

                for(int count_i=0; count_i< data_manager.getInstance().Home_Recommend_Game_List.size(); count_i++){
                    // Each slide shows the game name and a header image whose URL zero-pads the
                    // game id to seven digits, e.g. id 42 gives game_image_h_0000042.jpg; header
                    // slides scale with FitCenterCrop, favorites slides with Fit.
                    TextSliderView textSliderView = new TextSliderView(context);
                    // initialize a slide
                    textSliderView
                            .setScaleType(BaseSliderView.ScaleType.FitCenterCrop)
                            .description(data_manager.getInstance().Home_Recommend_Game_List.get(count_i).strGameName)
                            .image(String.format("http://images.example/game_image_h_%07d.jpg", data_manager.getInstance().Home_Recommend_Game_List.get(count_i).nGameID))
                            .setOnSliderClickListener(this);

                    //add your extra information
                    textSliderView.bundle(new Bundle());
                    // The game id travels in the slide's bundle under "gameid", so onSliderClick
                    // can recover it from the slide alone.
                    textSliderView.getBundle()
                            .putInt("gameid", data_manager.getInstance().Home_Recommend_Game_List.get(count_i).nGameID);

                    HeaderSlider.addSlider(textSliderView);
                }
                bislider=true;
            }
        }
        catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Bind favorites view pager
     *
     * @param _holder
     */
    private void bindFavorites(final RecyclerView.ViewHolder _holder, int _position){
        Home_Favorites viewHolder = (Home_Favorites) _holder;
        try {
            if (!bIsFavoritesDraw) {
                FavoritesSlider = ((Home_Favorites) viewHolder).viewPager;

                // Cycling is started before any slide is added and is turned off again below when
                // only one favorite exists.
                FavoritesSlider.startAutoCycle();
                for(int count_i=0; count_i< data_manager.getInstance().Home_Favorites_Game_List.size(); count_i++){
                    TextSliderView textSliderView = new TextSliderView(context);
                    // initialize a slide
                    textSliderView
                            .description(data_manager.getInstance().Home_Favorites_Game_List.get(count_i).strGameName)
                            .image(String.format("http://images.example/game_image_h_%07d.jpg", data_manager.getInstance().Home_Favorites_Game_List.get(count_i).nGameID))
                            .setScaleType(BaseSliderView.ScaleType.Fit)
                            .setOnSliderClickListener(this);

                    //add your extra information
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle()
                            .putInt("gameid", data_manager.getInstance().Home_Favorites_Game_List.get(count_i).nGameID);

                    FavoritesSlider.addSlider(textSliderView);
                }
                // With exactly one favorite the slider is stopped, so a single slide is not
                // auto-cycled.
                bIsFavoritesDraw=true;

                //1개일때 stop
                if(1==data_manager.getInstance().Home_Favorites_Game_List.size())
                    FavoritesSlider.stopAutoCycle();
            }
        }
        catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Bind a row of two games
     *
     * @param _holder
     */
    private void bindHot(final RecyclerView.ViewHolder _holder, int _position){
        // The left cell shows Home_New_Game_List entry 0 and the right cell Home_Hot_Game_List
        // entry 0; each image view's id is set to its game id before the shared
        // HomeGameClickListener is attached.
        try {
            // The guard tests only the hot list, yet the left cell reads the new list; if either
            // list is too short, get throws, the exception is tracked, and the row stays partly
            // bound.
            if(data_manager.getInstance().Home_Hot_Game_List.size() == 0)
                return;

            //HOT 1
            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg", data_manager.getInstance().Home_New_Game_List.get(0).nGameID),((Home_Hot) _holder).sub_Type_image_1, options,
                    image_Loading_Listender);
            ((Home_Hot) _holder).sub_Type_image_1.setId(data_manager.getInstance().Home_New_Game_List.get(0).nGameID);
            ((Home_Hot) _holder).sub_Type_image_1.setOnClickListener(data_manager.getInstance().HomeGameClickListener);
            ((Home_Hot) _holder).sub_Type_text_1.setText(data_manager.getInstance().Home_New_Game_List.get(0).strGameName);

            //HOT 2
            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg", data_manager.getInstance().Home_Hot_Game_List.get(0).nGameID),((Home_Hot) _holder).sub_Type_image_2, options,
                    image_Loading_Listender);
            ((Home_Hot) _holder).sub_Type_image_2.setId(data_manager.getInstance().Home_Hot_Game_List.get(0).nGameID);
            ((Home_Hot) _holder).sub_Type_image_2.setOnClickListener(data_manager.getInstance().HomeGameClickListener);
            ((Home_Hot) _holder).sub_Type_text_2.setText(data_manager.getInstance().Home_Hot_Game_List.get(0).strGameName);
        }
        catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }


    /**
     * Bind a row of two games
     *
     * @param _holder
     */
    private void bindHot2(final RecyclerView.ViewHolder _holder, int _position){
        // Same pairing as bindHot but at index 1 of both lists, so each list needs at least two
        // games for the row to be fully bound.
        try {
            if(data_manager.getInstance().Home_Hot_Game_List.size() == 0)
                return;

            //HOT 1
            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Home_New_Game_List.get(1).nGameID),
                    ((Home_Hot) _holder).sub_Type_image_1, options,
                    image_Loading_Listender);
            ((Home_Hot) _holder).sub_Type_image_1.setId(data_manager.getInstance().Home_New_Game_List.get(1).nGameID);
            ((Home_Hot) _holder).sub_Type_image_1.setOnClickListener(data_manager.getInstance().HomeGameClickListener);
            ((Home_Hot) _holder).sub_Type_text_1.setText(data_manager.getInstance().Home_New_Game_List.get(1).strGameName);

            //HOT 2
            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Home_Hot_Game_List.get(1).nGameID),
                            ((Home_Hot) _holder).sub_Type_image_2, options,
                            image_Loading_Listender);
            ((Home_Hot) _holder).sub_Type_image_2.setId(data_manager.getInstance().Home_Hot_Game_List.get(1).nGameID);
            ((Home_Hot) _holder).sub_Type_image_2.setOnClickListener(data_manager.getInstance().HomeGameClickListener);
            ((Home_Hot) _holder).sub_Type_text_2.setText(data_manager.getInstance().Home_Hot_Game_List.get(1).strGameName);
        }
        catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Bind a row of two games
     *
     * @param _holder
     */
    private void bindNew(final RecyclerView.ViewHolder _holder, int _position){
        // Uses index 2 of Home_New_Game_List for the left cell and index 2 of Home_Hot_Game_List
        // for the right; the guard only rejects an empty new list, so a list with fewer than three
        // games ends in a tracked IndexOutOfBoundsException.
        try {
            if(data_manager.getInstance().Home_New_Game_List.size() == 0)
                return;

            //NEW 1
            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Home_New_Game_List.get(2).nGameID),
                    ((Home_New) _holder).sub_Type_image_1, options,
                    image_Loading_Listender);
            ((Home_New) _holder).sub_Type_image_1.setId(data_manager.getInstance().Home_New_Game_List.get(2).nGameID);
            ((Home_New) _holder).sub_Type_image_1.setOnClickListener(data_manager.getInstance().HomeGameClickListener);
            ((Home_New) _holder).sub_Type_text_1.setText(data_manager.getInstance().Home_New_Game_List.get(2).strGameName);

            //NEW 2
            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Home_Hot_Game_List.get(2).nGameID),
                    ((Home_New) _holder).sub_Type_image_2, options,
                    image_Loading_Listender);
            ((Home_New) _holder).sub_Type_image_2.setId(data_manager.getInstance().Home_Hot_Game_List.get(2).nGameID);
            ((Home_New) _holder).sub_Type_image_2.setOnClickListener(data_manager.getInstance().HomeGameClickListener);
            ((Home_New) _holder).sub_Type_text_2.setText(data_manager.getInstance().Home_Hot_Game_List.get(2).strGameName);
        }
        catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }


    /**
     * Bind a row of two games
     *
     * @param _holder
     */
    private void bindNew2(final RecyclerView.ViewHolder _holder, int _position){
        // Uses index 3 of both lists, so each needs at least four games; shorter lists end in a
        // tracked exception as in bindNew.
        try {
            if(data_manager.getInstance().Home_New_Game_List.size() == 0)
                return;

            //NEW 1
            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Home_New_Game_List.get(3).nGameID),
                    ((Home_New) _holder).sub_Type_image_1, options,
                    image_Loading_Listender);
            ((Home_New) _holder).sub_Type_image_1.setId(data_manager.getInstance().Home_New_Game_List.get(3).nGameID);
            ((Home_New) _holder).sub_Type_image_1.setOnClickListener(data_manager.getInstance().HomeGameClickListener);
            ((Home_New) _holder).sub_Type_text_1.setText(data_manager.getInstance().Home_New_Game_List.get(3).strGameName);

            //NEW 2
            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Home_Hot_Game_List.get(3).nGameID),
                    ((Home_New) _holder).sub_Type_image_2, options,
                    image_Loading_Listender);
            ((Home_New) _holder).sub_Type_image_2.setId(data_manager.getInstance().Home_Hot_Game_List.get(3).nGameID);
            ((Home_New) _holder).sub_Type_image_2.setOnClickListener(data_manager.getInstance().HomeGameClickListener);
            ((Home_New) _holder).sub_Type_text_2.setText(data_manager.getInstance().Home_Hot_Game_List.get(3).strGameName);
        }
        catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * image display listener
     */
    private ImageLoadingListener image_Loading_Listender = new ImageLoadingListener() {
        // All four callbacks are empty, so this listener adds nothing beyond the placeholder
        // images configured in options.
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };
    /**
     * Types 2 and 3 share the home_hot layout and types 4 and 5 share home_new; the separate codes
     * only let onBindViewHolder pick a different index for each row. An unknown code throws
     * instead of returning a null holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // create the view holder by choosing the corect layout and id
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case 0:
                holder = new Home_Header(inflater.inflate(R.layout.home_header, parent, false));
                break;
            case 1:
                holder = new Home_Favorites(inflater.inflate(R.layout.home_favorites, parent, false));
                break;
            case 2:
                holder = new Home_Hot(inflater.inflate(R.layout.home_hot, parent, false));
                break;
            case 3:
                holder = new Home_Hot(inflater.inflate(R.layout.home_hot, parent, false));
                break;
            case 4:
                holder = new Home_New(inflater.inflate(R.layout.home_new, parent, false));
                break;
            case 5:
                holder = new Home_New(inflater.inflate(R.layout.home_new, parent, false));
                break;
            default:
                throw new RuntimeException("there is no type that matches the type"
                        + type + " + makesure your using types correctiy");
        }

        return holder;
    }

    /**
     * There is no default branch; the constructor only adds codes 0 to 5, and each is matched
     * here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                bindHeader(holder,position);
                break;
            case 1:
                bindFavorites(holder,position);
                break;
            case 2:
                bindHot(holder, position);
                break;
            case 3:
                bindHot2(holder, position);
                break;
            case 4:
                bindNew(holder, position);
                break;
            case 5:
                bindNew2(holder, position);
                break;
        }
    }

    /**
     * Ordered view-type codes, one per adapter position; filled in the constructor and not changed
     * afterward, so getItemCount stays fixed.
     */
    private List<Integer> listItems;

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    /**
     * Re-checks the favorites count on each call: with 0 or 1 favorites, e.g. size 1, 1 >= 1 holds
     * and the slider is stopped, while 2 or more favorites start cycling. The header slider is
     * started without a count check. Either slider may still be null if its section was never
     * bound.
     */
    public void startAutoCycle() {
        try {
            if(FavoritesSlider != null) {
                if(1 >= data_manager.getInstance().Home_Favorites_Game_List.size()) // 1장 이면 stop
                    FavoritesSlider.stopAutoCycle(); // auto cycle
                else
                    FavoritesSlider.startAutoCycle(); // auto cycle
            }

            if(HeaderSlider != null)
                HeaderSlider.startAutoCycle(); // auto cycle
        }
        catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Stops both sliders; the null checks cover sections that were never bound or never added.
     */
    public void stopAutoCycle() {
        try {
            if(FavoritesSlider != null)
                FavoritesSlider.stopAutoCycle(); // auto cycle

            if(HeaderSlider != null)
                HeaderSlider.stopAutoCycle(); // auto cycle
        }
        catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Releases both sliders' drawing caches and drops the image options; it does not stop cycling
     * or clear the slider fields.
     */
    public void onCycleDestroy() {
        if(FavoritesSlider != null) {
            FavoritesSlider.destroyDrawingCache();
        }
        if(HeaderSlider != null) {
            HeaderSlider.destroyDrawingCache();
        }
        if(this.options != null)
            this.options = null;
    }

    /**
     * Custom View Pager 클릭 이벤트
     * @param slider
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The "gameid" value was stored with putInt by bindHeader or bindFavorites, so the Integer
        // cast matches.
        try {
            Log.d("Slider","" +slider.getBundle().get("gameid"));
            int nGameID = (Integer) slider.getBundle().get("gameid");
            // event_game list 에서 클릭한 id 값 더비교
            for(int count_j=0; count_j< data_manager.getInstance().event_plus_list.size(); count_j++){
                // The first game in event_plus_list with a matching id becomes
                // Game_More_Info_data, and the search stops there.
                if(data_manager.getInstance().event_plus_list.get(count_j).nGameID == nGameID){
                    data_manager.getInstance().Game_More_Info_data=data_manager.getInstance().event_plus_list.get(count_j);
                    break;
                }
            }
            // Runs even when no id matched, in which case Game_More_Info_data keeps whatever value
            // it held before this click.
            data_manager.getInstance().CallGameMoreInfo();
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);

        }
    }
}
