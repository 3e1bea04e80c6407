/*
 * Gives RecyclerViewFragment a New_Adapter and, before the fragment is destroyed, lets the adapter
 * end its cycling through onCycleDestroy.
 */
package com.allevan.event_plus;

import android.content.Context;

import com.allevan.event_plus.Adapter.New_Adapter;

public class NewRecyclerViewFragment extends RecyclerViewFragment<New_Adapter> {

    @Override
    protected New_Adapter CreateAdapter(Context context) {
        return new New_Adapter(context);
    }

    @Override
    public void onDestroy() {
        mAdapter.onCycleDestroy();
        super.onDestroy();
    }
}
