/*
 * Walks a view tree depth first from the given root, clearing each view's background and each
 * ImageView's image so the views stop holding those drawables; a null root returns at once.
 */
package com.allevan.event_plus.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Releases the drawables of a view tree when its screen is destroyed.
 */
public class RecycleUtils {

    public static void recursiveRecycle(View root) {
        if (null == root)
            return;

        root.setBackground(null);

        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int count_i = 0; count_i < group.getChildCount(); count_i++) {
                recursiveRecycle(group.getChildAt(count_i));
            }
        }

        if (root instanceof ImageView) {
            ((ImageView) root).setImageDrawable(null);
        }
    }
}
