// Stand-in for the YouTube Android Player API YouTubePlayerView, written from the player's needs.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A dark box. initialize(...) posts onInitializationSuccess(this, player, false) on the main
 * thread; the player's loadVideo shows the video id as text in the box.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView label;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setMinimumHeight((int) (200 * getResources().getDisplayMetrics().density));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    private final class Player implements YouTubePlayer {
        @Override
        public void loadVideo(String videoId) {
            label.setText(videoId);
        }
    }
}
