/*
 * Shows recommended games from the shared Recommend_Game_List in a fixed two rows, and fills each
 * row with five games through the Sub_Type3 layout. Each game slot gets four things: a cover image
 * loaded by Universal Image Loader with the shared display options, its game id as the view id,
 * the shared GameClickListener and its name. Rows index the list in blocks of five, so both rows
 * fill only when the list holds at least ten entries. With a shorter list, an exception is
 * reported and the rest of that row stays unbound.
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

public class Recommend_Adapter
	extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final Context context;
	/**
	 * One entry per row, all of type 0. Its size, not the size of the game list, sets the row
	 * count.
	 */
	private List<Integer> listItems;
	/**
	 * Built once in the constructor and passed to every displayImage call.
	 */
	private DisplayImageOptions options;
	
	private List<Bitmap> bitmap_manager_list;
	
	/**
	 * Every callback is empty. Loading, an empty URI and failure show only through the placeholder
	 * drawables set in options.
	 */
	private ImageLoadingListener image_Loading_Listender = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(
			String imageUri, View view) {}
		
		@Override
		public void onLoadingFailed(
			String imageUri, View view, FailReason failReason) {}
		
		@Override
		public void onLoadingComplete(
			String imageUri, View view, Bitmap loadedImage) {
			
		}
		
		@Override
		public void onLoadingCancelled(
			String imageUri, View view) {}
	};
	
	public Recommend_Adapter(
		Context context) {
		this.context = context.getApplicationContext();
		
		try {
			listItems = new ArrayList<>();
			// Uses one drawable while fetching, one for an empty URI and one on failure. RGB_565
			// takes 2 bytes per pixel instead of 4, and IN_SAMPLE_POWER_OF_2 scales images down by
			// powers of two. Results are cached in memory and on disk.
			options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_256)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.no_image_256)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(false)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.build();
			
			// Two rows are created however many games the list holds.
			for (int count_i = 0; count_i < 2; count_i++) {
				listItems.add(0);
			}
		} catch (Exception ex) {
			MyApplication.getInstance().trackException(ex);
		}
	}
	
	
	/**
	 * Binds two games for row pos, at list indices pos*2 and pos*2+1; for pos 1 these are indices
	 * 2 and 3.
	 */
	public void bindSubType(RecyclerView.ViewHolder viewHolder, int pos) {
		try {
			// The image file name carries the game id zero-padded to seven digits, so id 42
			// becomes game_image_0000042.jpg.
			ImageLoader.getInstance().displayImage
				(String.format("http://images.example/game_image_%07d.jpg",
					data_manager.getInstance().Recommend_Game_List.get(pos * 2).nGameID)
					, ((Sub_Type) viewHolder).sub_Type_image_1, options, image_Loading_Listender);
			((Sub_Type) viewHolder).sub_Type_image_1.setId(data_manager.getInstance().Recommend_Game_List.get(pos * 2).nGameID);
			((Sub_Type) viewHolder).sub_Type_image_1.setOnClickListener(data_manager.getInstance().GameClickListener);
			((Sub_Type) viewHolder).sub_Type_text_1.setText(data_manager.getInstance().Recommend_Game_List.get(pos * 2).strGameName);
			
			ImageLoader.getInstance().displayImage(
				String.format("http://images.example/game_image_%07d.jpg",
					data_manager.getInstance().Recommend_Game_List.get(pos * 2 + 1).nGameID)
				, ((Sub_Type) viewHolder).sub_Type_image_2, options, image_Loading_Listender);
			((Sub_Type) viewHolder).sub_Type_image_2.setId(data_manager.getInstance().Recommend_Game_List.get(pos * 2 + 1).nGameID);
			((Sub_Type) viewHolder).sub_Type_image_2.setOnClickListener(data_manager.getInstance().GameClickListener);
			((Sub_Type) viewHolder).sub_Type_text_2.setText(data_manager.getInstance().Recommend_Game_List.get(pos * 2 + 1).strGameName);
			
		} catch (Exception ex) {
			MyApplication.getInstance().trackException(ex);
		}
	}
	
	
	/**
	 * Binds five games for row pos, from list indices pos*5 to pos*5+4, so row 0 uses indices 0 to
	 * 4 and row 1 uses 5 to 9. Each slot stores its game id as the view id, so the id reaches the
	 * shared GameClickListener with the clicked image.
	 */
	public void bindSubType3(RecyclerView.ViewHolder viewHolder, int pos) {
		// If the list ends before pos*5+4, the first get past its end throws. The catch reports
		// it, and every later slot in this row keeps whatever it showed before.
		try {
			ImageLoader.getInstance().displayImage(
				String.format("http://images.example/game_image_%07d.jpg",
					data_manager.getInstance().Recommend_Game_List.get(pos * 5).nGameID)
				, ((Sub_Type3) viewHolder).sub_Type_image_1, options, image_Loading_Listender);
			((Sub_Type3) viewHolder).sub_Type_image_1.setId(data_manager.getInstance().Recommend_Game_List.get(pos * 5).nGameID);
			((Sub_Type3) viewHolder).sub_Type_image_1.setOnClickListener(data_manager.getInstance().GameClickListener);
			((Sub_Type3) viewHolder).sub_Type_text_1.setText(data_manager.getInstance().Recommend_Game_List.get(pos * 5).strGameName);
			
			
			ImageLoader.getInstance().displayImage(
				String.format("http://images.example/game_image_%07d.jpg",
					data_manager.getInstance().Recommend_Game_List.get(pos * 5 + 1).nGameID)
				, ((Sub_Type3) viewHolder).sub_Type_image_2, options, image_Loading_Listender);
			((Sub_Type3) viewHolder).sub_Type_image_2.setId(data_manager.getInstance().Recommend_Game_List.get(pos * 5 + 1).nGameID);
			((Sub_Type3) viewHolder).sub_Type_image_2.setOnClickListener(data_manager.getInstance().GameClickListener);
			((Sub_Type3) viewHolder).sub_Type_text_2.setText(data_manager.getInstance().Recommend_Game_List.get(pos * 5 + 1).strGameName);
			
			ImageLoader.getInstance().displayImage(
				String.format("http://images.example/game_image_%07d.jpg",
					data_manager.getInstance().Recommend_Game_List.get(pos * 5 + 2).nGameID)
				, ((Sub_Type3) viewHolder).sub_Type_image_3, options, image_Loading_Listender);
			((Sub_Type3) viewHolder).sub_Type_image_3.setId(data_manager.getInstance().Recommend_Game_List.get(pos * 5 + 2).nGameID);
			((Sub_Type3) viewHolder).sub_Type_image_3.setOnClickListener(data_manager.getInstance().GameClickListener);
			((Sub_Type3) viewHolder).sub_Type_text_3.setText(data_manager.getInstance().Recommend_Game_List.get(pos * 5 + 2).strGameName);
			
			ImageLoader.getInstance().displayImage(
				String.format("http://images.example/game_image_%07d.jpg",
					data_manager.getInstance().Recommend_Game_List.get(pos * 5 + 3).nGameID)
				, ((Sub_Type3) viewHolder).sub_Type_image_4, options, image_Loading_Listender);
			((Sub_Type3) viewHolder).sub_Type_image_4.setId(data_manager.getInstance().Recommend_Game_List.get(pos * 5 + 3).nGameID);
			((Sub_Type3) viewHolder).sub_Type_image_4.setOnClickListener(data_manager.getInstance().GameClickListener);
			((Sub_Type3) viewHolder).sub_Type_text_4.setText(data_manager.getInstance().Recommend_Game_List.get(pos * 5 + 3).strGameName);
			
			ImageLoader.getInstance().displayImage(
				String.format("http://images.example/game_image_%07d.jpg",
					data_manager.getInstance().Recommend_Game_List.get(pos * 5 + 4).nGameID)
				, ((Sub_Type3) viewHolder).sub_Type_image_5, options, image_Loading_Listender);
			((Sub_Type3) viewHolder).sub_Type_image_5.setId(data_manager.getInstance().Recommend_Game_List.get(pos * 5 + 4).nGameID);
			((Sub_Type3) viewHolder).sub_Type_image_5.setOnClickListener(data_manager.getInstance().GameClickListener);
			((Sub_Type3) viewHolder).sub_Type_text_5.setText(data_manager.getInstance().Recommend_Game_List.get(pos * 5 + 4).strGameName);
			
		} catch (Exception ex) {
			MyApplication.getInstance().trackException(ex);
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
		ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Only type 0 is known. Any other type throws when its row is created.
		switch (viewType) {
			case 0:
				return new Sub_Type3(
					inflater.inflate(R.layout.sub_type3_view, parent, false));
		}
		throw new RuntimeException(
			"there is no type that matches the type" +
				viewType + " + makesure your using types correctiy");
	}
	
	@Override
	public int getItemViewType(int pos) {
		return listItems.get(pos);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Every row is type 0 and is bound with the five-game layout.
		switch (getItemViewType(position)) {
			case 0:
				bindSubType3(holder, position);
				break;
		}
	}
	
	@Override
	public int getItemCount() {
		return listItems.size();
	}
	
	/**
	 * Clears the adapter's reference to the display options.
	 */
	public void onCycleDestroy() {
		if (options != null) {
			options = null;
		}
	}
	
}
