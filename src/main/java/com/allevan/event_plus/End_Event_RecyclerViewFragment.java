/*
 * Gives RecyclerViewFragment an End_Event_Adapter built on the fragment's context, so the shared
 * list fragment shows that adapter's rows.
 */
package com.allevan.event_plus;

import android.content.Context;

import com.allevan.event_plus.Adapter.End_Event_Adapter;

public class End_Event_RecyclerViewFragment extends RecyclerViewFragment<End_Event_Adapter> {

    @Override
    protected End_Event_Adapter CreateAdapter(Context context) {
        return new End_Event_Adapter(context);
    }
}
