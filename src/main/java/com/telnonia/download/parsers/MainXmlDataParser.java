/*
 * Turns the main-data XML into the objects the app reads from MyApplication, using XmlHandler's
 * start and end callbacks. start builds news, tournaments, standings, players and managers and
 * attaches each one to its innermost open parent, which the current-element fields track and end
 * clears as each element closes. parseXMLFile runs the parse and publishes everything under fixed
 * keys, but only if the parse succeeds. The collections are filled in place and never cleared, so
 * a second parse on the same instance would append to them.
 */
package com.telnonia.download.parsers;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.dinamicmeritummenu.pojo.WraperParser;
import com.telnonia.R;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.HomeScreenNews;
import com.telnonia.pojo.Managers;
import com.telnonia.pojo.NewsPicture;
import com.telnonia.pojo.Player;
import com.telnonia.pojo.PlayerPicture;
import com.telnonia.pojo.Standing;
import com.telnonia.pojo.Tournament;
import com.telnonia.pojo.extraInfoPlayer;
import com.telnonia.settings.MyApplication;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * Reads the main-data document. &lt;menu&gt; belongs to WraperParser and &lt;banners&gt; to
 * CommercialParser; the rest is:
 * <pre>
 * &lt;mainData topNewsHeader="1"&gt;                       1: "top news", 0: "most read"
 *   &lt;links appMaintenanceOff="0" homeMatchID="9004" .../&gt;   attributes named like AllLinks' fields
 *   &lt;teamIcons url="http://.../teams/"/&gt;              icon = url + teamId + ".png"
 *   &lt;news newsID="1" newsType="1" newsTitle="..." newsDate="2024-05-20" newsViews="120"
 *         newsBodyURL="..." newsArticleURL="" newsYoutubeURL="" recyclerType="1" adMobId=""
 *         lists="home top news"&gt;                       lists: home, top, news, videos
 *     &lt;picture url="..." width="768" height="432" ts="1"/&gt;   widths 768, 1080, 1280, 1536
 *   &lt;/news&gt;
 *   &lt;leagues use="livescores"&gt;                         livescores or standings
 *     &lt;group name="Argentina"&gt;
 *       &lt;tournament id="17" uid="155" name="Liga Profesional" ts="1"&gt;
 *         &lt;standing team="5301" name="Telnonia" position="1" total="..." home="..." away="..."/&gt;
 *       &lt;/tournament&gt;                                 columns: points,played,won,draw,lost,scored,conceded
 *     &lt;/group&gt;
 *   &lt;/leagues&gt;
 *   &lt;squad&gt;&lt;section name="Arqueros"&gt;
 *     &lt;player id="1" name="..." number="1" position="Arquero" nation="..." age="30"&gt;
 *       &lt;picture url="..." width="768" ts="1"/&gt;
 *       &lt;info term="player_birth" value="12/03/1994"/&gt;
 *     &lt;/player&gt;
 *   &lt;/section&gt;&lt;/squad&gt;
 *   &lt;staff&gt;&lt;section name="..."&gt;
 *     &lt;manager id="m1" name="..." number="" position="..." nation="..." age="..." pastClubs="..."&gt;
 *       &lt;picture .../&gt;
 *     &lt;/manager&gt;
 *   &lt;/section&gt;&lt;/staff&gt;
 * &lt;/mainData&gt;
 * </pre>
 */
public class MainXmlDataParser extends XmlHandler {

    /**
     * Used only to decode the player placeholder; when it is null, that bitmap is not stored.
     */
    private final Context context;
    /**
     * Stays null when the document has no links element, and then any AllLinks stored earlier is
     * kept.
     */
    private AllLinks allLinks;
    private String teamIconUrl = "";
    /**
     * True unless mainData's topNewsHeader is exactly "0"; "2", for instance, also gives true.
     */
    private boolean topNewsHeader = true;
    /**
     * Keyed by the four list names put in the constructor; list names outside these four are
     * dropped.
     */
    private final LinkedHashMap<String, ArrayList<HomeScreenNews>> newsLists = new LinkedHashMap<>();
    private final LinkedHashMap<String, LinkedHashMap<String, ArrayList<Tournament>>> leagues = new LinkedHashMap<>();
    private final LinkedHashMap<String, ArrayList<Player>> playerSections = new LinkedHashMap<>();
    /**
     * Every player in document order, including players outside any section.
     */
    private final ArrayList<Player> players = new ArrayList<>();
    private final LinkedHashMap<String, ArrayList<Managers>> managerSections = new LinkedHashMap<>();
    private final ArrayList<Managers> managers = new ArrayList<>();

