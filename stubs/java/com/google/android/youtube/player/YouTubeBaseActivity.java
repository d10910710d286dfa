// Stand-in for the YouTube Android Player API YouTubeBaseActivity, written from the player's needs.
package com.google.android.youtube.player;

import android.app.Activity;

/** Base activity for screens holding a YouTubePlayerView; the stand-in player needs nothing from it. */
public class YouTubeBaseActivity extends Activity {
}
