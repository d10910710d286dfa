/*
 * Robolectric test of the drawer's Videos screen for a guest. It checks that the server's video
 * dates and titles are listed and that the visit is recorded in the stats preference, then taps a
 * video and expects the player activity to open with that video's id.
 */
package com.telnonia.fragments.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telnonia.AppRun;
import com.telnonia.R;
import com.telnonia.activities.YoutubeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J12: the videos screen, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class TvFragmentTest {

    @Test
    public void theVideosListShowsTheServersVideos_andATapPlaysTheVideo() throws Exception {
        AppRun.start().findViewById(R.id.guestButton).performClick();
        Activity main = AppRun.follow(10_000);
        AppRun.menu("Videos");
        assertTrue(AppRun.screenTexts().containsAll(List.of("01/04/2025", "Video: los goles de la fecha",
                "27/03/2025", "Video: entrevista al director técnico")));
        // Matching ":20:" with both colons keeps codes such as 120 or 201 from counting as this
        // screen.
        assertTrue(main.getSharedPreferences("commericalmeritum", 0).getString("stats", "").contains(":20:")); // screen code 20

        AppRun.click("Video: entrevista al director técnico");
        Activity player = AppRun.follow(10_000);
        assertEquals(YoutubeActivity.class, player.getClass());
        // The id reaches the player through the KEY_VIDEO_ID intent extra, and the player then
        // shows it as a screen text.
        assertEquals("vid7", player.getIntent().getStringExtra("KEY_VIDEO_ID"));
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("vid7"), 5_000));
    }
}
