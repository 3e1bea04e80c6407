/*
 * Caches two image views and two text views of a row that shows two items side by side, so an
 * adapter can fill them directly. Both labels scroll as endless marquees.
 */
package com.allevan.event_plus.common.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.event_plus.R;

public class Home_New extends RecyclerView.ViewHolder {
    public ImageView sub_Type_image_1;
    public ImageView sub_Type_image_2;

    public TextView sub_Type_text_1;
    public TextView sub_Type_text_2;


    public Home_New(View itemView) {
        super(itemView);

        sub_Type_image_1 = (ImageView)itemView.findViewById(R.id.sub_type_image_1);
        sub_Type_image_2 = (ImageView)itemView.findViewById(R.id.sub_type_image_2);

        sub_Type_text_1 = (TextView)itemView.findViewById(R.id.sub_type_text_1);
        // Selection starts the marquee without focus, and -1 repeats it forever. The layout must
        // contain each of these ids, or this line throws.
        sub_Type_text_1.setSelected(true);
        sub_Type_text_1.setMarqueeRepeatLimit(-1);

        sub_Type_text_2 = (TextView)itemView.findViewById(R.id.sub_type_text_2);
        sub_Type_text_2.setSelected(true);
        sub_Type_text_2.setMarqueeRepeatLimit(-1);

    }
}
