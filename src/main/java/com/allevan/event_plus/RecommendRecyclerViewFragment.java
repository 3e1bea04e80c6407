/*
 * Gives RecyclerViewFragment a Recommend_Adapter and calls the adapter's onCycleDestroy before the
 * fragment itself is destroyed.
 */
package com.allevan.event_plus;

import android.content.Context;

import com.allevan.event_plus.Adapter.Recommend_Adapter;

public class RecommendRecyclerViewFragment extends RecyclerViewFragment<Recommend_Adapter> {

    @Override
    protected Recommend_Adapter CreateAdapter(Context context) {
        return new Recommend_Adapter(context);
    }

    @Override
    public void onDestroy() {
        mAdapter.onCycleDestroy();
        super.onDestroy();
    }
}
