/*
 * Walks the entries of the drawer's El Club popup as a guest and checks the first texts of each
 * screen, then checks that a reused history row shows again. club() opens the drawer group, takes
 * the popup from MainActivity's private pw field by reflection and clicks the nearest clickable
 * ancestor of the entry's view. scrollTo steps a RecyclerView through its positions until a child
 * shows the text.
 */
package com.telnonia.fragments.aboutUs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonia.AppRun;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class AboutClubTest {

    @Test
    public void theClubMenuOpensStadiumHistoryCountryClubSchoolAndTheAcademy() throws Exception {
        AppRun.start().findViewById(R.id.guestButton).performClick();
        AppRun.follow(10_000);

        club("Estadio");
        assertEquals(List.of("ESTADIO", "MAPA DE ESTADIO", "ESTADIO LIGA DEPORTIVA UNIVERSITARIA"), AppRun.screenTexts().subList(0, 3));
        // Tapping a stadium row replaces the map screen; the wait ends when the map heading is
        // gone.
        scrollTo(R.id.estadioRecycler, "BEBIDAS").performClick();
        assertTrue(AppRun.runUntil(() -> !AppRun.screenTexts().contains("MAPA DE ESTADIO"), 5000));
        assertEquals("BEBIDAS", AppRun.screenTexts().get(0));

        club("Historia");
        assertEquals(List.of("HISTORIA", "LA HISTORIA DEL CLUB MAS GRANDE DEL ECUADOR"), AppRun.screenTexts().subList(0, 2));
        scrollTo(R.id.exHistoryList, "AÑOS 50").performClick();
        assertTrue(AppRun.runUntil(() -> !AppRun.screenTexts().contains("HISTORIA"), 5000));
        assertEquals("AÑOS 50", AppRun.screenTexts().get(0));
        // Only the tapped chapter opens, so the next decade's heading must not show.
        assertFalse(AppRun.screenTexts().contains("AÑOS 60"));

        club("Country Club");
        assertEquals("Country Club", AppRun.screenTexts().get(0));
        assertTrue(AppRun.screenTexts().get(1).startsWith("A mediados de los años 70"));

        club("Colegio");
        assertEquals("Colegio", AppRun.screenTexts().get(0));
        assertTrue(AppRun.screenTexts().get(1).startsWith("El 22 de abril de 1996"));

        // Menu tag 252 (S1)
        club("Formativas");
        assertEquals(List.of("Formativas", "Formativas 1", "Formativas 2"), AppRun.screenTexts().subList(0, 3));
        // The Formativas 1 screen fills after the tap, hence the wait for a player's name.
        AppRun.click("Formativas 1");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Diego Morales"), 5000));
        assertTrue(AppRun.screenTexts().containsAll(List.of("Lucas Medina", "Bruno Castillo", "CUE 0 – LDU 0 (Sub 12)")));
    }

    @Test
    public void aCollapsedHistoryRowReusedForTheFirstChapterShowsIt() throws Exception {
        AppRun.start().findViewById(R.id.guestButton).performClick();
        AppRun.follow(10_000);
        club("Historia");
        RecyclerView list = AppRun.activity().findViewById(R.id.exHistoryList);
        // a collapsed chapter's row scrolled out and reused for the first chapter, as the list does
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(3);
        // Rebinding the same holder with position 1's data mimics recycling; requestLayout and
        // idle then measure it again.
        list.getAdapter().bindViewHolder(row, 1);
        list.requestLayout();
        AppRun.idle();
        // The row must not keep the hidden or zero-height state it had as a collapsed chapter.
        assertTrue(row.itemView.getVisibility() == View.VISIBLE && row.itemView.getHeight() > 0);
    }

    /** Taps the drawer's "El Club" group, then its entry in the popup the group opens. */
    private static void club(String entry) throws Exception {
        AppRun.menu("El Club");
        // Private field of MainActivity that holds the popup the El Club group opens.
        Field popup = MainActivity.class.getDeclaredField("pw");
        popup.setAccessible(true);
        View view = AppRun.find(((PopupWindow) popup.get(AppRun.activity())).getContentView(), entry);
        // The entry's text view may not take clicks itself, so the loop climbs to the row that
        // does; the entry must have such an ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Gives the new screen 300 ms to appear before the caller reads its texts.
        AppRun.run(300);
    }

    /** Scrolls the list until a row shows the text; returns that row. */
    private static View scrollTo(int listId, String text) {
        RecyclerView list = AppRun.activity().findViewById(listId);
        // One position per step: scrolling to i lays out the row at i, and every child then on
        // screen is searched.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRun.idle();
            for (int j = 0; j < list.getChildCount(); j++) {
                if (AppRun.find(list.getChildAt(j), text) != null) {
                    return list.getChildAt(j);
                }
            }
        }
        // Reached only when no position, scrolled to in turn, showed the text.
        throw new AssertionError("no row shows " + text);
    }
}
