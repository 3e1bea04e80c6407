/*
 * Gives RecyclerViewFragment a Hot_Adapter and calls its onCycleDestroy before the fragment is
 * destroyed; this class itself does not start or stop the cycling.
 */
package com.allevan.event_plus;

import android.content.Context;

import com.allevan.event_plus.Adapter.Hot_Adapter;

public class HotRecyclerViewFragment extends RecyclerViewFragment<Hot_Adapter> {

    @Override
    protected Hot_Adapter CreateAdapter(Context context) {
        return new Hot_Adapter(context);
    }

    @Override
    public void onDestroy() {
        mAdapter.onCycleDestroy();
        super.onDestroy();
    }
}
