/*
 * Robolectric tests that drive the app from the guest login through the rankings screen into a
 * league table and one team's detail tabs, checking what the screen shows at each step. The
 * end-to-end steps all use AppRun: start the app, tap the guest button, follow to the next
 * activity, then poll screenTexts with runUntil before reading, because the data arrives
 * asynchronously. The second test edits the data AppRun serves before starting and points the
 * server back at AppRun.DATA at its end. The last test calls RankingsAdapter directly to check how
 * it sorts and renumbers a table.
 */
package com.telnonia.fragments.standings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonia.AppRun;
import com.telnonia.R;
import com.telnonia.adapters.RankingsAdapter;
import com.telnonia.pojo.Standing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Fixes the screen size and density the layouts are measured with, and registers the two empty
 * shadows so the framework's own TabHost and TabSpec code runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {StandingsTest.RealTabHost.class, StandingsTest.RealTabSpec.class})
public class StandingsTest {

    /**
     * Robolectric's own TabHost shadow keeps tabs apart from the TabWidget and looks the widget up
     * in the activity only (null while a fragment builds its view); these two let the framework's
     * TabHost run as on a device.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // Has no shadow methods, so TabSpec keeps its framework behaviour; it works together with
    // RealTabHost above.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    public void theRankingsButtonOpensTheLeaguesATableAndATeamsOverallHomeAndAwayTabs() throws Exception {
        // AppRun.follow waits up to ten seconds for the activity started by the guest tap.
        AppRun.start().findViewById(R.id.guestButton).performClick();
        Activity main = AppRun.follow(10_000);
        main.findViewById(R.id.rankings_button).performClick();
        // The last tournament showing means the whole list has been bound, so the texts read next
        // are complete.
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Copa Internacional"), 5000));
        List<String> texts = AppRun.screenTexts();
        // Slicing from the header to the last tournament pins the order: each group heading
        // followed by its tournaments, in server order.
        assertEquals(List.of("POSICIONES", "Argentina", "Liga Profesional", "Copa Nacional", "Internacional", "Copa Internacional"),
                texts.subList(texts.indexOf("POSICIONES"), texts.indexOf("Copa Internacional") + 1));
        // A tournament without standings is dimmed and does not react.
        assertFalse(row(main.getWindow().getDecorView(), "Copa Internacional").isClickable());

        // Tapping an enabled tournament opens its table, whose first screen text is the tournament
        // name.
        AppRun.click("Liga Profesional");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Deportivo Norte"), 5000));
        texts = AppRun.screenTexts();
        assertEquals("Liga Profesional", texts.get(0));
        // Each table row is seven texts: position with a dot, team, then five numbers. The detail
        // checks below show what some columns hold: for Deportivo Norte, 10 is games played, 8 is
        // losses and the last value, 4, is points (1 win and 1 draw give 4). Telnonia's 7 wins and
        // 1 draw likewise give 22.
        assertEquals(List.of("1.", "Telnonia", "10", "7", "1", "2", "22"), texts.subList(texts.indexOf("1."), texts.indexOf("1.") + 7));
        assertEquals(List.of("6.", "Deportivo Norte", "10", "1", "1", "8", "4"), texts.subList(texts.indexOf("6."), texts.indexOf("6.") + 7));

        AppRun.click("Deportivo Norte");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("TOTAL Diferencia de gol"), 5000));
        texts = AppRun.screenTexts();
        assertTrue(texts.containsAll(List.of("Deportivo Norte", "GENERAL", "LOCAL", "VISITANTE")));
        // Each label must have a visible rectangle of nonzero width, not merely exist in the view
        // tree, so tabs that are built but not laid out fail here.
        for (String shown : List.of("Deportivo Norte", "GENERAL", "LOCAL", "VISITANTE", "Posición")) {
            Rect onScreen = new Rect();
            assertTrue(shown, AppRun.find(main.getWindow().getDecorView(), shown).getGlobalVisibleRect(onScreen) && onScreen.width() > 0);
        }
        // Detail labels carry their tab's prefix ("TOTAL", "LOCAL", "VISITANTE"), so each label is
        // unique in the texts and after() can read the value that follows it. Goal difference is 6
        // for minus 20 against, which gives -14.
        assertEquals("6", after(texts, "Posición"));
        assertEquals("4", after(texts, "TOTAL Puntos"));
        assertEquals("10", after(texts, "TOTAL Jugados"));
        assertEquals("8", after(texts, "TOTAL Perdidos"));
        assertEquals("6", after(texts, "TOTAL Goles a favor"));
        assertEquals("20", after(texts, "TOTAL Goles en contra"));
        assertEquals("-14", after(texts, "TOTAL Diferencia de gol"));
        // The home figures are already among the screen texts while the overall tab is selected.
        assertEquals("-5", after(texts, "LOCAL Diferencia de gol"));

        // After switching to the away tab, the test waits for that tab's labels before reading
        // them.
        AppRun.click("VISITANTE");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("VISITANTE Puntos"), 5000));
        texts = AppRun.screenTexts();
        assertEquals("0", after(texts, "VISITANTE Puntos"));
        assertEquals("5", after(texts, "VISITANTE Perdidos"));
        // The away goal difference, -9, plus the home figure, -5, adds up to the total of -14
        // checked above.
        assertEquals("-9", after(texts, "VISITANTE Diferencia de gol"));
    }

    // Edits the served data to remove one team's term entry, to add an empty "Europa" group at the
    // start of the standings leagues, and to move an ad banner to position 2 with its AdMob status
    // switched on. The league must still open, and its fifth row must still show in full.
    @Test
    public void anEmptyFirstCountryBeforeAnAdSlotAndATeamWithoutItsTermStillList() throws Exception {
        // The edits go into the data copy that AppRun serves.
        Path data = AppRun.serveCopy().resolve("esports/content");
        Files.writeString(data.resolve("terms22_ES.xml"), Files.readString(data.resolve("terms22_ES.xml")).replace("<team id=\"5306\" ts=\"1\"/>", ""));
        Files.writeString(data.resolve("main_data_new22.xml"), Files.readString(data.resolve("main_data_new22.xml"))
                .replace("<leagues use=\"standings\">", "<leagues use=\"standings\"><group name=\"Europa\"/>")
                .replace("position=\"1\" bannerType=\"1\" appPageIndex=\"740\" googleAdMobStatus=\"0\"", "position=\"2\" bannerType=\"1\" appPageIndex=\"740\" googleAdMobStatus=\"1\""));
        AppRun.start().findViewById(R.id.guestButton).performClick();
        AppRun.follow(10_000).findViewById(R.id.rankings_button).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Liga Profesional"), 5000));

        AppRun.click("Liga Profesional");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Deportivo Norte"), 5000));
        List<String> texts = AppRun.screenTexts();
        assertEquals(List.of("5.", "Sporting Este", "10", "2", "3", "5", "9"), texts.subList(texts.indexOf("5."), texts.indexOf("5.") + 7));
        // Points the server back at the default data for the tests that follow.
        AppRun.serve(AppRun.DATA);
    }

    // RankingsAdapter's constructor reorders and renumbers the list it is given in place, and the
    // test checks that list afterwards.
    @Test
    public void theTableIsOrderedByPositionThenByPointsAndRenumbered() {
        List<Standing> table = new ArrayList<>(List.of(standing("A", "3", "10"), standing("B", "1", "9"),
                standing("C", "2", "10"), standing("D", "4", "12")));

        // Worked case: D has 12 points, A and C have 10 and B has 9. A and C tie, and C's server
        // position 2 comes before A's 3, so the order is D, C, A, B, with positions rewritten as 1
        // to 4. The adapter object itself is not kept.
        new RankingsAdapter(table, RuntimeEnvironment.getApplication(), null);

        // Points lead; equal points keep the server's position order.
        assertEquals(List.of("D1", "C2", "A3", "B4"),
                table.stream().map(s -> s.getTeamName() + s.getPosition()).collect(Collectors.toList()));
    }

    // Puts the points at index 0 of the seven-value total array, the slot the ordering test relies
    // on, and fills the rest with zeros.
    private static Standing standing(String name, String position, String points) {
        Standing standing = new Standing();
        standing.setTeamName(name);
        standing.setPosition(position);
        standing.setTotal(new String[]{points, "0", "0", "0", "0", "0", "0"});
        return standing;
    }

    // Returns the text right after the label's first occurrence. A missing label gives indexOf -1,
    // so the first text on screen is returned instead of the call failing.
    private static String after(List<String> texts, String label) {
        return texts.get(texts.indexOf(label) + 1);
    }

    /** The list row (child of a RecyclerView) that shows the text. */
    private static View row(View view, String text) {
        // Climbs from the view showing the text up to the direct child of a RecyclerView. For a
        // text that is outside any list, the climb reaches the view root, and the cast to View
        // then throws.
        View row = AppRun.find(view, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
