/*
 * Reaches the news list from the drawer as a guest and checks each row's texts, the banner row,
 * and where a news row and the commercial row lead. One test edits the served main data to drop a
 * news item's pictures and checks a reused row; another drives the store page's WebViewClient and
 * WebChromeClient directly. row() scrolls until the holder for a position exists and returns its
 * view.
 */
package com.telnonia.fragments.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.settings.Settings;
import com.telnonia.AppRun;
import com.telnonia.R;
import com.telnonia.fragments.WebSocialFragment;
import com.telnonia.fragments.newsdetails.NewsDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** J10: the news list, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Test
    public void theListShowsTheServersNewsAndBanner_aRowOpensItsArticle_theCommercialRowTheStore() throws Exception {
        AppRun.start().findViewById(R.id.guestButton).performClick();
        FragmentActivity main = (FragmentActivity) AppRun.follow(10_000);
        AppRun.menu("Noticias");
        RecyclerView list = main.findViewById(R.id.lvNewsItems);
        List<List<String>> rows = new ArrayList<>();
        // Every position is scrolled into view in turn, as off-screen rows have no view to read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(AppRun.texts(row(list, i)));
        }
        // The two empty lists are rows without text: the picture banner at 3 and the commercial
        // row at 6, both used below.
        assertEquals(List.of(List.of("05/04/2025", "Telnonia ganó el clásico ante Rivales FC"),
                List.of("03/04/2025", "Se renovó el contrato del capitán hasta 2028"),
                List.of("02/04/2025", "Los hinchas llenaron el estadio en el entrenamiento abierto"),
                List.of(),
                List.of("30/03/2025", "Comienza la venta de entradas para la Copa Nacional"),
                List.of("28/03/2025", "La reserva goleó y sigue puntera"),
                List.of()), rows);
        ImageView banner = ((PictureBanner) row(list, 3)).getImageView();
        // The banner's picture arrives later, so the test waits for the drawable.
        assertTrue(AppRun.runUntil(() -> banner.getDrawable() != null, 10_000));
        // Showing the banner adds this entry to the impressions Settings keeps.
        assertTrue(Settings.getImpressions(main).contains("1:10:1:3"));

        // Brings row 1 on screen so the click below finds its title.
        row(list, 1);
        AppRun.click("Se renovó el contrato del capitán hasta 2028");
        AppRun.run(300);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof NewsDetailsFragment);
        assertTrue(AppRun.screenTexts().containsAll(List.of("03/04/2025", "Se renovó el contrato del capitán hasta 2028")));

        // The details screen replaced the list, so the menu is opened again and the list looked up
        // anew.
        AppRun.menu("Noticias");
        row((RecyclerView) main.findViewById(R.id.lvNewsItems), 6).performClick();
        AppRun.run(300);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof WebSocialFragment);
        assertEquals("http://www.app-host.example/esports/content/web/page.html?l=store",
                shadowOf((WebView) main.findViewById(R.id.wvWeb)).getLastLoadedUrl());
    }

    @Test
    public void aRowReusedForANewsWithoutPicturesShowsNoPictureOfTheNewsBefore() throws Exception {
        // Edits the main data file in the directory serveCopy returns; serve(DATA) at the end
        // points the server back at the regular data.
        Path mainData = AppRun.serveCopy().resolve("esports/content/main_data_new22.xml");
        String data = Files.readString(mainData);
        // Cuts news 6 from its opening tag to just before its closing tag, so only that item's
        // pictures are removed.
        String news = data.substring(data.indexOf("<news newsID=\"6\""), data.indexOf("</news>", data.indexOf("<news newsID=\"6\"")));
        // Drops self-closing picture elements only; the rest of the item stays.
        Files.writeString(mainData, data.replace(news, news.replaceAll("<picture[^>]*/>", "")));
        AppRun.start().findViewById(R.id.guestButton).performClick();
        FragmentActivity main = (FragmentActivity) AppRun.follow(10_000);
        AppRun.menu("Noticias");
        RecyclerView list = main.findViewById(R.id.lvNewsItems);
        // Row 0 is laid out as soon as the list opens, so its holder exists.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // the first row scrolled out and reused for the news without pictures, as the list does
        list.getAdapter().bindViewHolder(first, 5);
        // Gives a late picture for the first news time to land on the row before the check.
        AppRun.run(500);
        assertEquals(List.of("28/03/2025", "La reserva goleó y sigue puntera"), AppRun.texts(first.itemView));
        // The reused row must not keep the picture of the news it showed before.
        assertNull(((ImageView) first.itemView.findViewById(R.id.ivBackgroundPicture)).getDrawable());
        AppRun.serve(AppRun.DATA);
    }

    @Test
    public void theStorePageFollowsATappedLink_andGetsTheCameraItAsksFor() throws Exception {
        AppRun.start().findViewById(R.id.guestButton).performClick();
        FragmentActivity main = (FragmentActivity) AppRun.follow(10_000);
        AppRun.menu("Noticias");
        row((RecyclerView) main.findViewById(R.id.lvNewsItems), 6).performClick();
        AppRun.run(300);
        WebView web = main.findViewById(R.id.wvWeb);
        String link = "http://www.app-host.example/esports/content/web/page.html?l=tickets";
        // Returning true means the client took the link over; the shadow then records it as the
        // last loaded address.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppRun.navigation(link, false)));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        List<String> answers = new ArrayList<>();
        // A hand-made request from the app host's origin asking for the camera; the list records
        // whether the client granted or denied it.
        shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("http://www.app-host.example"); }
            @Override public String[] getResources() { return new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { answers.add("grant"); }
            @Override public void deny() { answers.add("deny"); }
        });
        // The answer may be posted, so the looper runs before the check.
        AppRun.idle();
        assertEquals(List.of("grant"), answers);
    }

    /** Scrolls the list to the row (again while pictures arriving move it) and returns its view. */
    static View row(RecyclerView list, int position) {
        // Each poll first checks for the holder and scrolls only when it is missing; the assert
        // fails after 5 000 ms.
        assertTrue(AppRun.runUntil(() -> {
            if (list.findViewHolderForAdapterPosition(position) != null) {
                return true;
            }
            list.scrollToPosition(position);
            return false;
        }, 5_000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
