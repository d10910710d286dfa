/*
 * Reaches the home screen as a guest and checks the top-news pager, latest news, match widget and
 * odds against the server's main data. Two tests then change objects MyApplication holds, the
 * top-news list and the links, and reopen Inicio so the screen is rebuilt from them. tapPage jumps
 * the pager to a page without animation and clicks that page's picture.
 */
package com.telnonia.fragments.home_swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.esports.service.settings.Utils;
import com.telnonia.AppRun;
import com.telnonia.R;
import com.telnonia.activities.YoutubeActivity;
import com.telnonia.fragments.newsdetails.NewsDetailsFragment;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.HomeScreenNews;
import com.telnonia.settings.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J09: the home screen a guest reaches from the start. */
@RunWith(RobolectricTestRunner.class)
public class NewsHomeFragmentTest {

    @Test
    public void homeShowsTheServersNewsMatchAndOdds_andTheSwiperOpensArticlesAndVideos() throws Exception {
        FragmentActivity main = home();
        assertTrue(AppRun.screenTexts().containsAll(List.of("NOTICIAS DESTACADAS", "ÚLTIMAS NOTICIAS",
                "La reserva goleó y sigue puntera", "Elige el resultado del partido", "TEL", "EMPATE", "ASU")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.live_odds).getVisibility());
        // The zone is not fixed here, so the expected tz part comes from the app's own
        // Utils.dayLightSavingTime(); the home widget loads wn=2.
        assertEquals("http://www.sportsfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=2&match=9004&tz=GMT"
                        + Utils.dayLightSavingTime() + "00&apid=22&lang=ES",
                shadowOf((WebView) main.findViewById(R.id.wvWeb)).getLastLoadedUrl());
        ViewPager pager = main.findViewById(R.id.flipper);
        assertEquals(4, pager.getAdapter().getCount());

        // Each pager item opens by its kind: a YouTube item starts YoutubeActivity with its video
        // id, a Facebook item opens NewsDetailsFragment with the news.
        tapPage(pager, 3); // a YouTube item
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("vid4", video.getStringExtra("KEY_VIDEO_ID"));

        tapPage(pager, 2); // a Facebook item
        NewsDetailsFragment details = (NewsDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        assertEquals("3", ((HomeScreenNews) details.getArguments().getSerializable("news")).getNewsID());
        // After going back the pager is looked up again, as the old reference may belong to a
        // replaced view.
        main.onBackPressed();
        AppRun.run(300);
        tapPage((ViewPager) main.findViewById(R.id.flipper), 0); // a news item
        assertTrue(AppRun.screenTexts().containsAll(List.of("05/04/2025", "Telnonia ganó el clásico ante Rivales FC")));
    }

    @Test
    public void theSwiperHeaderAndSize_theMatchWidgetAndTheOddsFollowTheMainData() throws Exception {
        FragmentActivity main = home();
        // The same list object the home screen reads, so changing it alters what the next Inicio
        // shows.
        ArrayList<HomeScreenNews> top = (ArrayList<HomeScreenNews>) MyApplication.getInstance().get("topNewsList");
        // The list now has five items, yet the pager is still expected to hold four pages.
        top.add(top.get(0));
        // With the header flag off the section is titled LAS MÁS LEÍDAS instead of NOTICIAS
        // DESTACADAS.
        MyApplication.getInstance().set("topNewsHeader", false);
        AllLinks links = (AllLinks) MyApplication.getInstance().get("allLinks");
        // An empty match id hides the widget and a bet flag of "0" hides the odds, both checked
        // below.
        links.setHomeMatchID("");
        links.setDroidBetGameEnabled("0");
        AppRun.menu("Inicio");
        assertTrue(AppRun.screenTexts().contains("LAS MÁS LEÍDAS"));
        assertEquals(4, ((ViewPager) main.findViewById(R.id.flipper)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.wvWeb).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.live_odds).getVisibility());

        // An empty list gives the no-data notice and hides the pager.
        top.clear();
        AppRun.menu("Inicio");
        assertTrue(AppRun.screenTexts().contains("Sin datos disponibles..."));
        assertEquals(View.GONE, main.findViewById(R.id.flipper).getVisibility());
    }

    @Test
    public void aShortVideoLinkPlaysItsVideo() throws Exception {
        FragmentActivity main = home();
        ((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("topNewsList")).get(3).setNewsYoutubeURL("https://youtu.be/vid4?t=5");
        tapPage((ViewPager) main.findViewById(R.id.flipper), 3);
        assertEquals("vid4", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("KEY_VIDEO_ID"));
    }

    private static FragmentActivity home() throws Exception {
        AppRun.start().findViewById(R.id.guestButton).performClick();
        FragmentActivity main = (FragmentActivity) AppRun.follow(10_000);
        // Half a second more lets the home screen load its pages after the start.
        AppRun.run(500);
        return main;
    }

    /** Swipes the top-news pager to the page and taps its picture. */
    private static void tapPage(ViewPager pager, int page) {
        // Jumping without smooth scroll makes the page current at once.
        pager.setCurrentItem(page, false);
        AppRun.run(100);
        // Each page view is found by an id equal to its position, so the adapter must give page
        // views those ids.
        pager.findViewById(page).findViewById(R.id.image).performClick();
        AppRun.run(300);
    }
}
