package com.allevan.event_plus;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list screen's fragment: its view is one RecyclerView with a LinearLayoutManager and the
 * adapter that CreateAdapter builds with the fragment's context.
 */
public abstract class RecyclerViewFragment<A extends RecyclerView.Adapter> extends Fragment {

    protected RecyclerView mRecyclerView;
    protected A mAdapter;

    protected abstract A CreateAdapter(Context context);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = CreateAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        return mRecyclerView;
    }
}
