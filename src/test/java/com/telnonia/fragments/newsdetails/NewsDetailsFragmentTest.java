/*
 * Opens articles from the news list as a guest and checks both layouts: an article without an
 * address loads its body page into one WebView, and one with an address loads a headline page and,
 * only after it finishes, the article into a second WebView. Further checks cover the view counter
 * posted to the backend, sharing a picture through FileProvider or an address as text, a picture
 * the server lacks, the host-lookup notice and a redirected body. views() counts forms the server
 * received, shareFile() reads the fragment's private file field and share() returns the
 * ACTION_SEND intent inside the chooser.
 */
package com.telnonia.fragments.newsdetails;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonia.AppRun;
import com.telnonia.R;
import com.telnonia.pojo.HomeScreenNews;
import com.telnonia.pojo.NewsPicture;
import com.telnonia.settings.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** J11: an article opened from the news list, in both layouts. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailsFragmentTest {

    /**
     * Base address of the news pages; row 0 loads body_1, and row 2 loads body_3 and then
     * article_3.
     */
    private static final String NEWS = "http://www.app-host.example/esports/content/news/";

    @Test
    public void anArticleWithoutAddressShowsItsBody_countsTheView_andSharesItsPicture() throws Exception {
        FragmentActivity main = newsList();
        // Counted before opening, so the wait below needs exactly one new post for news 1.
        long views = views("1");
        open(main, 0);
        assertTrue(AppRun.screenTexts().containsAll(List.of("05/04/2025", "Telnonia ganó el clásico ante Rivales FC")));
        assertEquals(NEWS + "body_1.html", shadowOf((WebView) main.findViewById(R.id.wvNewsDescription)).getLastLoadedUrl());
        assertTrue(AppRun.runUntil(() -> views("1") == views + 1, 10_000));

        NewsDetailsFragment details = (NewsDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        // The fragment's file is set some time after the article opens, so sharing waits for it.
        assertTrue(AppRun.runUntil(() -> shareFile(details) != null, 10_000));
        Intent send = share(main);
        assertEquals("image/jpeg", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File picture = shareFile(details); // from Glide's disk cache
        // The stream Uri must come from the app's FileProvider authority for that same file.
        assertEquals(FileProvider.getUriForFile(main, "com.telnonia.fileprovider", picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared file's bytes must equal the server's picture, read from a path relative to
        // the working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/content/22/news/news.png")), Files.readAllBytes(picture.toPath()));
    }

    @Test
    public void anArticleWithAddressLoadsItsHeadlineThenTheArticle_andSharesTheAddress() throws Exception {
        FragmentActivity main = newsList();
        open(main, 2);
        WebView headline = main.findViewById(R.id.wvNewsHeadline);
        WebView body = main.findViewById(R.id.wvNewsDescription2);
        assertEquals(NEWS + "body_3.html", shadowOf(headline).getLastLoadedUrl());
        // The second WebView stays empty until the headline page finishes.
        assertNull(shadowOf(body).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the finish callback is called by hand.
        shadowOf(headline).getWebViewClient().onPageFinished(headline, NEWS + "body_3.html"); // the headline page has loaded
        assertEquals(NEWS + "article_3.html", shadowOf(body).getLastLoadedUrl());

        Intent send = share(main);
        assertEquals("text/plain", send.getType());
        assertEquals(NEWS + "article_3.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPictureTheServerLacksIsNotShared_andAFailedLookupShowsTheNetworkNotice() throws Exception {
        FragmentActivity main = newsList();
        ArrayList<NewsPicture> pictures = ((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("newses")).get(0).getNewsPictures();
        // Keeps each picture's size but points it at an address the server lacks.
        pictures.replaceAll(p -> new NewsPicture("http://www.photo-server.example/content/22/news/missing.png", p.getPicWidth(), p.getPicHeight(), "1"));
        open(main, 0);
        // Two seconds for the picture fetch to fail before share is tapped.
        AppRun.run(2000);
        main.findViewById(R.id.share_icon).performClick();
        AppRun.idle();
        // No chooser starts; the error notice shows instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(AppRun.screenTexts().contains("Ocurrió un error. Intente nuevamente."));

        WebView body = main.findViewById(R.id.wvNewsDescription);
        // The client turns a host-lookup error into loadData with the no-connection HTML.
        shadowOf(body).getWebViewClient().onReceivedError(body, WebViewClient.ERROR_HOST_LOOKUP, "", NEWS + "body_1.html");
        assertEquals("<html>Sin conexión a internet...</html>", shadowOf(body).getLastLoadData().data);
    }

    @Test
    public void aBodyAddressTheServerRedirectsIsFollowed() throws Exception {
        FragmentActivity main = newsList();
        open(main, 0);
        WebView body = main.findViewById(R.id.wvNewsDescription);
        // False means the WebView follows the redirected address itself.
        assertFalse(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, AppRun.navigation(NEWS + "body_1b.html", true)));
    }

    private static FragmentActivity newsList() throws Exception {
        AppRun.start().findViewById(R.id.guestButton).performClick();
        FragmentActivity main = (FragmentActivity) AppRun.follow(10_000);
        AppRun.menu("Noticias");
        return main;
    }

    /** Taps the news list's row. */
    private static void open(FragmentActivity main, int row) {
        RecyclerView list = main.findViewById(R.id.lvNewsItems);
        // Scrolls before each check, since the row may not be laid out when the list opens.
        assertTrue(AppRun.runUntil(() -> {
            list.scrollToPosition(row);
            return list.findViewHolderForAdapterPosition(row) != null;
        }, 5_000));
        // The tap then runs 300 ms so the details fragment replaces the list.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        AppRun.run(300);
    }

    /** The views of the article counted at the backend. */
    private static long views(String newsId) {
        List<Map<String, String>> posted;
        try {
            // server() throws a checked exception, which the runUntil lambda at the caller cannot,
            // so it is rethrown as AssertionError; with no form posted the count is 0.
            posted = AppRun.server().received.getOrDefault("news_counter", List.of());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Counts under the list's own lock; this only guards the count if the server side adds
        // under the same lock.
        synchronized (posted) {
            // Counts forms whose news_id matches: two posts for "1" and one for "3" give 2 for
            // "1".
            return posted.stream().filter(form -> newsId.equals(form.get("news_id"))).count();
        }
    }

    private static File shareFile(NewsDetailsFragment details) {
        try {
            // ReflectiveOperationException is wrapped for the same reason as in views(): the
            // method runs inside a runUntil lambda.
            Field file = NewsDetailsFragment.class.getDeclaredField("file");
            file.setAccessible(true);
            return (File) file.get(details);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps share and returns what the chooser offers. */
    private static Intent share(FragmentActivity main) {
        main.findViewById(R.id.share_icon).performClick();
        AppRun.idle();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each share is read
        // only once.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }
}
