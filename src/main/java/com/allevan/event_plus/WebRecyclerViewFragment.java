/*
 * Lets RecyclerViewFragment show a Web_Adapter built on the fragment's context.
 */
package com.allevan.event_plus;

import android.content.Context;

import com.allevan.event_plus.Adapter.Web_Adapter;

public class WebRecyclerViewFragment extends RecyclerViewFragment<Web_Adapter> {

    @Override
    protected Web_Adapter CreateAdapter(Context context) {
        return new Web_Adapter(context);
    }
}
