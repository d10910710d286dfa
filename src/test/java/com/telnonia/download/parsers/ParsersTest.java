/*
 * Exercises each download parser by feeding it a literal XML or JSON buffer and reading what it
 * stored. Most results land in the application-wide key-value store; the bet figures are read back
 * through Settings. The recurring rule is that a broken input leaves the earlier results in place,
 * which assertSame checks by object identity. Two inputs are exceptions: the prediction parser
 * returns null, and an empty ranking reply clears the earlier ranking.
 */
package com.telnonia.download.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.fantasygame.UserBet;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.BetUsers;
import com.telnonia.pojo.Games;
import com.telnonia.pojo.HomeScreenNews;
import com.telnonia.pojo.Player;
import com.telnonia.pojo.Tournament;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Settings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    private static Object get(String key) {
        return MyApplication.getInstance().get(key);
    }

    @Test
    public void termsGiveTheTextsTeamsTournamentsAndOfflineTexts_aBrokenOneChangesNothing() {
        new TermsParser().parseXmlFile(new StringBuffer("<terms><term id=\"regGuest\"> ENTRAR </term>"
                + "<term id=\"retryTxt\">REINTENTAR</term><team id=\"5301\" ts=\"4\"/><tournament id=\"17\">Liga</tournament></terms>"));
        Map<String, AppTerm> terms = (Map<String, AppTerm>) get("appTerms");
        // The " ENTRAR " text is trimmed, so term values lose their surrounding spaces.
        assertEquals("ENTRAR", terms.get("regGuest").getTerm());
        // The retry text is also stored under its own key, while an offline text that is absent
        // from the input stays null.
        assertEquals("REINTENTAR", get("retryTxt"));
        assertNull(get("noInternet1"));
        assertTrue(((Map<?, ?>) get("teamTermses")).containsKey("5301"));
        assertTrue(((Map<?, ?>) get("tournamentTermses")).containsKey("17"));

        new TermsParser().parseXmlFile(new StringBuffer("<terms><term id=\"x\">y</term>"));
        new TermsParser().parseXmlFile(new StringBuffer("<terms/>"));
        // Neither the unclosed document nor the empty terms element replaces the map from the
        // first parse.
        assertSame(terms, get("appTerms"));
    }

    @Test
    public void mainDataSortsNewsLeaguesAndSquad_withoutLinksKeepsThem_brokenChangesNothing() {
        AllLinks links = new AllLinks();
        // The input has no links, so the stored AllLinks object must come through the parse
        // untouched.
        MyApplication.getInstance().set("allLinks", links);
        new MainXmlDataParser(RuntimeEnvironment.getApplication()).parseXMLFile(new StringBuffer("<mainData topNewsHeader=\"0\">"
                + "<news newsID=\"1\" newsTitle=\"A\" lists=\"home news\"><picture url=\"u\" width=\"768\" height=\"432\" ts=\"2\"/></news>"
                + "<news newsID=\"2\" newsType=\"3\" lists=\"videos\"/>"
                + "<leagues use=\"standings\"><group name=\"AR\"><tournament id=\"17\" name=\"Liga\">"
                + "<standing team=\"5301\" position=\"1\" total=\"30,12,9,3,0,20,5\"/></tournament><tournament id=\"19\"/></group></leagues>"
                + "<squad><section name=\"Arqueros\"><player id=\"1\" name=\"Aguirre\"><info term=\"player_birth\" value=\"12/03/1994\"/></player></section></squad>"
                + "<staff><section name=\"DT\"><manager id=\"m1\" name=\"Gómez\"/></section></staff></mainData>"));

        assertSame(links, get("allLinks"));
        assertEquals(Boolean.FALSE, get("topNewsHeader"));
        ArrayList<HomeScreenNews> home = (ArrayList<HomeScreenNews>) get("homeScreenArrayList");
        assertEquals(1, home.size());
        assertEquals(768, home.get(0).getNewsPictures().get(0).getPicWidth());
        // A news item listed as "home news" goes into both the home list and "newses", and the
        // picture's width of 768 is parsed as a number.
        assertEquals(home, get("newses"));
        assertTrue(((List<?>) get("topNewsList")).isEmpty());
        // The item with newsType 3 in the "videos" list lands in "youtubeNews".
        assertEquals("2", ((List<HomeScreenNews>) get("youtubeNews")).get(0).getNewsID());
        List<Tournament> group = ((Map<String, ArrayList<Tournament>>) get("test1")).get("AR");
        // Standings sit under the group name "AR", and the total points are the first value of the
        // comma-separated "total" list, which is "30".
        assertEquals("30", group.get(0).getStandings().get(0).getTotalPoints());
        // A tournament with no standing elements still gets an empty standings list.
        assertTrue(group.get(1).getStandings().isEmpty());
        assertTrue(((Map<?, ?>) get("test")).isEmpty());
        Player player = ((Map<String, ArrayList<Player>>) get("allPlayerSections")).get("Arqueros").get(0);
        assertEquals("player_birth", player.getExtraInfoPlayer().get(0).getTermID());
        assertEquals(1, ((List<?>) get("managerses")).size());
        assertTrue(((Map<?, ?>) get("hashmapManagers")).containsKey("DT"));

        // This document is never closed and the parser is given a null Context; the home list from
        // the earlier parse must survive.
        new MainXmlDataParser(null).parseXMLFile(new StringBuffer("<mainData><news newsID=\"9\" lists=\"home\">"));
        assertSame(home, get("homeScreenArrayList"));
    }

    @Test
    public void theHomeMatchIsTheScheduleGameWithTheLinksMatchId_elseNone() {
        String schedule = "<schedule><match id=\"1\" flag=\"0\"/><match id=\"2\" flag=\"2\" homeOdd=\"1.85\"/></schedule>";
        AllLinks links = new AllLinks();
        links.setHomeMatchID("2");
        MyApplication.getInstance().set("allLinks", links);
        new ParseHomeMatchOdds().ParseHomeMatchOdds(new StringBuffer(schedule));
        // "homeMatchOdds" holds the schedule game whose id equals the links' home match id, here
        // match 2 with odd "1.85".
        assertEquals("1.85", ((Games) get("homeMatchOdds")).getHomeOdd());
        links.setHomeMatchID("7");
        new ParseHomeMatchOdds().ParseHomeMatchOdds(new StringBuffer(schedule));
        // No game has id 7, so the earlier result is replaced by null instead of kept.
        assertNull(get("homeMatchOdds"));
    }

    @Test
    public void predictionMatchesBySectionAndTournament_brokenGivesNull() {
        LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> sections = new ParsePredictionMatches().parseXml(new StringBuffer(
                "<schedule><section name=\"liveGames\"><tournament id=\"17\"><match id=\"1\" flag=\"1\"/></tournament></section>"
                        + "<section name=\"upcomingGames\"/></schedule>"));
        assertEquals(1, sections.get("liveGames").get("17").size());
        // The result maps section name to tournament id to games, and an empty section maps to an
        // empty map.
        assertTrue(sections.get("upcomingGames").isEmpty());
        assertNull(new ParsePredictionMatches().parseXml(new StringBuffer("<schedule><section>")));
    }

    @Test
    public void userBetsStoreWalletCountsAndBetMatches_brokenChangesNothing() {
        new ParseUserBets().ParseUserBets(new StringBuffer("{\"wallet\":1850.5,\"bonus\":100,\"won\":\"1\",\"draw\":\"0\",\"lost\":\"2\","
                + "\"bets\":[{\"matchId\":\"9004\",\"betValue\":\"3\",\"betOdd\":\"3.2\",\"betAmount\":\"50\",\"result\":\"pending\"}]}"),
                RuntimeEnvironment.getApplication());
        android.content.Context c = RuntimeEnvironment.getApplication();
        assertEquals(1850.5f, Settings.getWallet(c), 0.001);
        assertEquals(100f, Settings.getBonusAmount(c), 0.001);
        assertEquals("1", Settings.getNUmberUserBets(c));
        assertEquals("2", Settings.getUserLostGames(c));
        // Each bet's matchId maps to its betValue, so match "9004" maps to "3".
        assertEquals("3", ((Map<?, ?>) get("betMatchIds")).get("9004"));
        assertEquals("pending", ((List<UserBet>) get("userBets")).get(0).getResult());

        new ParseUserBets().ParseUserBets(new StringBuffer("Usuario no registrado."), c);
        // A plain-text reply is not JSON, so the wallet keeps 1850.5.
        assertEquals(1850.5f, Settings.getWallet(c), 0.001);
    }

    @Test
    public void rankingGivesTheListAndTheUsersOwnRank_anEmptyReplyGivesNone() {
        new ParseBetRanking().ParseBetRanking(new StringBuffer("<ranking count=\"2\"><me rank=\"2\" nick=\"Ana\" score=\"10\"/>"
                + "<user rank=\"1\" nick=\"Pepe\" score=\"90\"/><user rank=\"2\" nick=\"Ana\" score=\"10\"/></ranking>"), 0);
        List<BetUsers> users = (List<BetUsers>) get("betuserslist");
        assertEquals("Pepe", users.get(0).getUserNick());
        assertEquals("2", users.get(1).getRankCount());
        // The "me" element gives the user's own rank separately from the list of users.
        assertEquals("2", ((BetUsers) get("registerBetuser")).getUserRank());

        new ParseBetRanking().ParseBetRanking(new StringBuffer(""), 0);
        // Unlike the other parsers, an empty ranking reply clears both stored values.
        assertNull(get("betuserslist"));
        assertNull(get("registerBetuser"));
    }
}
