/*
 * Fills the shared list fragment with a New_Event_Adapter made from the fragment's context.
 */
package com.allevan.event_plus;

import android.content.Context;

import com.allevan.event_plus.Adapter.New_Event_Adapter;

public class New_Event_RecyclerViewFragment extends RecyclerViewFragment<New_Event_Adapter> {

    @Override
    protected New_Event_Adapter CreateAdapter(Context context) {
        return new New_Event_Adapter(context);
    }
}
