/*
 * Sets up a full-width image slider for a favorites row, with accordion page transitions and an
 * indicator in the bottom-right corner. Its height is tied to the screen width, giving a 2:1 box.
 */
package com.allevan.event_plus.common.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.event_plus.MyApplication;
import com.allevan.event_plus.R;
import com.daimajia.slider.library.SliderLayout;

public class Home_Favorites extends RecyclerView.ViewHolder {

    public SliderLayout viewPager;


    public Home_Favorites(View itemView) {
        super(itemView);

        viewPager = (SliderLayout) itemView.findViewById(R.id.home_favorites);
        viewPager.setPresetTransformer(SliderLayout.Transformer.Accordion);


        // The params are changed in place before the row is laid out. On a 1080-pixel-wide screen,
        // width becomes 1080 and height 540.
        ViewGroup.LayoutParams slidlayoutParams = viewPager.getLayoutParams();
        int width = MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        slidlayoutParams.width = width;
        slidlayoutParams.height = width/2;

        viewPager.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);

    }
}
