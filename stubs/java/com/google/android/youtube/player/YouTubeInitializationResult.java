// Stand-in for the YouTube Android Player API YouTubeInitializationResult, written from the player's needs.
package com.google.android.youtube.player;

/** Outcome of initialising a player; this stand-in always succeeds. */
public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR,
    NETWORK_ERROR,
    SERVICE_MISSING
}