    /**
     * The news, group, tournament, player or manager element open right now; end resets each one,
     * so child elements attach only to their enclosing element.
     */
    private HomeScreenNews news;
    private LinkedHashMap<String, ArrayList<Tournament>> leagueGroups;
    private ArrayList<Tournament> group;
    private Tournament tournament;
    /**
     * True between the staff start and end tags, so sections read in that span hold managers
     * instead of players.
     */
    private boolean inStaff;
    private String section = "";
    private Player player;
    private Managers manager;

    public MainXmlDataParser(Context context) {
        this.context = context;
        // Filled in advance so start can add to any known list without checking for null.
        for (String list : new String[]{"home", "top", "news", "videos"}) {
            newsLists.put(list, new ArrayList<>());
        }
        leagues.put("livescores", new LinkedHashMap<>());
        leagues.put("standings", new LinkedHashMap<>());
    }

    /**
     * Stores "allLinks" (only when the document has &lt;links&gt;), "wParser", "teamIconUrl",
     * "homeScreenArrayList", "topNewsList", "topNewsHeader", "newses", "youtubeNews", "test"
     * (live-score leagues), "test1" (standings leagues), "playerArrayList", "allPlayerSections",
     * "managerses", "hashmapManagers" and "placeHolderPlayers". A malformed document changes
     * nothing.
     */
    public void parseXMLFile(StringBuffer xml) {
        // A failed parse stores nothing, not even the parts read before the error.
        if (!parse(xml)) {
            return;
        }
        MyApplication app = MyApplication.getInstance();
        if (allLinks != null) {
            app.set("allLinks", allLinks);
        }
        // WraperParser receives the raw document and reads the menu from it itself.
        app.set("wParser", new WraperParser(xml));
        app.set("teamIconUrl", teamIconUrl);
        app.set("homeScreenArrayList", newsLists.get("home"));
        app.set("topNewsList", newsLists.get("top"));
        app.set("topNewsHeader", topNewsHeader);
        app.set("newses", newsLists.get("news"));
        app.set("youtubeNews", newsLists.get("videos"));
        app.set("test", leagues.get("livescores"));
        app.set("test1", leagues.get("standings"));
        app.set("playerArrayList", players);
        app.set("allPlayerSections", playerSections);
        app.set("managerses", managers);
        app.set("hashmapManagers", managerSections);
        if (context != null) {
            app.set("placeHolderPlayers", BitmapFactory.decodeResource(context.getResources(), R.drawable.player_placeholder));
        }
    }

    @Override
    protected void start(String name, Attributes attributes) {
        switch (name) {
            case "mainData":
                topNewsHeader = !value(attributes, "topNewsHeader").equals("0");
                break;
            case "links":
                allLinks = new AllLinks();
                for (int i = 0; i < attributes.getLength(); i++) {
                    // Uses the qualified name, or the local name when the parser reports an empty
                    // qualified one, so both namespace settings reach the same setter.
                    setLink(attributes.getQName(i).isEmpty() ? attributes.getLocalName(i) : attributes.getQName(i), attributes.getValue(i));
                }
                break;
            case "teamIcons":
                teamIconUrl = value(attributes, "url");
                break;
            case "news":
                news = news(attributes);
                // A news item named in several lists is the same object in each; for example,
                // "home top" adds one instance to both lists.
                for (String list : value(attributes, "lists").split(" ")) {
                    if (newsLists.containsKey(list)) {
                        newsLists.get(list).add(news);
                    }
                }
                break;
            case "picture":
                // The picture goes to the open news item first, then to the player, then to the
                // manager.
                addPicture(attributes);
                break;
            case "leagues":
                // An unknown use value leaves leagueGroups null; its groups and tournaments are
                // still built but are not stored anywhere.
                leagueGroups = leagues.get(value(attributes, "use"));
                break;
            case "group":
                group = new ArrayList<>();
                if (leagueGroups != null) {
                    // A repeated group name replaces the earlier group in the map.
                    leagueGroups.put(value(attributes, "name"), group);
                }
                break;
            case "tournament":
                tournament = new Tournament();
                tournament.setTournamentID(number(attributes, "id", 0));
                tournament.setTourUID(value(attributes, "uid"));
                tournament.setTournamentName(value(attributes, "name"));
                tournament.setTs(value(attributes, "ts"));
                if (group != null) {
                    group.add(tournament);
                }
                break;
            case "standing":
                if (tournament != null) {
                    // Standings outside a tournament are dropped.
                    tournament.getStandings().add(standing(attributes));
                }
                break;
            case "staff":
                inStaff = true;
                break;
            case "section":
                section = value(attributes, "name");
                if (inStaff) {
                    // A repeated section name starts a new empty list that replaces the earlier
                    // one, although that section's players remain in the flat list.
                    managerSections.put(section, new ArrayList<>());
                } else {
                    playerSections.put(section, new ArrayList<>());
                }
                break;
            case "player":
                player = player(attributes);
                // Added to the flat list even when its section is not in the map.
                players.add(player);
                if (playerSections.containsKey(section)) {
                    playerSections.get(section).add(player);
                }
                break;
            case "info":
                if (player != null) {
                    player.getExtraInfoPlayer().add(new extraInfoPlayer(value(attributes, "term"), value(attributes, "value")));
                }
                break;
            case "manager":
                manager = manager(attributes);
                managers.add(manager);
                if (managerSections.containsKey(section)) {
                    managerSections.get(section).add(manager);
                }
                break;
        }
    }

