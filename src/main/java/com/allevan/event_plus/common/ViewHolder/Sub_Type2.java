/*
 * Caches three image views and three text views of a three-item row, paired by the suffixes 1 to
 * 3, so an adapter can bind each item directly. Each label is set to scroll as an endless marquee.
 */
package com.allevan.event_plus.common.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.event_plus.R;

public class Sub_Type2 extends RecyclerView.ViewHolder {
    public ImageView sub_Type_image_1;
    public ImageView sub_Type_image_2;
    public ImageView sub_Type_image_3;

    public TextView sub_Type_text_1;
    public TextView sub_Type_text_2;
    public TextView sub_Type_text_3;


    public Sub_Type2(View itemView) {
        super(itemView);

        sub_Type_image_1 = (ImageView)itemView.findViewById(R.id.sub_type_image_1);
        sub_Type_image_2 = (ImageView)itemView.findViewById(R.id.sub_type_image_2);
        sub_Type_image_3 = (ImageView)itemView.findViewById(R.id.sub_type_image_3);

        sub_Type_text_1 = (TextView)itemView.findViewById(R.id.sub_type_text_1);
        // Selection lets the marquee run without focus, and -1 removes the repeat limit.
        sub_Type_text_1.setSelected(true);
        sub_Type_text_1.setMarqueeRepeatLimit(-1);

        sub_Type_text_2 = (TextView)itemView.findViewById(R.id.sub_type_text_2);
        sub_Type_text_2.setSelected(true);
        sub_Type_text_2.setMarqueeRepeatLimit(-1);

        // The layout must contain all three text ids. A null lookup here throws when setSelected
        // is called.
        sub_Type_text_3 = (TextView)itemView.findViewById(R.id.sub_type_text_3);
        sub_Type_text_3.setSelected(true);
        sub_Type_text_3.setMarqueeRepeatLimit(-1);
    }
}
