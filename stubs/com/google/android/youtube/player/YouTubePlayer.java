package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube player API's player type; no player exists here.
 */
public interface YouTubePlayer {
}