    @Override
    protected void end(String name) {
        switch (name) {
            // Dropping the current reference keeps later pictures and info elements from attaching
            // to a closed element.
            case "news": news = null; break;
            case "leagues": leagueGroups = null; break;
            case "group": group = null; break;
            case "tournament": tournament = null; break;
            case "staff": inStaff = false; break;
            // Reset so a player appearing after the section closes is not added to it.
            case "section": section = ""; break;
            case "player": player = null; break;
            case "manager": manager = null; break;
        }
    }

    private void addPicture(Attributes attributes) {
        String url = value(attributes, "url");
        int width = number(attributes, "width", 0);
        String ts = value(attributes, "ts");
        // A picture inside none of the three is dropped; only news pictures keep their height.
        if (news != null) {
            news.getNewsPictures().add(new NewsPicture(url, width, number(attributes, "height", 0), ts));
        } else if (player != null) {
            player.getPlayerPictures().add(new PlayerPicture(url, width, ts));
        } else if (manager != null) {
            manager.getManagerPictures().add(new PlayerPicture(url, width, ts));
        }
    }

    private static HomeScreenNews news(Attributes attributes) {
        HomeScreenNews n = new HomeScreenNews();
        n.setNewsID(value(attributes, "newsID"));
        // newsType is set only when the attribute is present; otherwise HomeScreenNews's own
        // default stays.
        if (attributes.getValue("newsType") != null) {
            n.setNewsType(attributes.getValue("newsType"));
        }
        n.setNewsTitle(value(attributes, "newsTitle"));
        n.setNewsDate(value(attributes, "newsDate"));
        n.setNewsViews(number(attributes, "newsViews", 0));
        n.setNewsBodyURL(value(attributes, "newsBodyURL"));
        n.setNewsArticleURL(value(attributes, "newsArticleURL"));
        n.setNewsYoutubeURL(value(attributes, "newsYoutubeURL"));
        // Passes 1 as the fallback for recyclerType, while the other numbers pass 0.
        n.setRecyclerType(number(attributes, "recyclerType", 1));
        n.setAdMobId(value(attributes, "adMobId"));
        return n;
    }

    private static Standing standing(Attributes attributes) {
        Standing s = new Standing();
        s.setTeamID(value(attributes, "team"));
        s.setTeamName(value(attributes, "name"));
        s.setPosition(value(attributes, "position"));
        s.setTotal(columns(value(attributes, "total")));
        s.setHome(columns(value(attributes, "home")));
        s.setAway(columns(value(attributes, "away")));
        return s;
    }

    /** Seven numeric strings from "p,pl,w,d,l,gf,ga"; missing or non-numeric ones become "0". */
    private static String[] columns(String list) {
        // Example: "3,2,1,x" gives 3,2,1,0,0,0,0; " 4 " is trimmed to "4", "-2" is kept, and
        // values past the seventh are ignored.
        String[] columns = new String[7];
        Arrays.fill(columns, "0");
        String[] given = list.split(",");
        for (int i = 0; i < Math.min(given.length, 7); i++) {
            if (given[i].trim().matches("-?\\d+")) {
                columns[i] = given[i].trim();
            }
        }
        return columns;
    }

    private static Player player(Attributes attributes) {
        Player p = new Player();
        p.setPlayerID(value(attributes, "id"));
        p.setPlayerName(value(attributes, "name"));
        p.setPlayerNumber(value(attributes, "number"));
        p.setPlayerPosition(value(attributes, "position"));
        p.setPlayerNation(value(attributes, "nation"));
        p.setPlayerAge(value(attributes, "age"));
        return p;
    }

