/*
 * Lists the events held in data_manager's Game_More_Info_data, one button row per event with an
 * icon chosen by compensation code and the event name as text. Row types are fixed at
 * construction, and each is 0. Holders are built in onCreateViewHolder and filled by bindEvent. A
 * click saves the event in data_manager and opens Web_Activity through mainActivity when
 * Web_Activity.m_MyActivity differs from it.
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

public class Game_More_Info_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Holds the view type of each row, always 0. Its size, set once in the constructor, is the row
     * count.
     */
    private List<Integer> listItems ;


    public Game_More_Info_Adapter(Context context) {
        // Keeps the application context rather than the passed one, so the adapter holds no
        // activity. The context serves only getString calls.
        this.context = context.getApplicationContext();
        listItems = new ArrayList<>();

        // The size is sampled once, so events added to or removed from event_data_list afterwards
        // leave the row count unchanged.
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
     * Reads the event at pos and sets the icon, name and click handler on the holder. Exceptions,
     * e.g. an index past a shortened event list, are handed to trackException, leaving later
     * fields of the holder unchanged.
     */
    private void bindEvent(RecyclerView.ViewHolder viewHolder, final int pos) {
        Event_Type type = (Event_Type) viewHolder;



        try{

            // A code outside 0 to 9 matches no case and leaves this at 0.
            int res_icon = 0;
            // For example, code 0 gives ic_goods_it, 4 gives ic_discount and 8 gives ic_item.
            switch ( data_manager.getInstance().Game_More_Info_data.event_data_list.get(pos).nEvent_Compensation )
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
            // Storing the event as the tag lets one listener read the bound event from the clicked
            // view, so a recycled holder reports its current event.
            type.event_Btn.setTag( data_manager.getInstance().Game_More_Info_data.event_data_list.get(pos) );
            type.event_Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Event_Data temp = (Event_Data) view.getTag();
                    data_manager.getInstance().SetEvent( temp );

                    // The condition ends in an empty statement, so a match launches nothing.
                    // Otherwise mainActivity starts the intent from buildIntent, after SetEvent
                    // has recorded the event.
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
                // RecyclerView adds the inflated row itself, hence attachToRoot is false.
                vh = new Event_Type(inflater.inflate(R.layout.event_type_view, parent, false));
                break;
            default:
                // Reached only for a view type other than 0, which listItems never holds.
                throw new RuntimeException("there is no type that matches the type"
                        + viewType + " + makesure your using types correctiy");
        }


        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Unknown types fall through without binding, unlike onCreateViewHolder, which throws.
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
