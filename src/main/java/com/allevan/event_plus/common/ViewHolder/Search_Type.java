/*
 * Holds one text view of a search result row, looked up once so binding needs no further view
 * search.
 */
package com.allevan.event_plus.common.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allevan.event_plus.R;

public class Search_Type extends RecyclerView.ViewHolder {

    public TextView game_name;

    public Search_Type(View itemView) {
        super(itemView);
        game_name = (TextView)itemView.findViewById(R.id.game_name);
    }
}