    private static Managers manager(Attributes attributes) {
        Managers m = new Managers(value(attributes, "id"));
        m.setManagerName(value(attributes, "name"));
        m.setManagerNumber(value(attributes, "number"));
        m.setManagerPosition(value(attributes, "position"));
        m.setManagernation(value(attributes, "nation"));
        m.setManagerAge(value(attributes, "age"));
        m.setManagerPastClubs(value(attributes, "pastClubs"));
        return m;
    }

    /**
     * Names not listed here are ignored; numeric fields go through toNumber.
     */
    private void setLink(String name, String v) {
        AllLinks l = allLinks;
        switch (name) {
            // The cast truncates toward zero, e.g. "3.7" becomes 3.
            case "appMaintenanceOff": l.setAppMaintenanceOff((int) toNumber(v)); break;
            case "appMaintenance": l.setAppMaintenance((int) toNumber(v)); break;
            case "appVersionProtect": l.setAppVersionProtect((int) toNumber(v)); break;
            case "topNewsLimit": l.setTopNewsLimit((int) toNumber(v)); break;
            case "oddBoost": l.setOddBoost((float) toNumber(v)); break;
            case "homeMatchID": l.setHomeMatchID(v); break;
            case "homeMatchTourId": l.setHomeMatchTourId(v); break;
            case "homeTournamentName": l.setHomeTournamentName(v); break;
            case "droidBetGameEnabled": l.setDroidBetGameEnabled(v); break;
            case "droidBetPopup": l.setDroidBetPopup(v); break;
            case "droidConfBetPopup": l.setDroidConfBetPopup(v); break;
            case "droidRealBet": l.setDroidRealBet(v); break;
            case "activeRealBetFromDate": l.setActiveRealBetFromDate(v); break;
            case "activeRealBetSafary": l.setActiveRealBetSafary(v); break;
            case "clubIcons": l.setClubIcons(v); break;
            case "betGameIcons": l.setBetGameIcons(v); break;
            case "betGameUnregMenu": l.setBetGameUnregMenu(v); break;
            case "betGameDollarEnabled": l.setBetGameDollarEnabled(v); break;
            case "betGameBirthScroll": l.setBetGameBirthScroll(v); break;
            case "storeURL": l.setStoreURL(v); break;
            case "ticketsURL": l.setTicketsURL(v); break;
            case "FacebookURL": l.setFacebookURL(v); break;
            case "twitterURL": l.setTwitterURL(v); break;
            case "instagramURL": l.setInstagramURL(v); break;
            case "youtubeUrl": l.setYoutubeUrl(v); break;
            case "magazineUrl": l.setMagazineUrl(v); break;
            case "eclecticaLink": l.setEclecticaLink(v); break;
            case "wallpapersMenu": l.setWallpapersMenu(v); break;
            case "galleryMenu": l.setGalleryMenu(v); break;
            case "quiz": l.setQuiz(v); break;
            case "quizTimeStamp": l.setQuizTimeStamp(v); break;
            case "tutorialImg": l.setTutorialImg(v); break;
            case "tutorialImgTs": l.setTutorialImgTs(v); break;
            case "gcmApiKey": l.setGcmApiKey(v); break;
            case "bannerTimeStamp": l.setBannerTimeStamp(v); break;
            case "sponsor24Dialog": l.setSponsor24Dialog(v); break;
            case "sponsorDlgTopIcon": l.setSponsorDlgTopIcon(v); break;
            case "sponsorDlgButton": l.setSponsorDlgButton(v); break;
            case "sponsorHomeBg": l.setSponsorHomeBg(v); break;
            case "sponsorHomeLogo": l.setSponsorHomeLogo(v); break;
            case "sponsor_api_integration": l.setSponsor_api_integration(v); break;
            case "sponsorId": l.setSponsorId(v); break;
            case "sponsorTitle": l.setSponsorTitle(v); break;
            case "sponsorName": l.setSponsorName(v); break;
            case "sponsorUrl": l.setSponsorUrl(v); break;
            case "sponsorBannerLink": l.setSponsorBannerLink(v); break;
            case "sponsorBannerLinkTimeStamp": l.setSponsorBannerLinkTimeStamp(v); break;
        }
    }

    /**
     * Text that does not parse gives 0, e.g. "abc" gives 0 and " 12 " gives 12.0.
     */
    private static double toNumber(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
