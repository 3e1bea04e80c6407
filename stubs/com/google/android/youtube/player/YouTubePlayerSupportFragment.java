package com.google.android.youtube.player;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the YouTube player API's fragment, which is not served here: a plain fragment.
 */
public class YouTubePlayerSupportFragment extends Fragment {
}
