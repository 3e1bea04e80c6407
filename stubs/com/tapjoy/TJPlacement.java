package com.tapjoy;

import android.content.Context;

/**
 * Stand-in for a Tapjoy placement: a request succeeds with no ad content, so content is never
 * ready and nothing is shown.
 */
public class TJPlacement {

    private final String name;
    private final TJPlacementListener listener;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        listener.onRequestSuccess(this);
    }

    public void showContent() {
    }
}
