// Stand-in for the YouTube Android Player API YouTubePlayer, written from the player's needs.
package com.google.android.youtube.player;

/** A player; the stand-in only displays the video id it was given (no network, no playback). */
public interface YouTubePlayer {
    void loadVideo(String videoId);

    /** Something that can create a player (YouTubePlayerView). */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
