/*
 * Supplies the compensation list's fragment by giving RecyclerViewFragment a new
 * Compensation_Adapter built on the fragment's context.
 */
package com.allevan.event_plus;

import android.content.Context;

import com.allevan.event_plus.Adapter.Compensation_Adapter;

public class CompensationRecyclerViewFragment extends RecyclerViewFragment<Compensation_Adapter> {

    @Override
    protected Compensation_Adapter CreateAdapter(Context context) {
        return new Compensation_Adapter(context);
    }
}
