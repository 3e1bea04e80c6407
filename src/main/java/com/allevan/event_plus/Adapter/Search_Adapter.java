/*
 * Lists search results from a caller-supplied list of Search_Object, one Search_Type row each, and
 * colours red the part of each game name that matches the text in Search_Activity's static search
 * field. The list is kept by reference, so the row count follows its current size, while the row
 * types are filled only at construction. Each row's name view also gets the game id as its tag.
 */
package com.allevan.event_plus.Adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.event_plus.MyApplication;
import com.allevan.event_plus.R;
import com.allevan.event_plus.Search_Activity;
import com.allevan.event_plus.common.ViewHolder.Search_Type;
import com.allevan.event_plus.common.data.Search_Object;

import java.util.ArrayList;
import java.util.List;

public class Search_Adapter
	extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Held by reference, not copied, so changes to the caller's list show up through getItemCount
	 * and binding.
	 */
	private List<Search_Object> dataSet;
	/**
	 * One type 0 for each entry present at construction.
	 */
	private List<Integer> listItems;
	
	
	public Search_Adapter(List<Search_Object> dataSet) {
		try {
			this.dataSet = dataSet;
			
			listItems = new ArrayList<>();
			
			for (int count_i = 0; count_i < this.dataSet.size(); count_i++) {
				listItems.add(0);
			}
			
			
		} catch (Exception ex) {
			MyApplication.getInstance().trackException(ex);
		}
	}
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
		ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case 0:
				return new Search_Type(inflater.inflate(R.layout.search_type, parent, false));
			
		}
		throw new RuntimeException(
			"there is no type that matches the type" + viewType +
				" + makesure your using types correctiy");
	}
	
	@Override
	public int getItemViewType(int pos) {
		// Rows added to dataSet after construction have no listItems entry and take type 0.
		return pos < listItems.size() ? listItems.get(pos) : 0;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case 0:
				bindSearch(holder, position);
				break;
		}
	}
	
	
	/**
	 * Reads the query from the shared search field at bind time, so a row keeps its old highlight
	 * until it is bound again after the query changes.
	 */
	void bindSearch(RecyclerView.ViewHolder viewHolder, int pos) {
		try {
			Search_Type holder = ((Search_Type) viewHolder);
			SpannableString text = new SpannableString(dataSet.get(pos).getGame_name());
			int nLowerOffset = 0;
			int nUpperOffset = 0;
			int nLength;
			
			// The query is matched in lower case against the lowercased name and then in upper
			// case against the uppercased name. For example, "Mario" is found in "Super Mario" at
			// offset 6 either way.
			nLowerOffset = text.toString().toLowerCase().indexOf(Search_Activity.searchInput.getText().toString().toLowerCase());
			nUpperOffset = text.toString().toUpperCase().indexOf(Search_Activity.searchInput.getText().toString().toUpperCase());
			// The span length is the query's length. An empty query matches at offset 0 with
			// length 0, so nothing is coloured.
			nLength = Search_Activity.searchInput.getText().toString().length();
			
			// highlight the matched part of the game name in red
			if (-1 != nLowerOffset) {
				text.setSpan(new ForegroundColorSpan(Color.RED), nLowerOffset, nLowerOffset + nLength, 0);
				holder.game_name.setText(text, TextView.BufferType.SPANNABLE);
				holder.game_name.setTag(dataSet.get(pos).getGame_id());
			} else if (-1 != nUpperOffset) {
				text.setSpan(new ForegroundColorSpan(Color.RED), nUpperOffset, nUpperOffset + nLength, 0);
				holder.game_name.setText(text, TextView.BufferType.SPANNABLE);
				holder.game_name.setTag(dataSet.get(pos).getGame_id());
			} else {
				// With no match, the plain name is shown, but the tag still carries the game id.
				holder.game_name.setText(dataSet.get(pos).getGame_name());
				holder.game_name.setTag(dataSet.get(pos).getGame_id());
			}
			
		} catch (Exception ex) {
			MyApplication.getInstance().trackException(ex);
		}
	}
	
	@Override
	public long getItemId(int position) {
		// The ids are the positions themselves, so they change when rows move or the list shrinks.
		return position;
	}
	
	@Override
	public int getItemCount() {
		return dataSet.size();
	}
	
	/**
	 * Returns the Search_Object at position. A position outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public Search_Object getItem(Integer position) {
		return dataSet.get(position);
	}
	
	
}
