/*
 * Shows the events in data_manager's Game_More_Info_data as rows of a compensation icon and an
 * event name, each row carrying a clickable button. The constructor records one view type per
 * event. RecyclerView then gets Event_Type holders from onCreateViewHolder, and onBindViewHolder
 * fills them through bindEvent. Tapping a row stores its Event_Data through SetEvent and starts
 * Web_Activity from data_manager's mainActivity, unless Web_Activity.m_MyActivity is that same
 * object.
 */
package com.allevan.event_plus.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.event_plus.MyApplication;
import com.allevan.event_plus.R;
import com.allevan.event_plus.Web_Activity;
import com.allevan.event_plus.common.ViewHolder.Event_Type;
import com.allevan.event_plus.common.data.Event_Data;
import com.allevan.event_plus.common.data.data_manager;

import java.util.ArrayList;
import java.util.List;

public class Favorites_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Holds one view type per row. Every entry is 0, the event row type, and the count is fixed
     * when the adapter is built.
     */
    private List<Integer> listItems ;


    public Favorites_Adapter(Context context) {
        // The application context is kept because it is not tied to any activity's lifecycle. It
        // is used only for string lookups in bindEvent.
        this.context = context.getApplicationContext();
        listItems = new ArrayList<>();

        // The row count is read from event_data_list only once, here, so later changes to that
        // list do not change getItemCount.
        for( int count_i = 0; count_i < data_manager.getInstance().Game_More_Info_data.event_data_list.size(); count_i++ )
        {
            listItems.add(0); // 0 -> event
        }


    }

    @Override
    public int getItemViewType(final int pos) {
        return listItems.get(pos);
    }

    /**
     * Fills one Event_Type holder from the event at the same position in event_data_list. Any
     * exception raised here, such as a position beyond a list that has shrunk since construction,
     * goes to trackException and the bind ends early.
     */
    private void bindEvent(RecyclerView.ViewHolder viewHolder, final int pos) {
        Event_Type type = (Event_Type) viewHolder;



        try{
            // Stays 0 if nEvent_Compensation is outside 0 to 9, because the switch has no default.
            int res_icon = 0;
            // Maps the compensation code to an icon, e.g. code 2 selects ic_goods_cash and code 9
            // selects ic_etc.
            switch (data_manager.getInstance().Game_More_Info_data.event_data_list.get(pos).nEvent_Compensation )
            {
                case 0:
                    res_icon = R.drawable.ic_goods_it;
                    context.getString( R.string.goods_it);
                    break;
                case 1:
                    res_icon = R.drawable.ic_goods_coupon;
                    context.getString( R.string.goods_coupon);
                    break;
                case 2:
                    res_icon = R.drawable.ic_goods_cash;
                    context.getString( R.string.goods_cash);
                    break;
                case 3:
                    res_icon = R.drawable.ic_goods_etc;
                    context.getString( R.string.goods_etc);
                    break;
                case 4:
                    res_icon = R.drawable.ic_discount;
                    context.getString( R.string.discount);
                    break;
                case 5:
                    res_icon = R.drawable.ic_cash;
                    context.getString( R.string.cash);
                    break;
                case 6:
                    res_icon = R.drawable.ic_item_coupon;
                    context.getString( R.string.item_coupon);
                    break;
                case 7:
                    res_icon = R.drawable.ic_item_finite;
                    context.getString( R.string.item_finite);
                    break;
                case 8:
                    res_icon = R.drawable.ic_item;
                    context.getString( R.string.item);
                    break;
                case 9:
                    res_icon = R.drawable.ic_etc;
                    context.getString( R.string.etc);
                    break;
            }

            type.compensation_Img.setImageResource( res_icon );
            type.event_Type_text.setText(data_manager.getInstance().Game_More_Info_data.event_data_list.get(pos).strEventName );
            // The Event_Data itself rides on the button, so the listener reads whatever event was
            // last bound to this holder rather than a captured position, which stays right after
            // recycling.
            type.event_Btn.setTag( data_manager.getInstance().Game_More_Info_data.event_data_list.get(pos) );
            type.event_Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Event_Data temp = (Event_Data) view.getTag();
                    data_manager.getInstance().SetEvent( temp );

                    // An empty statement follows this condition, so no activity is started when
                    // Web_Activity.m_MyActivity is the same object as mainActivity. Otherwise the
                    // web screen is launched from mainActivity, with SetEvent having already run.
                    if(Web_Activity.m_MyActivity == data_manager.getInstance().mainActivity );
                    else
                        data_manager.getInstance().mainActivity.startActivity(Web_Activity.buildIntent( data_manager.getInstance().mainActivity ));
                }
            });
        }
        catch ( Exception ex )
        {
            MyApplication.getInstance().trackException( ex );
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0: //event_type
                // attachToRoot is false because RecyclerView attaches the row itself. The parent
                // only supplies layout parameters.
                vh = new Event_Type(inflater.inflate(R.layout.event_type_view, parent, false));
                break;
            // getItemViewType only returns values from listItems, which holds only 0, so this
            // throws only if another type is ever added there.
            default:
                throw new RuntimeException("there is no type that matches the type"
                        + viewType + " + makesure your using types correctiy");
        }


        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any type other than 0 is skipped silently here, while onCreateViewHolder throws for it.
        switch (getItemViewType(position)) {
            case 0: //event_type
                bindEvent(holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }
}
