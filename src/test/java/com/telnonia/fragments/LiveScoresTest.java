/*
 * Drives the app through AppRun from its start screen to the results menu, then checks the league
 * list, a league's match list and the match-page fragments against what the test server sends.
 * Before each test the default time zone becomes Tokyo. Afterwards the captured zone comes back,
 * the server's reply overrides are cleared and the app is closed. Tests that need a failing or
 * empty league put bytes for its schedule path into the server's replies map, and remove them to
 * let the normal file through. The helpers read the WebView's last address, fetch that page,
 * gather a row's texts and read private fields.
 */
package com.telnonia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonia.AppRun;
import com.telnonia.R;
import com.telnonia.fragments.homescreen.HomeScreenSR;
import com.telnonia.settings.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * J13 league list, J14 a league's matches and their 20 s reload, J15 a match's pages (from a
 * league and from the home screen), run from the app's start against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class LiveScoresTest {

    /**
     * Keys of the server's replies map; the tests rely on Copa Nacional reading schedule 18 and
     * Copa Internacional reading schedule 19.
     */
    private static final String SCHEDULE_18 = "/esports/content/schedule1/schedule_18.gz";
    private static final String SCHEDULE_19 = "/esports/content/schedule1/schedule_19.gz";
    /**
     * Indexes line up with the wn and titles arrays in assertTabs: TABS[1], head_to_head, must
     * load wn=6 and show the Historial page.
     */
    private static final int[] TABS = {R.id.main_home, R.id.head_to_head, R.id.statistics, R.id.news, R.id.comentary};
    /**
     * Taken when JUnit builds the instance for a test, before tokyo() runs, so it holds the zone
     * that was default before that test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void tokyo() {
        // UTC+9 all year: the schedule's UTC times show on other local days and hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    @After
    public void restore() throws Exception {
        TimeZone.setDefault(zone);
        // Without this, a test that fails before removing its override would leave it in place for
        // the next test.
        AppRun.server().replies.clear();
        AppRun.close();
    }

    @Test
    public void theLeagueListShowsTheMainDataGroupsAndATapOpensThatLeague() throws Exception {
        // An HTML body at a .gz schedule path is what the Copa Nacional tap below meets, and it
        // must end in the no-connection notice.
        AppRun.server().replies.put(SCHEDULE_18, "<html>busy</html>".getBytes(StandardCharsets.UTF_8));
        openLeagues();
        assertEquals(List.of("TABLA DE POSICIONES", "Argentina", "Liga Profesional", "Copa Nacional", "Internacional",
                "Copa Internacional"), AppRun.screenTexts().subList(0, 6));
        // header, two leagues, the page-50 banner at group 1, header, league
        RecyclerView list = AppRun.fragment().getView().findViewById(R.id.expLeagues1);
        // Reads every row's view type straight from the adapter, so rows that are off screen count
        // too.
        int[] types = new int[list.getAdapter().getItemCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = list.getAdapter().getItemViewType(i);
        }
        assertEquals("[0, 1, 1, 2, 0, 1]", Arrays.toString(types));

        AppRun.click("Copa Nacional");
        // The failed load leaves the list fragment in place with the no-connection notice instead
        // of opening the league.
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Sin conexión a internet..."), 10_000));
        assertTrue(AppRun.fragment() instanceof LiveScoresFragment);

        AppRun.click("Liga Profesional");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Unión Central"), 10_000));
        assertTrue(AppRun.fragment() instanceof LiveScoresDetailsFragment);
        // The league's link argument is the full schedule address on the feed host, here schedule
        // 17.
        assertEquals("https://www.sportsfeed.example/esports/content/schedule1/schedule_17.gz", AppRun.fragment().getArguments().getString("link"));
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void aLeaguesMatchesShowScoresLocalTimesAndOddsAndScrollToTheLiveGame() throws Exception {
        // On the short h470dp screen the list can scroll, and the fragment is expected to bring
        // the live game at position 2 to the top on its own.
        AppRun.startLoggedIn("j14@example.com", "secret14", "Ana");
        AppRun.welcomed();
        AppRun.menu("Resultados");
        AppRun.click("Liga Profesional");
        assertTrue(AppRun.runUntil(() -> AppRun.fragment() instanceof LiveScoresDetailsFragment, 10_000));
        RecyclerView list = AppRun.fragment().getView().findViewById(R.id.recylerLivescoreDetails);
        // the first live game
        assertTrue(AppRun.runUntil(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 2, 5_000));

        // Row 0, a finished game, shows only date, teams and final score; row 2 is live, so it
        // shows the period and score instead of a kickoff time.
        assertEquals(List.of("06 / 04", "Telnonia", "2 : 1", "Rivales FC"), row(list, 0));
        assertEquals(List.of("13 / 04", "2do tiempo", "Unión Central", "1  :  0", "Sporting Este", "¿Quién ganará?"), row(list, 2));
        // Row 5 has not started: 04:15 and the date 04 / 06 are Tokyo local values, and the three
        // odds buttons carry team codes and EMPATE.
        assertEquals(List.of("04 / 06", "Deportivo Norte", "04:15", "Sporting Este", "Elige el resultado del partido",
                "DNO", "EMPATE", "SES"), row(list, 5));
        // This game's odds button answers with the no-odds notice, while TEL on row 3 opens the
        // verification dialog.
        AppRun.click("DNO");
        assertTrue(AppRun.screenTexts().contains("¡No hay cuotas para apostar!"));

        assertEquals(List.of("02 / 06", "Telnonia", "05:00", "Atlético Sur", "Elige el resultado del partido",
                "TEL", "EMPATE", "ASU"), row(list, 3));
        AppRun.click("TEL");
        assertTrue(AppRun.screenTexts().contains("VERIFICACIÓN"));
        // The dialog held by the adapter keeps the league id, 17, matching the schedule_17 link of
        // Liga Profesional.
        assertEquals("17", field(field(list.getAdapter(), "verification18Dialog"), "leagueId"));
    }

    @Test
    public void aLeagueThatIsEmptyOnEntryFillsWhenThePollBringsGames() throws Exception {
        // An empty but valid gzip schedule, so the league opens with no games rather than with an
        // error.
        AppRun.server().replies.put(SCHEDULE_19, AppRun.gzip("<schedule/>"));
        openLeagues();
        AppRun.click("Copa Internacional");
        assertTrue(AppRun.runUntil(() -> AppRun.fragment() instanceof LiveScoresDetailsFragment, 10_000));
        // Half a second lets the entry load finish; the team must still be missing.
        AppRun.run(500);
        assertFalse(AppRun.screenTexts().contains("Real Andino"));

        // From here the server sends the normal schedule 19, which only the next reload can pick
        // up.
        AppRun.server().replies.remove(SCHEDULE_19);
        // The 20 000 ms bound covers one reload period, so the poll, not the entry load, must
        // bring the games.
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Real Andino"), 20_000));
        // Dates, a final score and a kickoff time from the reloaded schedule must all appear.
        assertTrue(AppRun.screenTexts().containsAll(List.of("02 / 03", "1 : 2", "17 / 06", "09:30")));
    }

    @Test
    public void aMatchTappedInALeagueShowsItsPagesAndItsOddsLeadToTheBet() throws Exception {
        openLeagues();
        AppRun.click("Copa Internacional");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Real Andino"), 10_000));
        AppRun.click("Real Andino");
        assertTrue(AppRun.fragment() instanceof SportsRadarFragment);
        // The match tap opens its first tab, wn=0, with tz=GMT+900 from the Tokyo zone and the
        // match id 9202.
        assertEquals("http://www.sportsfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=0&match=9202&tz=GMT+900&apid=22&lang=ES", lastUrl());

        // Each tab puts its own wn value between these two parts; the match line is the paragraph
        // of every served page.
        assertTabs("http://www.sportsfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=", "&match=9202&tz=GMT+900&apid=22&lang=ES",
                "Telnonia vs Real Andino, 2030-06-17 00:30:00");
        assertTrue(AppRun.screenTexts().containsAll(List.of("Elige el resultado del partido", "TEL", "EMPATE", "RAN")));
        // As a guest, a bet tap answers with the sign-up notice.
        AppRun.click("EMPATE");
        assertTrue(AppRun.screenTexts().contains("Debes registrarte primero."));
    }

    @Test
    public void theHomeMatchWidgetOpensItsPagesAndItsOddsLeadToTheBet() throws Exception {
        // Guest start as in openLeagues, but without the results menu, so the home screen's widget
        // is on screen.
        AppRun.start().findViewById(R.id.guestButton).performClick();
        AppRun.follow(10_000);
        AppRun.welcomed();
        View widget = AppRun.activity().findViewById(R.id.wvWeb);
        // A down and an up at the same point 50 ms apart form a tap for the widget's touch
        // handling.
        long now = SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppRun.idle();
        assertTrue(AppRun.fragment() instanceof HomeScreenSR);
        // The widget's first load uses the provider host and lang=es in lower case, while
        // assertTabs then expects lang=ES, so tab addresses are built apart from this first one.
        assertEquals("https://www.provider.example/esports/service/sportsradar.php?key=API_KEY&wn=0&match=9004&tz=GMT+900&apid=22&lang=es", lastUrl());
        String match = "Telnonia vs Atlético Sur, 2030-06-01 20:00:00";
        assertEquals("Partido: " + match, page(lastUrl()));

        assertTabs("https://www.provider.example/esports/service/sportsradar.php?key=API_KEY&wn=", "&match=9004&tz=GMT+900&apid=22&lang=ES", match);
        assertTrue(AppRun.screenTexts().containsAll(List.of("TEL", "EMPATE", "ASU")));
        AppRun.click("ASU");
        assertTrue(AppRun.screenTexts().contains("Debes registrarte primero."));
    }

    @Test
    public void aMatchPageKeepsTheScreenOnWhenTheUserComesBack() throws Exception {
        // Logged in here, so the match page is reached with a user session before leaving and
        // coming back.
        AppRun.startLoggedIn("j15@example.com", "secret15", "Eva");
        AppRun.welcomed();
        AppRun.menu("Resultados");
        AppRun.click("Copa Internacional");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Real Andino"), 10_000));
        AppRun.click("Real Andino");
        AppRun.leave();
        AppRun.comeBack();
        // Waits until the re-download flag kept in MyApplication turns false; the cast unboxes it,
        // so the key must hold a Boolean by then.
        assertTrue(AppRun.runUntil(() -> !(Boolean) MyApplication.getInstance().get("redownloadStarted"), 20_000));
        assertTrue(AppRun.fragment() instanceof SportsRadarFragment);
        // After the return the fragment is still the match page and the window still carries
        // FLAG_KEEP_SCREEN_ON.
        assertTrue((AppRun.activity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    /** Each tab loads its page of the match from the server. */
    private static void assertTabs(String before, String after, String match) throws Exception {
        // Entry i goes with TABS[i]; for i = 2 the statistics tab must load wn=4 and serve the
        // Estadísticas page.
        String[] wn = {"0", "6", "4", "1", "5"};
        String[] titles = {"Partido", "Historial", "Estadísticas", "Noticias", "Relato"};
        for (int i = 0; i < TABS.length; i++) {
            AppRun.fragment().getView().findViewById(TABS[i]).performClick();
            // The page's own text is checked as well as its address, by fetching it from the
            // server.
            assertEquals(before + wn[i] + after, lastUrl());
            assertEquals(titles[i] + ": " + match, page(lastUrl()));
        }
    }

    private static String lastUrl() {
        // Robolectric's WebView shadow records the last address passed to loadUrl without loading
        // it, so page() fetches it separately.
        return shadowOf((WebView) AppRun.fragment().getView().findViewById(R.id.wvWeb)).getLastLoadedUrl();
    }

    /** The title and the text of the page the server sends for the address. */
    private static String page(String url) throws Exception {
        // Opens a real connection to the address, which the test server must answer, and reads the
        // whole body.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Adds 7 and 3, the lengths of "<title>" and "<p>", to start after each tag; title Partido
        // and paragraph "Telnonia vs Real Andino, ..." give "Partido: Telnonia vs Real Andino,
        // ...". A missing closing tag gives indexOf -1 and substring throws.
        return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>")) + ": " + html.substring(html.indexOf("<p>") + 3, html.indexOf("</p>"));
    }

    private static List<String> row(RecyclerView list, int position) {
        // Scrolling then idling lets the layout bind the row; a position still not laid out yields
        // a null holder and the call below throws.
        list.scrollToPosition(position);
        AppRun.idle();
        return AppRun.texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields the runtime class declares itself, not inherited
        // ones.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void openLeagues() throws Exception {
        // Enters as a guest, waits up to 10 000 ms for the main screen, passes the welcome and
        // opens Resultados.
        AppRun.start().findViewById(R.id.guestButton).performClick();
        AppRun.follow(10_000);
        AppRun.welcomed();
        AppRun.menu("Resultados");
    }

}
