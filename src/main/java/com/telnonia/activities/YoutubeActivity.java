/*
 * Opens a YouTube player for the video id in the intent, initialized with the key from the stored
 * "allLinks". A successful initialization loads the video, and a failed one closes the screen. The
 * app-wide youtube-active flag is raised in onCreate and lowered in onDestroy, so it covers the
 * activity's whole life.
 */
package com.telnonia.activities;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.telnonia.R;
import com.telnonia.pojo.AllLinks;
import com.telnonia.settings.MyApplication;

/**
 * Plays the YouTube video whose id comes in the extra "KEY_VIDEO_ID". While it is open, the app's
 * MainActivity does not count its own stop as going to the background.
 */
public class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        // Raised before the player is set up, and cleared only in onDestroy.
        MyApplication.getInstance().setYoutubeActive(true);
        videoId = getIntent().getStringExtra("KEY_VIDEO_ID");
        // Without a stored AllLinks, the player is initialized with an empty key rather than null.
        AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        ((YouTubePlayerView) findViewById(R.id.youtube_player)).initialize(allLinks != null ? allLinks.getGcmApiKey() : "", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When the player restored its own state, for example after a rotation, the video is not
        // loaded again, so playback is not restarted.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Every failure reason closes the screen without showing the user anything.
        finish();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().setYoutubeActive(false);
        super.onDestroy();
    }
}
