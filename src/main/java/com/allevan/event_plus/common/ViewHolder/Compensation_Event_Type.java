/*
 * Holds the single text view of a compensation event row and sets its text to scroll as a marquee
 * that never stops.
 */
package com.allevan.event_plus.common.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allevan.event_plus.R;

public class Compensation_Event_Type extends RecyclerView.ViewHolder {

    public TextView event_name;

    public Compensation_Event_Type(View itemView) {
        super(itemView);
        event_name = (TextView)itemView.findViewById(R.id.event_name);
        // Selecting the view lets the marquee run without focus, and -1 repeats it without limit.
        event_name.setSelected(true);
        event_name.setMarqueeRepeatLimit(-1);

    }
}
