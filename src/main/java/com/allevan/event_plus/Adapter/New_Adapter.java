/*
 * Shows the newest games from the shared data_manager in a RecyclerView, five thumbnails per row.
 * listItems supplies one view-type code per row, and code 0 is both inflated as a Sub_Type3 holder
 * and bound by bindSubType3. The bind step turns the row index into a block of consecutive
 * New_Game_List entries. For each entry it requests the image asynchronously and sets the tile's
 * id, shared click listener and caption.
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
import com.allevan.event_plus.common.ViewHolder.Sub_Type3;
import com.allevan.event_plus.common.data.data_manager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class New_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    /**
     * Row codes: its size is the row count, and each value must be a code onCreateViewHolder can
     * inflate.
     */
    private List<Integer> listItems;

    private List<Bitmap> bitmap_manager_list;

    /**
     * Universal Image Loader settings reused for every tile: placeholders, RGB_565 decoding,
     * memory and disk caching, and power-of-two sampling.
     */
    private DisplayImageOptions options;

    public New_Adapter(Context context) {
        // Keeps the application context instead of the one passed in, so the adapter holds no
        // reference to an activity.
        this.context = context.getApplicationContext();
        try {
            this.listItems = new ArrayList<Integer>();
            this.options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.loading_256)
                    .showImageForEmptyUri(R.drawable.ic_empty)
                    .showImageOnFail(R.drawable.no_image_256).bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
            // Two code-0 rows need New_Game_List entries 0 through 9.
            for (int count_i = 0; count_i < 2; count_i++) {
                this.listItems.add(0);
            }
        } catch (Exception e) {
            // The exception goes to the tracker; rows added before it remain.
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Two-tile variant reading entries pos*2 and pos*2+1; pos 4 shows games 8 and 9. The holder
     * must be a Sub_Type.
     */
    public void bindSubType(RecyclerView.ViewHolder viewHolder, int pos) {
        try {
            // The id is zero-padded to seven digits in the file name, so id 1234 requests
            // game_image_0001234.jpg.
            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().New_Game_List.get(pos * 2).nGameID),
                    ((Sub_Type) viewHolder).sub_Type_image_1, options,
                    image_Loading_Listender);
            ((Sub_Type) viewHolder).sub_Type_image_1.setId(data_manager.getInstance().New_Game_List
                    .get(pos * 2).nGameID);
            ((Sub_Type) viewHolder).sub_Type_image_1.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type) viewHolder).sub_Type_text_1.setText(data_manager.getInstance().New_Game_List
                    .get(pos * 2).strGameName);

            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().New_Game_List.get(pos * 2 + 1).nGameID),
                    ((Sub_Type) viewHolder).sub_Type_image_2, options,
                    image_Loading_Listender);
            ((Sub_Type) viewHolder).sub_Type_image_2.setId(data_manager.getInstance().New_Game_List
                    .get(pos * 2 + 1).nGameID);
            ((Sub_Type) viewHolder).sub_Type_image_2.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type) viewHolder).sub_Type_text_2.setText(data_manager.getInstance().New_Game_List
                    .get(pos * 2 + 1).strGameName);
        } catch (Exception e) {
            // A missing entry or a wrong holder type is tracked here; earlier tiles keep their new
            // values.
            MyApplication.getInstance().trackException(e);
        }
    }

    /**
     * Reads entries pos*5 to pos*5+4. Row 0 uses games 0 to 4 and row 1 uses games 5 to 9.
     */
    public void bindSubType3(RecyclerView.ViewHolder viewHolder, int pos) {

        // each row shows five consecutive games of the list
        try {
            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().New_Game_List.get(pos * 5).nGameID),
                    ((Sub_Type3) viewHolder).sub_Type_image_1, options,
                    image_Loading_Listender);
            ((Sub_Type3) viewHolder).sub_Type_image_1.setId(data_manager.getInstance().New_Game_List
                    .get(pos * 5).nGameID);
            ((Sub_Type3) viewHolder).sub_Type_image_1.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type3) viewHolder).sub_Type_text_1
                    .setText(data_manager.getInstance().New_Game_List.get(pos * 5).strGameName);

            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().New_Game_List.get(pos * 5 + 1).nGameID),
                    ((Sub_Type3) viewHolder).sub_Type_image_2, options,
                    image_Loading_Listender);
            ((Sub_Type3) viewHolder).sub_Type_image_2.setId(data_manager.getInstance().New_Game_List
                    .get(pos * 5 + 1).nGameID);
            ((Sub_Type3) viewHolder).sub_Type_image_2.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type3) viewHolder).sub_Type_text_2
                    .setText(data_manager.getInstance().New_Game_List.get(pos * 5 + 1).strGameName);

            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().New_Game_List.get(pos * 5 + 2).nGameID),
                    ((Sub_Type3) viewHolder).sub_Type_image_3, options,
                    image_Loading_Listender);
            ((Sub_Type3) viewHolder).sub_Type_image_3.setId(data_manager.getInstance().New_Game_List
                    .get(pos * 5 + 2).nGameID);
            ((Sub_Type3) viewHolder).sub_Type_image_3.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type3) viewHolder).sub_Type_text_3
                    .setText(data_manager.getInstance().New_Game_List.get(pos * 5 + 2).strGameName);

            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().New_Game_List.get(pos * 5 + 3).nGameID),
                    ((Sub_Type3) viewHolder).sub_Type_image_4, options,
                    image_Loading_Listender);
            ((Sub_Type3) viewHolder).sub_Type_image_4.setId(data_manager.getInstance().New_Game_List
                    .get(pos * 5 + 3).nGameID);
            ((Sub_Type3) viewHolder).sub_Type_image_4.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type3) viewHolder).sub_Type_text_4
                    .setText(data_manager.getInstance().New_Game_List.get(pos * 5 + 3).strGameName);

            // Fifth tile, index pos*5+4. If the list ends before this, only the tiles before the
            // failing index are updated.
            ImageLoader.getInstance().displayImage(
                    String.format("http://images.example/game_image_%07d.jpg",
                            data_manager.getInstance().New_Game_List.get(pos * 5 + 4).nGameID),
                    ((Sub_Type3) viewHolder).sub_Type_image_5, options,
                    image_Loading_Listender);
            ((Sub_Type3) viewHolder).sub_Type_image_5.setId(data_manager.getInstance().New_Game_List
                    .get(pos * 5 + 4).nGameID);
            ((Sub_Type3) viewHolder).sub_Type_image_5.setOnClickListener(data_manager
                    .getInstance().GameClickListener);
            ((Sub_Type3) viewHolder).sub_Type_text_5
                    .setText(data_manager.getInstance().New_Game_List.get(pos * 5 + 4).strGameName);
        } catch (Exception e) {
            // The failure is tracked and not rethrown, so binding never crashes the list.
            MyApplication.getInstance().trackException(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {

            case 0:
                // The only inflatable code; the holder type matches the cast inside bindSubType3.
                return new Sub_Type3(inflater.inflate(R.layout.sub_type3_view,
                        parent, false));
        }
        // Reached for any code without a case above.
        throw new RuntimeException("there is no type that matches the type" + viewType
                + " + makesure your using types correctiy");
    }

    @Override
    public int getItemViewType(int position) {
        // The code comes straight from listItems at the same position.
        return this.listItems.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Code 0 goes to bindSubType3 with the raw position, and any other code leaves the holder
        // as created.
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
        // Fixed at the number of codes added in the constructor, two by default.
        return listItems.size();
    }

    /**
     * Shared by every image request; none of its callbacks change the tiles.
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
     * Clears the options reference; later displayImage calls from this adapter receive null
     * options.
     */
    public void onCycleDestroy() {
        if (options != null)
            options = null;
    }
}
