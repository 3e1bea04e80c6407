/*
 * Caches five image views and five text views of a five-item row, paired by the suffixes 1 to 5,
 * so an adapter can bind each slot directly. Every label is set to scroll as an endless marquee.
 */
package com.allevan.event_plus.common.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.event_plus.R;

public class Sub_Type3 extends RecyclerView.ViewHolder {
    public ImageView sub_Type_image_1;
    public ImageView sub_Type_image_2;
    public ImageView sub_Type_image_3;
    public ImageView sub_Type_image_4;
    public ImageView sub_Type_image_5;

    public TextView sub_Type_text_1;
    public TextView sub_Type_text_2;
    public TextView sub_Type_text_3;
    public TextView sub_Type_text_4;
    public TextView sub_Type_text_5;


    public Sub_Type3(View itemView) {
        super(itemView);

        sub_Type_image_1 = (ImageView)itemView.findViewById(R.id.sub_type_image_1);
        sub_Type_image_2 = (ImageView)itemView.findViewById(R.id.sub_type_image_2);
        sub_Type_text_1 = (TextView)itemView.findViewById(R.id.sub_type_text_1);
        // Selecting the view starts its marquee without focus, and -1 means it repeats forever.
        sub_Type_text_1.setSelected(true);
        sub_Type_text_1.setMarqueeRepeatLimit(-1);

        sub_Type_text_2 = (TextView)itemView.findViewById(R.id.sub_type_text_2);
        sub_Type_text_2.setSelected(true);
        sub_Type_text_2.setMarqueeRepeatLimit(-1);


        // The order of lookups does not matter, because each one only reads from the already
        // inflated itemView.
        sub_Type_image_3 = (ImageView)itemView.findViewById(R.id.sub_type_image_3);
        sub_Type_image_4 = (ImageView)itemView.findViewById(R.id.sub_type_image_4);
        sub_Type_image_5 = (ImageView)itemView.findViewById(R.id.sub_type_image_5);

        // The layout must contain all five text ids, because each lookup is followed straight away
        // by a call on the result, and a null result throws.
        sub_Type_text_3 = (TextView)itemView.findViewById(R.id.sub_type_text_3);
        sub_Type_text_3.setSelected(true);
        sub_Type_text_3.setMarqueeRepeatLimit(-1);

        sub_Type_text_4 = (TextView)itemView.findViewById(R.id.sub_type_text_4);
        sub_Type_text_4.setSelected(true);
        sub_Type_text_4.setMarqueeRepeatLimit(-1);

        // The image views are only looked up, not configured. A missing image id leaves its field
        // null, and that only fails when the adapter uses it.
        sub_Type_text_5 = (TextView)itemView.findViewById(R.id.sub_type_text_5);
        sub_Type_text_5.setSelected(true);
        sub_Type_text_5.setMarqueeRepeatLimit(-1);
    }
}
