/*
 * Shows the shared New_Event_List as a list of game rows and event rows, and picks each row's
 * layout from the entry's nType (0 for a game, 1 for an event). The types are copied once in the
 * constructor, but binding reads the live list by position, so the two must keep the same length
 * and order. Event rows keep the game id in the tag and the event id in the view id. A click looks
 * that pair up in event_plus_list, stores the match through SetEvent and then opens Web_Activity
 * from the shared main activity.
 */
package com.allevan.event_plus.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.event_plus.Compensation_Activity;
import com.allevan.event_plus.MyApplication;
import com.allevan.event_plus.R;
import com.allevan.event_plus.Web_Activity;
import com.allevan.event_plus.common.ViewHolder.Compensation_Event_Type;
import com.allevan.event_plus.common.ViewHolder.Compensation_Game_Type;
import com.allevan.event_plus.common.data.data_manager;

import java.util.ArrayList;
import java.util.List;

public class New_Event_Adapter
	extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final Context context;
	/**
	 * Row view types copied from New_Event_List at construction. They are not refreshed when that
	 * list changes later.
	 */
	private List<Integer> listItems;
	
	public New_Event_Adapter(
		Context context) {
		this.context = context.getApplicationContext();
		
		listItems = new ArrayList<>();
		for(int count_i = 0; count_i < data_manager.getInstance().New_Event_List.size();count_i++) {
			listItems.add(data_manager.getInstance().New_Event_List.get(count_i).nType);
		}
	}
	
	@Override
	public int getItemViewType(int pos) {
		return listItems.get(pos);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
		ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		RecyclerView.ViewHolder holder;
		switch (viewType) {
			case 0:
				holder = new Compensation_Game_Type(
					inflater.inflate(R.layout.compensation_game_type, parent, false));
				break;
			case 1:
				holder = new Compensation_Event_Type(
					inflater.inflate(R.layout.compensation_event_type, parent, false));
				break;
			// Any type other than 0 or 1 fails here, when a row of that type is first created.
			default:
				throw new RuntimeException(
					"there is no type that matches the type" +
						viewType + " + makesure your using types correctiy");
		}
		return holder;
	}
	
	
	/**
	 * Shows the game's name and stores the game id as the view id, so the id travels with the view
	 * handed to the shared HomeGameClickListener. Any exception, such as a holder of another
	 * class, is reported and the row is left as it was.
	 */
	public void bindGame(RecyclerView.ViewHolder holder, int position) {
		try {
			((Compensation_Game_Type) holder).game_name.setText(
				data_manager.getInstance().New_Event_List.get(position).game.getName());
			((Compensation_Game_Type) holder).game_name.setId(data_manager.getInstance().New_Event_List.get(position).game.getId());
			((Compensation_Game_Type) holder).game_name.setOnClickListener(data_manager.getInstance().HomeGameClickListener);
		} catch (Exception ex) {
			MyApplication.getInstance().trackException(ex);
		}
	}
	
	public void bindEvent(RecyclerView.ViewHolder holder, int position) {
		try {
			((Compensation_Event_Type) holder).event_name.setText(
				data_manager.getInstance().New_Event_List.get(position).event.getName());
			((Compensation_Event_Type) holder).event_name.setTag(data_manager.getInstance().New_Event_List.get(position).event.getGameId());
			((Compensation_Event_Type) holder).event_name.setId(data_manager.getInstance().New_Event_List.get(position).event.getId());
			((Compensation_Event_Type) holder).event_name.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int nGameId;
						int nEventId;
						// The tag and id were set to the event's game id and event id just above.
						// Exceptions thrown in this handler are not caught by the surrounding try,
						// which covers only binding.
						nGameId = (Integer) v.getTag();
						nEventId = v.getId();
						// Finds the game whose nGameID matches, then the event in it whose
						// nEventID matches. If nothing matches, SetEvent is not called and the
						// event set earlier stays current.
						for (int count_i = 0; count_i < data_manager.getInstance().event_plus_list.size(); count_i++) {
							if (nGameId == data_manager.getInstance().event_plus_list.get(count_i).nGameID) {
								for (int count_j = 0;
								     count_j < data_manager.getInstance().event_plus_list.get(count_i).event_data_list.size(); count_j++) {
									if (nEventId == data_manager.getInstance().event_plus_list.get(count_i).event_data_list.get(count_j).nEventID) {
										data_manager.getInstance().
                                            SetEvent(data_manager.getInstance().event_plus_list.get(count_i).event_data_list.get(count_j));
										// This leaves only the inner loop; the outer loop goes on
										// scanning the remaining games.
										break;
									}
									
								}
								
							}
						}
						// When the main activity is the web screen itself, SetActivity is given
						// the compensation screen before the launch below reads mainActivity
						// again.
						if (Web_Activity.m_MyActivity == data_manager.getInstance().mainActivity) {
							data_manager.getInstance().SetActivity(Compensation_Activity.m_MyActivity);
						}
						data_manager.getInstance().mainActivity.startActivity(Web_Activity.buildIntent(data_manager.getInstance().mainActivity));
					}
				}
			);
		} catch (Exception ex) {
			MyApplication.getInstance().trackException(ex);
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Types other than 0 and 1 bind nothing here, because onCreateViewHolder has already
		// rejected them.
		switch (getItemViewType(position)) {
			case 0:
				bindGame(holder, position);
				break;
			case 1:
				bindEvent(holder, position);
				break;
		}
	}
	
	@Override
	public int getItemCount() {
		return listItems.size();
	}
}
