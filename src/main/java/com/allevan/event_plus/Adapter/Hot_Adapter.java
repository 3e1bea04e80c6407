/*
 * Feeds a RecyclerView of game thumbnails taken from the shared data_manager hot game list. The
 * constructor fills listItems with one view-type code per row, and getItemCount and
 * getItemViewType read that list. onCreateViewHolder inflates a Sub_Type3 holder for code 0, and
 * onBindViewHolder hands each code-0 row to bindSubType3. Each bind method maps a row index to a
 * run of consecutive list entries. For each tile it starts an asynchronous Universal Image Loader
 * request with the shared options, then stamps the tile with the game's id, the shared click
 * listener and the game name.
 */
package com.allevan.event_plus.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.event_plus.MyApplication;
import com.allevan.event_plus.R;
import com.allevan.event_plus.common.ViewHolder.Sub_Type;
import com.allevan.event_plus.common.ViewHolder.Sub_Type2;
import com.allevan.event_plus.common.ViewHolder.Sub_Type3;
import com.allevan.event_plus.common.data.data_manager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class Hot_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    /**
     * One view-type code per row. The list's size is the row count and each value picks the holder
     * layout, so a new row needs a code here that onCreateViewHolder handles (only 0 is).
     */
    private List<Integer> listItems;

    /**
     * Display settings shared by every tile request: placeholder drawables for loading, empty URI
     * and failure, RGB_565 decoding at two bytes per pixel, memory and disk caching, and
     * power-of-two downsampling.
     */
    private DisplayImageOptions options;

    public Hot_Adapter(Context context) {
        this.context = context;
        try {
            // The list is created before options is built, so if the builder throws, getItemCount
            // still sees a non-null empty list and returns 0.
            this.listItems = new ArrayList<Integer>();
            this.options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_256)
                    .showImageForEmptyUri(R.drawable.ic_empty)
                    .showImageOnFail(R.drawable.no_image_256).bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
            // Adds two code-0 rows. At five tiles per Sub_Type3 row, rows 0 and 1 read
            // Hot_Game_List entries 0 to 9, so the list needs at least ten games.
            for (int count_i = 0; count_i < 2; count_i++) {
                this.listItems.add(0);
            }
        } catch (Exception e) {
            // A failure is reported through the application tracker and not rethrown; the adapter
            // keeps whatever rows were added before it.
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Fills a two-tile Sub_Type holder from entries pos*2 and pos*2+1, so pos 3 shows games 6 and
     * 7. The holder must be a Sub_Type, or the cast throws ClassCastException, which the catch
     * reports.
     */
    public void bindSubType(RecyclerView.ViewHolder viewHolder, int pos) {
        try {
            // %07d zero-pads the id to seven digits, so game id 42 gives the file name
            // game_image_0000042.jpg. The request completes asynchronously, and the loading
            // drawable from options shows until it does.
            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Hot_Game_List.get(pos * 2).nGameID),
                    ((Sub_Type) viewHolder).sub_Type_image_1, options,
                    image_Loading_Listender);
            ((Sub_Type) viewHolder).sub_Type_image_1.setId(data_manager.getInstance().Hot_Game_List
                    .get(pos * 2).nGameID);
            ((Sub_Type) viewHolder).sub_Type_image_1.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type) viewHolder).sub_Type_text_1.setText(data_manager.getInstance().Hot_Game_List
                    .get(pos * 2).strGameName);

            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Hot_Game_List.get(pos * 2 + 1).nGameID),
                    ((Sub_Type) viewHolder).sub_Type_image_2, options,
                    image_Loading_Listender);
            ((Sub_Type) viewHolder).sub_Type_image_2.setId(data_manager.getInstance().Hot_Game_List
                    .get(pos * 2 + 1).nGameID);
            ((Sub_Type) viewHolder).sub_Type_image_2.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type) viewHolder).sub_Type_text_2.setText(data_manager.getInstance().Hot_Game_List
                    .get(pos * 2 + 1).strGameName);
        } catch (Exception e) {
            // Any failure is tracked and swallowed, such as an IndexOutOfBoundsException when the
            // list has fewer than pos*2+2 entries. Tiles set before the failing step keep their
            // new values, and the rest keep what the recycled holder last showed.
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Works like bindSubType for a three-tile Sub_Type2 holder, reading entries pos*3 to pos*3+2;
     * pos 2 shows games 6, 7 and 8.
     */
    public void bindSubType2(RecyclerView.ViewHolder viewHolder, int pos) {
        try {
            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Hot_Game_List.get(pos * 3).nGameID),
                    ((Sub_Type2) viewHolder).sub_Type_image_1, options,
                    image_Loading_Listender);
            ((Sub_Type2) viewHolder).sub_Type_image_1.setId(data_manager.getInstance().Hot_Game_List
                    .get(pos * 3).nGameID);
            ((Sub_Type2) viewHolder).sub_Type_image_1.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type2) viewHolder).sub_Type_text_1
                    .setText(data_manager.getInstance().Hot_Game_List.get(pos * 3).strGameName);

            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Hot_Game_List.get(pos * 3 + 1).nGameID),
                    ((Sub_Type2) viewHolder).sub_Type_image_2, options,
                    image_Loading_Listender);
            ((Sub_Type2) viewHolder).sub_Type_image_2.setId(data_manager.getInstance().Hot_Game_List
                    .get(pos * 3 + 1).nGameID);
            ((Sub_Type2) viewHolder).sub_Type_image_2.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type2) viewHolder).sub_Type_text_2
                    .setText(data_manager.getInstance().Hot_Game_List.get(pos * 3 + 1).strGameName);

            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Hot_Game_List.get(pos * 3 + 2).nGameID),
                    ((Sub_Type2) viewHolder).sub_Type_image_3, options,
                    image_Loading_Listender);
            ((Sub_Type2) viewHolder).sub_Type_image_3.setId(data_manager.getInstance().Hot_Game_List
                    .get(pos * 3 + 2).nGameID);
            ((Sub_Type2) viewHolder).sub_Type_image_3.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type2) viewHolder).sub_Type_text_3
                    .setText(data_manager.getInstance().Hot_Game_List.get(pos * 3 + 2).strGameName);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Fills the five tiles of a Sub_Type3 holder from entries pos*5 through pos*5+4, so pos 1
     * shows games 5 to 9. The list must hold at least pos*5+5 entries for the row to fill
     * completely.
     */
    public void bindSubType3(RecyclerView.ViewHolder viewHolder, int pos) {

        // each row shows five consecutive games of the list
        try {
            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Hot_Game_List.get(pos * 5).nGameID),
                    ((Sub_Type3) viewHolder).sub_Type_image_1, options,
                    image_Loading_Listender);
            ((Sub_Type3) viewHolder).sub_Type_image_1.setId(data_manager.getInstance().Hot_Game_List
                    .get(pos * 5).nGameID);
            ((Sub_Type3) viewHolder).sub_Type_image_1.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type3) viewHolder).sub_Type_text_1
                    .setText(data_manager.getInstance().Hot_Game_List.get(pos * 5).strGameName);

            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Hot_Game_List.get(pos * 5 + 1).nGameID),
                    ((Sub_Type3) viewHolder).sub_Type_image_2, options,
                    image_Loading_Listender);
            ((Sub_Type3) viewHolder).sub_Type_image_2.setId(data_manager.getInstance().Hot_Game_List
                    .get(pos * 5 + 1).nGameID);
            ((Sub_Type3) viewHolder).sub_Type_image_2.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type3) viewHolder).sub_Type_text_2
                    .setText(data_manager.getInstance().Hot_Game_List.get(pos * 5 + 1).strGameName);

            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Hot_Game_List.get(pos * 5 + 2).nGameID),
                    ((Sub_Type3) viewHolder).sub_Type_image_3, options,
                    image_Loading_Listender);
            ((Sub_Type3) viewHolder).sub_Type_image_3.setId(data_manager.getInstance().Hot_Game_List
                    .get(pos * 5 + 2).nGameID);
            ((Sub_Type3) viewHolder).sub_Type_image_3.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type3) viewHolder).sub_Type_text_3
                    .setText(data_manager.getInstance().Hot_Game_List.get(pos * 5 + 2).strGameName);

            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Hot_Game_List.get(pos * 5 + 3).nGameID),
                    ((Sub_Type3) viewHolder).sub_Type_image_4, options,
                    image_Loading_Listender);
            ((Sub_Type3) viewHolder).sub_Type_image_4.setId(data_manager.getInstance().Hot_Game_List
                    .get(pos * 5 + 3).nGameID);
            ((Sub_Type3) viewHolder).sub_Type_image_4.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type3) viewHolder).sub_Type_text_4
                    .setText(data_manager.getInstance().Hot_Game_List.get(pos * 5 + 3).strGameName);

            // Index pos*5+4 is the highest one read. For row 1 that is 9, the last entry the two
            // default rows need.
            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().Hot_Game_List.get(pos * 5 + 4).nGameID),
                    ((Sub_Type3) viewHolder).sub_Type_image_5, options,
                    image_Loading_Listender);
            ((Sub_Type3) viewHolder).sub_Type_image_5.setId(data_manager.getInstance().Hot_Game_List
                    .get(pos * 5 + 4).nGameID);
            ((Sub_Type3) viewHolder).sub_Type_image_5.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type3) viewHolder).sub_Type_text_5
                    .setText(data_manager.getInstance().Hot_Game_List.get(pos * 5 + 4).strGameName);
        } catch (Exception e) {
            // A short list or a non-Sub_Type3 holder ends here; tiles already filled stay filled.
            MyApplication.getInstance().trackException(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context so the row uses the parent's theme. Passing
        // false leaves attaching the view to RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                return new Sub_Type3(inflater.inflate(R.layout.sub_type3_view,
                        parent, false));
        }
        // Any code other than 0 reaches this throw, so every value placed in listItems needs a
        // case in this switch.
        throw new RuntimeException("there is no type that matches the type" + viewType
                + " + makesure your using types correctiy");
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the code stored for the row. RecyclerView only asks for positions below
        // getItemCount, so the index stays within listItems.
        return this.listItems.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Routes by the row's code, and codes without a case leave the holder unbound. The adapter
        // position is passed unchanged as the row index, and bindSubType3 scales it by five.
        switch (getItemViewType(position)) {
            case 0:
                bindSubType3(viewHolder, position);
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count follows listItems, not the game list, so two rows are shown whatever the game
        // list's length.
        return listItems.size();
    }

    /**
     * Handed to every displayImage call. Its callbacks do nothing, so what a tile shows comes only
     * from the options and the loaded image.
     */
    private ImageLoadingListener image_Loading_Listender = new ImageLoadingListener() {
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
     * Drops the adapter's reference to the shared options. Binds made after this pass null options
     * to displayImage.
     */
    public void onCycleDestroy() {
        if (options != null)
            options = null;
    }
}
