/*
 * Robolectric tests that start the app as a guest and open the squad ("Plantel") and staff
 * ("Cuerpo técnico") screens through the drawer menu. They check the section headers, the
 * upper-cased two-line names, and the details screen a tapped row opens. The details and
 * detailRows helpers skip the list: they append a hand-built Player to the "playerArrayList" held
 * by MyApplication and open PlayersDetailsFragment at that index, so single detail rows can be
 * checked. One test rewrites a served copy of the terms before the app starts and points the
 * server back at AppRun.DATA at its end. getDiffYears is tested as a plain static call.
 */
package com.telnonia.fragments.playersmanagers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonia.AppRun;
import com.telnonia.R;
import com.telnonia.pojo.Player;
import com.telnonia.pojo.extraInfoPlayer;
import com.telnonia.settings.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The fixed screen size decides how many rows are laid out, and the index-based checks below
 * (subList, getChildAt) rely on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class SquadTest {

    @Test
    public void thePlantelShowsItsSectionsAndAPlayerOpensHisDetails() throws Exception {
        Activity main = startAsGuest();
        AppRun.menu("Plantel");
        // The list fills after the menu tap, so the texts are read only once the last player is on
        // screen, waiting at most 5000 ms.
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("TOMÁS\nSILVA"), 5000));
        List<String> texts = AppRun.screenTexts();
        // Each section header is followed by its players, and names are upper-cased with a line
        // break between first and last name; only the first 11 texts are compared.
        assertEquals(List.of("PLANTEL", "ARQUERO", "M.\nAGUIRRE", "LUCAS\nBENÍTEZ", "DEFENSOR", "NICOLÁS\nFERREYRA",
                "SANTIAGO\nMOLINA", "DIEGO\nORTIZ", "DELANTERO", "F.\nRAMOS", "TOMÁS\nSILVA"), texts.subList(0, 11));
        // The first row of a section overlaps the foot of its header, not the header's title.
        RecyclerView list = main.findViewById(R.id.playersRecyclerView);
        // Child 0 is the "ARQUERO" header and child 1 its first player.
        View header = list.getChildAt(0);
        // The title's bottom is relative to the header, so adding the header's top gives its
        // position in the list; for example, a header at 0 with a title ending at 48 needs the
        // first row to start at 48 or lower.
        assertTrue(header.getTop() + header.findViewById(R.id.header_text).getBottom() <= list.getChildAt(1).getTop());

        // The last player, after a section padded with an empty cell, opens his own details.
        AppRun.click("TOMÁS\nSILVA");
        // The details screen writes the name in normal case, which separates it from the list's
        // "TOMÁS\nSILVA".
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Tomás Silva"), 5000));
        texts = AppRun.screenTexts();
        // For a player, the past clubs are one text: the label, a space and the clubs joined by ",
        // ", with no colon.
        assertTrue(texts.containsAll(List.of("11", "Delantero", "Clubes anteriores Real Andino, Sporting Este")));
        assertEquals("Chile", after(texts, "Nacionalidad"));
        // The birth date is followed by the age in parentheses, computed against today so the
        // expectation stays right in later years.
        assertEquals("02/12/2002 (" + Period.between(LocalDate.of(2002, 12, 2), LocalDate.now()).getYears() + ")",
                after(texts, "Fecha de nacimiento"));
        assertEquals("6", after(texts, "Goles"));
    }

    @Test
    public void detailRowsPutTheBirthDateAfterTheNationOrFirstAndADashHeightWithoutExtras() throws Exception {
        // The cast is needed because details() uses the support fragment manager.
        AppCompatActivity main = (AppCompatActivity) startAsGuest();
        Player noExtras = player("Perú");
        Player noNation = player("");
        noNation.getExtraInfoPlayer().add(new extraInfoPlayer("player_height", "1,80 m"));
        noNation.getExtraInfoPlayer().add(new extraInfoPlayer("player_birth", "05.06.2001"));

        // With no extras the nation row comes first and the height row shows "-"; no birth date
        // row is shown.
        assertEquals(List.of("Nacionalidad", "Perú", "Altura", "-"), detailRows(main, noExtras));
        // Without a nation, the birth date row comes first, keeps the dotted form it was given,
        // and gets the age appended.
        assertEquals(List.of("Fecha de nacimiento", "05.06.2001 (" + Period.between(LocalDate.of(2001, 6, 5), LocalDate.now()).getYears() + ")",
                "Altura", "1,80 m"), detailRows(main, noNation));
    }

    @Test
    public void theStaffShowsItsSectionsAndAManagerOpensHisDetails() throws Exception {
        startAsGuest();
        AppRun.menu("Cuerpo técnico");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("LAURA\nDÍAZ"), 5000));
        assertEquals(List.of("CUERPO TÉCNICO", "DIRECTOR TÉCNICO", "MARCELO\nGÓMEZ", "PABLO\nRUIZ", "DIEGO\nSOSA",
                "MÉDICA", "LAURA\nDÍAZ"), AppRun.screenTexts().subList(0, 7));

        AppRun.click("MARCELO\nGÓMEZ");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Marcelo Gómez"), 5000));
        List<String> texts = AppRun.screenTexts();
        // For staff, the past clubs label takes a colon, unlike the player's row.
        assertTrue(texts.containsAll(List.of("Director técnico", "Clubes anteriores: Unión Central, Real Andino")));
        assertEquals("Argentina", after(texts, "Nacionalidad"));
        // A manager's details show an age row ("Edad") with a plain number.
        assertEquals("52", after(texts, "Edad"));

        // Empty fields give no row.
        // (the drawer's closing slide needs frames drawn, which Robolectric does not do)
        ((DrawerLayout) AppRun.activity().findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        // Going back returns to the staff list so another manager can be opened.
        AppRun.activity().onBackPressed();
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("DIEGO\nSOSA"), 5000));
        AppRun.click("DIEGO\nSOSA");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Diego Sosa"), 5000));
        // No text starts with the label, so the label is absent both as a row and inside a value.
        assertFalse(AppRun.screenTexts().stream().anyMatch(t -> t.startsWith("Clubes anteriores")));
    }

    @Test
    public void withoutTheAgeAndPastClubsTermsAManagerStillShowsHisAgeAndClubs() throws Exception {
        // The terms are rewritten before startAsGuest, so the app loads terms without the age and
        // past-clubs labels.
        Path terms = AppRun.serveCopy().resolve("esports/content/terms22_ES.xml");
        Files.writeString(terms, Files.readString(terms).replace("<term id=\"player_age\">Edad</term>", "")
                .replace("<term id=\"player_past_clubs\">Clubes anteriores</term>", ""));
        startAsGuest();
        AppRun.menu("Cuerpo técnico");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("MARCELO\nGÓMEZ"), 5000));
        AppRun.click("MARCELO\nGÓMEZ");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Marcelo Gómez"), 5000));
        // The values still show without their labels; the clubs appear bare, with no prefix.
        assertTrue(AppRun.screenTexts().containsAll(List.of("52", "Unión Central, Real Andino")));
        // Points the server back at the unmodified data so later tests get the full terms.
        AppRun.serve(AppRun.DATA);
    }

    @Test
    public void aGoalsRowReusedForTitlesOriginWeightOrPastClubsKeepsNoIconOrLabel() throws Exception {
        AppCompatActivity main = (AppCompatActivity) startAsGuest();
        Player player = player("");
        // Each of the five extras gets the value "1", so only the label and icon tell the rows
        // apart.
        for (String term : List.of("players_goals", "player_titles", "origin_club", "player_weight", "player_past_clubs")) {
            player.getExtraInfoPlayer().add(new extraInfoPlayer(term, "1"));
        }
        RecyclerView list = details(main, player);
        // Position 0 is the goals row, the one row expected to carry an icon.
        RecyclerView.ViewHolder goals = list.findViewHolderForAdapterPosition(0);
        List<String> rows = new ArrayList<>();
        for (int position = 1; position <= 4; position++) {
            // the goals row scrolled out and reused for the next row, as the list does
            list.getAdapter().bindViewHolder(goals, 0);
            list.getAdapter().bindViewHolder(goals, position);
            assertNull(((ImageView) goals.itemView.findViewById(R.id.ivPlayerPosition)).getDrawable());
            rows.add(((TextView) goals.itemView.findViewById(R.id.player_position_description)).getText()
                    + "|" + ((TextView) goals.itemView.findViewById(R.id.player_position_value)).getText());
        }
        // The first three rows keep their own label; the past-clubs row leaves the label empty and
        // puts "Clubes anteriores" before the value.
        assertEquals(List.of("Títulos|1", "Club de origen|1", "Peso|1", "|Clubes anteriores 1"), rows);
    }

    @Test
    public void theAgeCountsWholeYearsUntilThisYearsBirthdayInThreeDateForms() {
        LocalDate today = LocalDate.now();
        // A birthday exactly 20 years ago counts 20. One day later the birthday is still ahead, so
        // 19. One day earlier gives 30. Slash, dot and dash dates are all read, and unreadable
        // text gives 0.
        assertEquals(20, PlayersDetailsFragment.getDiffYears(today.minusYears(20).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
        assertEquals(19, PlayersDetailsFragment.getDiffYears(today.minusYears(20).plusDays(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))));
        assertEquals(30, PlayersDetailsFragment.getDiffYears(today.minusYears(30).minusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))));
        assertEquals(0, PlayersDetailsFragment.getDiffYears("unknown"));
    }

    private static Activity startAsGuest() throws Exception {
        AppRun.start().findViewById(R.id.guestButton).performClick();
        // Returns the activity that follows the guest tap, waiting at most 10 000 ms for it.
        return AppRun.follow(10_000);
    }

    /**
     * A player with only a name and a nation; callers add extras to getExtraInfoPlayer()
     * themselves.
     */
    private static Player player(String nation) {
        Player player = new Player();
        player.setPlayerName("Jugador");
        player.setPlayerNation(nation);
        return player;
    }

    /** Adds the player to the squad, opens his details as the squad does and returns the rows' texts. */
    private static List<String> detailRows(AppCompatActivity main, Player player) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = details(main, player);
        // Each laid-out row adds two texts, label then value, so the result alternates; only rows
        // currently laid out are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.player_position_description)).getText().toString());
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.player_position_value)).getText().toString());
        }
        return rows;
    }

    /** Adds the player to the squad, opens his details as the squad does and returns their list. */
    @SuppressWarnings("unchecked")
    private static RecyclerView details(AppCompatActivity main, Player player) {
        // The list the squad screen works from; the unchecked cast is why the method suppresses
        // warnings.
        List<Player> squad = (List<Player>) MyApplication.getInstance().get("playerArrayList");
        squad.add(player);
        Bundle args = new Bundle();
        // "playerID" is the index as a string; after the add, size − 1 is the new player's index,
        // for example "7" for an eighth player.
        args.putString("playerID", String.valueOf(squad.size() - 1));
        PlayersDetailsFragment details = new PlayersDetailsFragment();
        details.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, details).addToBackStack(null).commit();
        // Gives the transaction 300 ms to commit and the list to lay out before getView() is read.
        AppRun.run(300);
        return details.getView().findViewById(R.id.player_details_list);
    }

    private static String after(List<String> texts, String label) {
        // Takes the text following the first match of the label; with the label absent, indexOf's
        // −1 makes it return the first text.
        return texts.get(texts.indexOf(label) + 1);
    }
}
