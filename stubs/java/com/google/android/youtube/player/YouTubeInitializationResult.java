// Stand-in for the YouTube Android Player API YouTubeInitializationResult, written from the player's needs.
package com.google.android.youtube.player;

/** Why initialising a player failed; this stand-in always succeeds, so it names no reason. */
public enum YouTubeInitializationResult {
}
