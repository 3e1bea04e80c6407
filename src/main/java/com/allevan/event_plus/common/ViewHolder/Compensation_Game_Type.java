/*
 * Holds the single text view of a compensation game row, with its text set to scroll as an endless
 * marquee.
 */
package com.allevan.event_plus.common.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allevan.event_plus.R;

public class Compensation_Game_Type extends RecyclerView.ViewHolder {

    public TextView game_name;

    public Compensation_Game_Type(View itemView) {
        super(itemView);
        game_name = (TextView)itemView.findViewById(R.id.game_name);
        // A marquee only runs on a selected or focused view, so selecting it here starts the
        // scroll with no user action.
        game_name.setSelected(true);
        game_name.setMarqueeRepeatLimit(-1);

    }
}
