/*
 * Caches the views of an event row so an adapter can bind them without searching the tree again.
 * The label scrolls as an endless marquee, and the row also holds a clickable frame and a
 * compensation image.
 */
package com.allevan.event_plus.common.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.event_plus.R;

public class Event_Type extends RecyclerView.ViewHolder {

    public TextView event_Type_text;
    public TextView compensation_text;
    public ImageView compensation_Img;

    public FrameLayout event_Btn;


    public Event_Type(View itemView) {
        super(itemView);

        event_Type_text = (TextView) itemView.findViewById(R.id.event_text);
        // If the layout lacks this id, findViewById returns null and this call throws.
        event_Type_text.setSelected(true);
        event_Type_text.setMarqueeRepeatLimit(-1);

        event_Btn = (FrameLayout)itemView.findViewById(R.id.event_btn);
        compensation_Img = (ImageView) itemView.findViewById(R.id.event_compensation);

    }
}
