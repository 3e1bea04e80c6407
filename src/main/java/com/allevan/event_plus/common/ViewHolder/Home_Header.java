/*
 * Sets up the header slider of the home list, with accordion transitions, a bottom-right indicator
 * and five seconds per slide. Its size is tied to the screen width at a 2:1 ratio. A separate
 * pager indicator from the same row is exposed so callers can use it.
 */
package com.allevan.event_plus.common.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.event_plus.MyApplication;
import com.allevan.event_plus.R;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;

public class Home_Header extends RecyclerView.ViewHolder {

    public SliderLayout viewPager;
    public PagerIndicator indicator;

    public Home_Header(View itemView) {
        super(itemView);

        viewPager = (SliderLayout) itemView.findViewById(R.id.home_header);
        viewPager.setPresetTransformer(SliderLayout.Transformer.Accordion);
        viewPager.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        // 5000 milliseconds, so each slide shows for five seconds.
        viewPager.setDuration(5000);
        ViewGroup.LayoutParams slidlayoutParams = viewPager.getLayoutParams();
        int width = MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        slidlayoutParams.width = width;
        // Integer division rounds odd widths down: 1081 pixels gives a height of 540.
        slidlayoutParams.height = width/2;
        indicator = (PagerIndicator) itemView.findViewById(R.id.custom_indicator);
    }
}
