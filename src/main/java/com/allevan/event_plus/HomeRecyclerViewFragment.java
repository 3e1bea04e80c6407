/*
 * Gives RecyclerViewFragment a Home_Adapter and ties that adapter's cycling to the fragment's
 * lifecycle: cycling starts in onResume, stops before the pause and is torn down through
 * onCycleDestroy before the fragment is destroyed.
 */
package com.allevan.event_plus;

import android.content.Context;

import com.allevan.event_plus.Adapter.Home_Adapter;

/**
 * The home list; the sliders cycle only while it is resumed.
 */
public class HomeRecyclerViewFragment extends RecyclerViewFragment<Home_Adapter> {

    @Override
    protected Home_Adapter CreateAdapter(Context context) {
        return new Home_Adapter(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.startAutoCycle();
    }

    @Override
    public void onPause() {
        mAdapter.stopAutoCycle();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mAdapter.onCycleDestroy();
        super.onDestroy();
    }
}
