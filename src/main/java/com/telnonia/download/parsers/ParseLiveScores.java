package com.telnonia.download.parsers;

import com.telnonia.pojo.Games;
import com.telnonia.settings.MyApplication;

import org.xml.sax.Attributes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads a schedule: every &lt;match&gt; in document order, at any depth.
 * <pre>
 * &lt;schedule&gt;
 *   &lt;match id="9001" flag="0" homeID="5301" awayID="5302" homeName="Telnonia" awayName="Rivales FC"
 *          homeShortName="TEL" awayShortName="RIV" homeScore="2" awayScore="1"
 *          homeOdd="-" xOdd="-" awayOdd="-" dtime="2024-05-12 19:00:00" matchState="ended"/&gt;
 * &lt;/schedule&gt;
 * </pre>
 * flag: 0 finished, 1 live, 2 not started, 3 banner row; dtime is UTC; matchState is a term key;
 * an absent or "-" odd means none.
 */
public class ParseLiveScores extends XmlHandler {

    private final ArrayList<Games> games = new ArrayList<>();

    /**
     * Stores the matches as "livescoreGames"; for a malformed document, those read before the
     * error (never null).
     */
    public void ParseScores(StringBuffer schedule) {
        parse(schedule);
        MyApplication.getInstance().set("livescoreGames", games);
    }

    @Override
    protected void start(String name, Attributes attributes) {
        if (name.equals("match")) {
            games.add(game(attributes));
        }
    }

    static Games game(Attributes attributes) {
        Games game = new Games();
        game.setMatchID(number(attributes, "id", 0));
        game.setFlag(number(attributes, "flag", 0));
        game.setHomeID(value(attributes, "homeID"));
        game.setAwayID(value(attributes, "awayID"));
        game.setHomeName(value(attributes, "homeName"));
        game.setAwayName(value(attributes, "awayName"));
        game.setHomeShortName(value(attributes, "homeShortName"));
        game.setAwayShortName(value(attributes, "awayShortName"));
        game.setHomeScore(number(attributes, "homeScore", 0));
        game.setAwayScore(number(attributes, "awayScore", 0));
        game.setMatchState(value(attributes, "matchState"));
        game.setHomeOdd(odd(attributes, "homeOdd"));
        game.setxOdd(odd(attributes, "xOdd"));
        game.setAwayOdd(odd(attributes, "awayOdd"));
        try {
            game.setDtime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value(attributes, "dtime")));
        } catch (Exception ignored) {
            // keeps the default (now)
        }
        return game;
    }

    private static String odd(Attributes attributes, String name) {
        String odd = value(attributes, name);
        return odd.isEmpty() ? "-" : odd;
    }
}
