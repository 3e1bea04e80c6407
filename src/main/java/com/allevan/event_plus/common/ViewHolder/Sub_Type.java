/*
 * Caches two image views and two text views of a two-item row so an adapter can fill them
 * directly. Both labels scroll as endless marquees.
 */
package com.allevan.event_plus.common.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.event_plus.R;

public class Sub_Type extends RecyclerView.ViewHolder {
    public ImageView sub_Type_image_1;
    public ImageView sub_Type_image_2;

    public TextView sub_Type_text_1;
    public TextView sub_Type_text_2;


    public Sub_Type(View itemView) {
        super(itemView);

        sub_Type_image_1 = (ImageView)itemView.findViewById(R.id.sub_type_image_1);
        sub_Type_image_2 = (ImageView)itemView.findViewById(R.id.sub_type_image_2);

        sub_Type_text_1 = (TextView)itemView.findViewById(R.id.sub_type_text_1);
        // The marquee needs the view selected when it has no focus, and -1 makes it repeat with no
        // limit. A missing id gives null and this line throws.
        sub_Type_text_1.setSelected(true);
        sub_Type_text_1.setMarqueeRepeatLimit(-1);

        sub_Type_text_2 = (TextView)itemView.findViewById(R.id.sub_type_text_2);
        sub_Type_text_2.setSelected(true);
        sub_Type_text_2.setMarqueeRepeatLimit(-1);

    }
}
