/*
 * Feeds schedule XML to the live score parser and reads the resulting game list from the
 * application-wide store under "livescoreGames". The tests pin down fallback values for missing or
 * malformed attributes, and how a truncated or empty input is handled.
 */
package com.telnonia.download.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnonia.pojo.Games;
import com.telnonia.settings.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ParseLiveScoresTest {

    @Test
    public void missingOddsAreDashesAndBadNumbersAndDatesFallBack() {
        long before = System.currentTimeMillis();
        // xOdd is empty and awayOdd is absent, and both become "-". homeScore "x" becomes 0, the
        // missing awayID becomes "", and dtime "soon" falls back to the current time.
        ArrayList<Games> games = parse("<schedule><round><match id=\"7\" flag=\"2\" homeID=\"5301\" homeOdd=\"1.50\" xOdd=\"\""
                + " homeScore=\"x\" dtime=\"soon\" matchState=\"notStarted\"/></round></schedule>");

        assertEquals(1, games.size());
        Games game = games.get(0);
        assertEquals(7, game.getMatchID());
        assertEquals(2, game.getFlag());
        assertEquals("1.50", game.getHomeOdd());
        assertEquals("-", game.getxOdd());
        assertEquals("-", game.getAwayOdd());
        assertEquals(0, game.getHomeScore());
        assertEquals("", game.getAwayID());
        // The one-second slack allows for clock granularity between taking "before" and parsing.
        assertTrue(game.getDtime().getTime() >= before - 1000);
    }

    @Test
    public void aBrokenScheduleKeepsTheMatchesBeforeTheBreakAndAnEmptyOneGivesAnEmptyList() {
        // The second match is never closed, yet the first one is kept, so a break keeps the games
        // parsed before it.
        assertEquals(1, parse("<schedule><match id=\"1\" flag=\"0\"/><match id=\"2\"").size());
        assertEquals(0, parse("").size());
    }

    private static ArrayList<Games> parse(String xml) {
        new ParseLiveScores().ParseScores(new StringBuffer(xml));
        @SuppressWarnings("unchecked")
        ArrayList<Games> games = (ArrayList<Games>) MyApplication.getInstance().get("livescoreGames");
        return games;
    }
}
