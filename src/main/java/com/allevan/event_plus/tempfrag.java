/*
 * Fragment that extends the YouTube player support fragment and is created through the static
 * newInstance, which puts the given URL into the fragment's arguments under the key "url".
 */
package com.allevan.event_plus;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.allevan.event_plus.Adapter.Hot_Adapter;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class tempfrag
        extends YouTubePlayerSupportFragment
{
    private String	currentVideoID	= "video_id";

    // 참조하고 있는 YouTubePayer
    private YouTubePlayer activePlayer;

    protected Hot_Adapter mHotAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected RecyclerView mRecyclerView;

    // 팩토리 메소드
    public static tempfrag newInstance(String url)
    {
        // player 생성.
        tempfrag playerYouTubeFrag = new tempfrag();

        // argument.
        Bundle bundle = new Bundle();
        // Arguments set with setArguments are kept by the fragment manager when the fragment is
        // recreated, so the url can still be read through getArguments() after a restore.
        bundle.putString("url", url );
        playerYouTubeFrag.setArguments(bundle);

        return playerYouTubeFrag;
    }


    private void init()
    {

    }

}
