/*
 * Shows the shared End_Event_List in a RecyclerView, reusing the game-row and event-row holders
 * and layouts of the compensation screen. The constructor copies each entry's nType into
 * listItems, which sets the row count and the view type per row. Binding reads End_Event_List at
 * the same position, so the list must not be reordered or shortened while this adapter is shown.
 * Event rows open Web_Activity for the tapped event after it is found in event_plus_list and
 * stored with SetEvent.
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

public class End_Event_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Built once from End_Event_List; later changes to that list are not seen until a new adapter
     * is created.
     */
    private List<Integer> listItems;
    private final Context context;

    public End_Event_Adapter(Context context)
    {
        // Holds the application context rather than the caller's activity.
        this.context = context.getApplicationContext();

        listItems = new ArrayList();

        // Order is kept, so row i corresponds to End_Event_List entry i. An empty list gives an
        // empty RecyclerView.
        for( int count_i = 0;count_i < data_manager.getInstance().End_Event_List.size();count_i++ )
        {
            listItems.add( data_manager.getInstance().End_Event_List.get(count_i).nType);
        }
    }

    @Override
    public int getItemViewType( int pos )
    {
        // 0 means game row and 1 means event row, matching the cases in onCreateViewHolder and
        // onBindViewHolder.
        return listItems.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch( type )
        {
            case 0:
                View GameView = inflater.inflate(R.layout.compensation_game_type, parent, false);

                holder = new Compensation_Game_Type(GameView);
                break;
            case 1:
                View EventView = inflater.inflate(R.layout.compensation_event_type, parent, false);

                holder = new Compensation_Event_Type(EventView);
                break;
            default:
                // A type other than 0 or 1 throws here instead of returning a null holder.
                throw new RuntimeException("there is no type that matches the type" +
                        type + " + makesure your using types correctiy");
        }


        return holder;
    }

    /**
     * Text is the game name and the view id is the game id, which the shared HomeGameClickListener
     * reads from the view. A failure while binding is reported through trackException and not
     * rethrown.
     */
    public void bindGame(RecyclerView.ViewHolder holder, int position)
    {
        try {
            ((Compensation_Game_Type)holder).game_name.setText(data_manager.getInstance().End_Event_List.get(position).game.getName());
            ((Compensation_Game_Type)holder).game_name.setId(data_manager.getInstance().End_Event_List.get(position).game.getId());
            ((Compensation_Game_Type)holder).game_name.setOnClickListener(data_manager.getInstance().HomeGameClickListener);
        }
        catch( Exception e )
        {
            MyApplication.getInstance().trackException(e);
        }

    }

    /**
     * The game id travels in the tag and the event id in the view id. The click handler then needs
     * only the view, not the adapter position.
     */
    public void bindEvent(RecyclerView.ViewHolder holder, final int position)
    {
        try {
            ((Compensation_Event_Type)holder).event_name.setText(data_manager.getInstance().End_Event_List.get(position).event.getName());
            ((Compensation_Event_Type)holder).event_name.setTag(data_manager.getInstance().End_Event_List.get(position).event.getGameId());
            ((Compensation_Event_Type)holder).event_name.setId(data_manager.getInstance().End_Event_List.get(position).event.getId());
            ((Compensation_Event_Type)holder).event_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int nGameId = (Integer) v.getTag();
                    int nEventId = v.getId();

                    // Searches each group with the tapped game id for the tapped event id and
                    // passes the first match in that group to SetEvent. With no match, the
                    // previously set event stays current, and that is the event the web page will
                    // open.
                    for (int count_i = 0; count_i < data_manager.getInstance().event_plus_list.size(); count_i++) {
                        if (nGameId == data_manager.getInstance().event_plus_list.get(count_i).nGameID) {
                            for (int count_j = 0; count_j < data_manager.getInstance().event_plus_list.get(count_i).event_data_list.size(); count_j++) {
                                if (nEventId == data_manager.getInstance().event_plus_list.get(count_i).event_data_list.get(count_j).nEventID) {
                                    data_manager.getInstance().SetEvent(data_manager.getInstance().event_plus_list.get(count_i).event_data_list.get(count_j));
                                    break;
                                }
                            }
                        }
                    }

                    // If the registered activity is the web page itself,
                    // Compensation_Activity.m_MyActivity is registered instead before it launches
                    // Web_Activity.
                    if(Web_Activity.m_MyActivity == data_manager.getInstance().mainActivity )
                    {
                        data_manager.getInstance().SetActivity(Compensation_Activity.m_MyActivity);
                    }

                    // The intent has no "url" extra, so Web_Activity loads the current event's
                    // URL.
                    data_manager.getInstance().mainActivity.startActivity( Web_Activity.buildIntent(data_manager.getInstance().mainActivity) );
                }
            });
        }
        catch( Exception e )
        {
            MyApplication.getInstance().trackException(e);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the stored type for dispatch, so each holder is cast to the class created for it.
        switch( getItemViewType(position) ) {
            case 0:
                bindGame(holder, position);
                break;
            case 1:
                bindEvent(holder, position);
                break;
            default:
                break;
        }
    }
    @Override
    public int getItemCount() {
        return listItems.size();
    }
}
