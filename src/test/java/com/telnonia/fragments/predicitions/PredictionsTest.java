/*
 * Robolectric tests of the predictions screens (matches tab, leagues tab, bet dialogs, the user's
 * bets and the ranking), each run from the app's start as a guest or a logged-in user. The local
 * server's reply for a path can be overridden through AppRun.server().replies, and every form
 * posted to user_common is recorded. common() and lastForm() read those forms back to check what
 * the app sent. The nickname and bet helpers drive the two dialogs, and tapRiv reports which
 * dialog a tap opens. Setup forces UTC; teardown restores the zone, drops overridden replies and
 * closes AppRun so no test leaks state.
 */
package com.telnonia.fragments.predicitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telnonia.AppRun;
import com.telnonia.R;
import com.telnonia.pojo.AllLinks;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * J24 the predictions' matches and leagues, J25 a bet from each place that offers odds, J26 the
 * user's bets with results and bonus, J27 the ranking, run from the app's start against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PredictionsTest {

    /**
     * Full address of the common service. Tests post to it directly, and the app's forms to it are
     * read back under the key "user_common".
     */
    private static final String COMMON = "http://www.appserver.example/esports/service/user_common.php";
    /**
     * Schedule path whose reply feeds the matches tab; replacing it changes what the next poll
     * shows.
     */
    private static final String CUSTOM = "/esports/content/schedule1/schedule_custom_22.gz";
    /**
     * Schedule of the league opened as "Copa Internacional"; one test serves it empty first.
     */
    private static final String SCHEDULE_19 = "/esports/content/schedule1/schedule_19.gz";

    /**
     * Captured when the test instance is built, before utc() replaces the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void utc() {
        // the schedules' times show as they are
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() throws Exception {
        TimeZone.setDefault(zone);
        // Removes the overrides so the next test gets the default replies.
        AppRun.server().replies.clear();
        AppRun.close();
    }

    @Test
    public void theMatchesTabListsTheServersGamesByLeague_pollsForChanges_andAGuestIsAskedToRegister() throws Exception {
        AppRun.start().findViewById(R.id.guestButton).performClick();
        AppRun.follow(10_000);
        AppRun.welcomed();
        menu("Pronósticos");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Partidos en vivo"), 10_000));
        List<String> texts = AppRun.screenTexts();
        // Tabs come first, then the matches tab's own tabs, then the live section grouped by
        // league with score and state.
        assertEquals(List.of("PRONÓSTICOS", "MIS APUESTAS", "RANKING", "POR COMENZAR", "LIGAS", "Partidos en vivo", "Liga Profesional",
                "12 / 04", "2do tiempo", "Unión Central", "1  :  0", "Sporting Este", "¿Quién ganará?", "Copa Nacional"), texts.subList(0, 14));
        // The text just before an upcoming match's date is its league name.
        int upcoming = texts.indexOf("01 / 06") - 1;
        assertEquals(List.of("Liga Profesional", "01 / 06", "Telnonia", "20:00", "Atlético Sur", "Elige el resultado del partido",
                "TEL", "EMPATE", "ASU"), texts.subList(upcoming, upcoming + 9));

        AppRun.click("TEL");
        // A guest tapping an odds button gets the register prompt instead of a bet dialog.
        assertTrue(AppRun.screenTexts().contains("Debes registrarte primero."));
        ShadowDialog.getLatestDialog().dismiss();

        // The new reply holds one live match in tournament 19 and an empty upcoming section.
        AppRun.server().replies.put(CUSTOM, AppRun.gzip("<schedule><section name=\"liveGames\"><tournament id=\"19\">"
                + "<match id=\"9202\" flag=\"1\" homeID=\"5301\" awayID=\"5308\" homeName=\"Telnonia\" awayName=\"Real Andino\" homeScore=\"3\" awayScore=\"0\" "
                + "dtime=\"2030-06-17 00:30:00\" matchState=\"secondHalf\"/></tournament></section><section name=\"upcomingGames\"/></schedule>"));
        // Nothing is tapped, so the 3 : 0 score can only arrive through the tab's own polling,
        // given up to 25 s.
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("3  :  0"), 25_000));
        assertEquals(List.of("Partidos en vivo", "Copa Internacional"), AppRun.screenTexts().subList(5, 7));
        // With the upcoming section empty, the no-data text is shown.
        assertTrue(AppRun.screenTexts().contains("Sin datos disponibles..."));

        AppRun.click("RANKING");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Invitado"), 10_000));
        // a guest has no rank of its own
        assertEquals(List.of("-", "Invitado", "-"), AppRun.screenTexts().subList(5, 8));
    }

    @Test
    public void aLeagueOrATextTheTermsLackAndARecreatedScreenKeepTheMatchesTab() throws Exception {
        // Every line naming noInternet1 is removed from the served terms ((?m) makes ^ and $ match
        // per line), so the offline text checked below comes from elsewhere.
        String terms = new String(java.nio.file.Files.readAllBytes(AppRun.DATA.resolve("esports/content/terms22_ES.xml")), java.nio.charset.StandardCharsets.UTF_8);
        AppRun.server().replies.put("/esports/content/terms22_ES.gz", AppRun.gzip(terms.replaceAll("(?m)^.*\"noInternet1\".*$", "")));
        // Tournament 88 is a league id the terms have no name for.
        AppRun.server().replies.put(CUSTOM, AppRun.gzip("<schedule><section name=\"liveGames\"><tournament id=\"88\">"
                + "<match id=\"9301\" flag=\"1\" homeID=\"5301\" awayID=\"5308\" homeName=\"Telnonia\" awayName=\"Real Andino\" homeScore=\"2\" awayScore=\"1\" "
                + "dtime=\"2030-06-17 00:30:00\" matchState=\"secondHalf\"/></tournament></section><section name=\"upcomingGames\"/></schedule>"));
        AppRun.start().findViewById(R.id.guestButton).performClick();
        AppRun.follow(10_000);
        AppRun.welcomed();
        menu("Pronósticos");
        // a league the terms don't name yet
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("2  :  1"), 10_000));

        // Rebuilds the activity through its controller; the matches tab must come back with the
        // same score.
        controller().recreate();
        AppRun.idle();
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("2  :  1"), 10_000));

        // offline, with no text for it in the terms
        AppRun.online(false);
        // Going to the background and back while offline triggers the no-connection text.
        AppRun.leave();
        AppRun.comeBack();
        assertTrue(AppRun.screenTexts().contains("No internet connection..."));
    }

    @Test
    public void theLeaguesTabOpensALeaguesGames_oneEmptyOnEntryFillsWhenThePollBringsThem() throws Exception {
        // The league's schedule starts empty so its screen opens with no games.
        AppRun.server().replies.put(SCHEDULE_19, AppRun.gzip("<schedule/>"));
        AppRun.start().findViewById(R.id.guestButton).performClick();
        AppRun.follow(10_000);
        AppRun.welcomed();
        menu("Pronósticos");
        AppRun.click("LIGAS");
        // Leagues are grouped under country or region headers.
        assertEquals(List.of("Argentina", "Liga Profesional", "Copa Nacional", "Internacional", "Copa Internacional"),
                AppRun.screenTexts().subList(5, 10));
        AppRun.click("Liga Profesional");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("UCE"), 20_000));
        assertTrue(AppRun.fragment() instanceof LiveScoresPredictionDetailsFragment);
        assertTrue(AppRun.screenTexts().containsAll(List.of("2do tiempo", "Unión Central", "1  :  0", "RIV", "EMPATE")));
        // The loading animation is hidden once the games are shown.
        assertEquals(View.INVISIBLE, AppRun.fragment().getView().findViewById(R.id.animation).getVisibility());

        AppRun.activity().onBackPressed();
        AppRun.run(300);
        AppRun.click("Copa Internacional");
        // The "link" argument ending in schedule_19.gz shows the tapped league's own schedule was
        // opened.
        assertTrue(AppRun.runUntil(() -> AppRun.fragment() instanceof LiveScoresPredictionDetailsFragment
                && AppRun.fragment().getArguments().getString("link").endsWith("schedule_19.gz"), 10_000));
        AppRun.run(500);
        // After half a second the empty schedule still shows no games.
        assertFalse(AppRun.screenTexts().contains("Real Andino"));
        // Dropping the override serves the default schedule, and the next poll has to fill the
        // screen.
        AppRun.server().replies.remove(SCHEDULE_19);
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Real Andino"), 20_000));
        assertTrue(AppRun.screenTexts().containsAll(List.of("Nacional Oeste", "1 : 2", "TEL", "RAN")));
    }

    @Test
    public void aBetFromThePredictionsListPassesTheNicknameStepIsPostedAndLocksTheMatch() throws Exception {
        AppRun.startLoggedIn("j25list@example.com", "secret25", "Eva");
        AppRun.welcomed();
        menu("Pronósticos");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("TEL"), 10_000));
        AppRun.click("TEL");
        Dialog verification = ShadowDialog.getLatestDialog();
        View confirm = verification.findViewById(R.id.verification_confirm);
        // A valid nickname alone leaves confirm disabled until the over-18 box is checked.
        assertEquals("¡Apodo disponible!", nickname(verification, "Evita"));
        assertFalse(confirm.isEnabled());
        ((CheckBox) verification.findViewById(R.id.verification_over_18)).setChecked(true);
        assertTrue(confirm.isEnabled());
        // Only letters and digits are accepted, up to 10 characters; the 11-character
        // "Evita12345x" and empty text are refused.
        assertEquals("El apodo sólo puede tener letras y números.", nickname(verification, "Evi ta"));
        assertEquals("El apodo puede tener hasta 10 caracteres.", nickname(verification, "Evita12345x"));
        assertEquals("Ingresa un apodo.", nickname(verification, ""));
        // An invalid nickname disables confirm again even with the box checked.
        assertFalse(confirm.isEnabled());
        nickname(verification, "Evita");
        AppRun.click("CONFIRMAR");

        assertTrue(AppRun.screenTexts().containsAll(List.of("CONFIRMAR APUESTA", "Liga Profesional", "Telnonia", "Atlético Sur",
                "Apuestas por: Telnonia", "Cuota: 1.85", "Billetera: 2000.00")));
        assertEquals("Ingresa un monto.", bet(""));
        assertEquals("El monto supera tu billetera.", bet("2000.5"));
        // An empty amount and 2000.5 against a wallet of 2000 are refused; 100 is accepted.
        assertEquals("¡Apuesta realizada!", bet("100"));
        // 2000 − 100 leaves 1900.00, and 100 × 1.85 gives 185.00 to win.
        assertTrue(AppRun.screenTexts().containsAll(List.of("Billetera: 1900.00", "Para ganar: 185.00")));
        // The user_id is taken from the form itself since the test doesn't know it. bet_value 1 is
        // the home side, TEL here.
        assertEquals(Map.of("key", "YOUR_API_KEY", "p", "placebet", "app_id", "22", "user_id", lastForm().get("user_id"),
                "match_id", "9004", "bet_value", "1", "bet_odd", "1.85", "bet_amount", "100"), lastForm());
        AppRun.click("CERRAR");

        AppRun.click("TEL");
        // A second tap on a match already bet shows the notice instead of the confirm dialog.
        assertTrue(AppRun.screenTexts().contains("¡Ya apostaste en este partido!"));
        assertFalse(AppRun.screenTexts().contains("CONFIRMAR APUESTA"));

        // the nickname is the account's: the ranking shows it, and after a new login no nickname is asked
        AppRun.click("RANKING");
        // The nickname must appear directly followed by the score 0.00.
        assertTrue(AppRun.runUntil(() -> Collections.indexOfSubList(AppRun.screenTexts(), List.of("Evita", "0.00")) >= 0, 10_000));
        // Logs out through the drawer header to show the nickname survives a new login.
        AppRun.activity().findViewById(R.id.navigation_header).performClick();
        AppRun.click("Cerrar sesión");
        AppRun.follow(10_000);
        AppRun.startLoggedIn("j25list@example.com", "secret25", "Eva");
        AppRun.runUntil(() -> AppRun.screenTexts().contains("APOSTAR EN EL SPONSOR"), 3_000);
        ShadowDialog.getLatestDialog().findViewById(R.id.close_btn).performClick(); // the daily sponsor popup
        menu("Pronósticos");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("RIV"), 10_000));

        // a bet the server already has (placed on another device) is refused with its reason
        AppRun.post(COMMON, "p=placebet&app_id=22&user_id=" + lastForm().get("user_id") + "&match_id=9005&bet_value=2&bet_odd=3.40&bet_amount=10");
        AppRun.click("RIV");
        // The server's refusal reason is shown in the dialog, and confirm stays enabled for
        // another try.
        assertEquals("Ya pronosticó este partido.", bet("50"));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.place_bet_confirm).isEnabled());
        AppRun.click("CANCELAR");

        AppRun.click("MIS APUESTAS");
        // The app-placed bet on 9004 is listed as pending for the home side ("LOCAL") with its
        // amount, odd and winnings.
        assertTrue(AppRun.screenTexts().containsAll(List.of("Evita", "Billetera: 1900.00", "Apuestas por: LOCAL", "Pendiente", "#9004",
                "Monto: 100   Cuota: 1.85   Para ganar: 185.00")));
    }

    @Test
    public void betsFromTheHomeOddsALeaguesGamesAndAMatchPageArePostedAndLockThere() throws Exception {
        AppRun.startLoggedIn("j25@example.com", "secret25", "Ana");
        AppRun.welcomed();
        // ASU is the away odd on the home screen's upcoming match.
        AppRun.click("ASU");
        Dialog verification = ShadowDialog.getLatestDialog();
        ((CheckBox) verification.findViewById(R.id.verification_over_18)).setChecked(true);
        nickname(verification, "Anita");
        AppRun.click("CONFIRMAR");
        assertEquals("¡Apuesta realizada!", bet("20"));
        AppRun.click("CERRAR");
        AppRun.click("ASU");
        assertTrue(AppRun.screenTexts().contains("¡Ya apostaste en este partido!"));
        // After the bet, the away odd is dimmed to alpha 0.4.
        assertEquals(0.4f, AppRun.activity().findViewById(R.id.odd_away).getAlpha(), 0.001);

        menu("Resultados");
        AppRun.click("Liga Profesional");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("RIV"), 10_000));
        AppRun.click("RIV");
        // Tapping the home odd of the league's match names that team.
        assertTrue(AppRun.screenTexts().contains("Apuestas por: Rivales FC"));
        assertEquals("¡Apuesta realizada!", bet("30"));
        AppRun.click("CERRAR");
        AppRun.run(2_600);
        AppRun.click("RIV");
        assertTrue(AppRun.screenTexts().contains("¡Ya apostaste en este partido!"));
        assertFalse(AppRun.screenTexts().contains("CONFIRMAR APUESTA"));

        AppRun.activity().onBackPressed();
        AppRun.run(300);
        AppRun.click("Copa Internacional");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Real Andino"), 10_000));
        AppRun.click("Real Andino");
        AppRun.click("EMPATE");
        // 2000 − 20 − 30 leaves 1950.00 after the first two bets.
        assertTrue(AppRun.screenTexts().containsAll(List.of("Apuestas por: EMPATE", "Cuota: 3.50", "Billetera: 1950.00")));
        assertEquals("¡Apuesta realizada!", bet("40"));
        AppRun.click("CERRAR");
        AppRun.run(2_600);
        AppRun.click("EMPATE");
        assertTrue(AppRun.screenTexts().contains("¡Ya apostaste en este partido!"));

        List<String> placed = new ArrayList<>();
        // Keeps only this user's placebet forms; the last form recorded is this user's own.
        for (Map<String, String> form : common()) {
            if ("placebet".equals(form.get("p")) && form.get("user_id").equals(lastForm().get("user_id"))) {
                placed.add(form.get("match_id") + ":" + form.get("bet_value") + "@" + form.get("bet_odd"));
            }
        }
        // Entries read match:bet_value@odd in posting order. Away is 2 (ASU on 9004), home is 1
        // (RIV's side on 9005) and draw is 3 (9202).
        assertEquals(List.of("9004:2@4.10", "9005:1@2.10", "9202:3@3.50"), placed);
    }

    @Test
    public void theSwitchesChooseTheGameOrTheRealBetDialog() throws Exception {
        AppRun.startLoggedIn("j25rules@example.com", "secret25", "Rui");
        AppRun.welcomed();
        Context context = AppRun.activity();
        // With a nickname already stored, no verification dialog opens before the switch checks.
        com.esports.service.settings.Settings.setNickName(context, "Rui");
        // The links object is shared, so its setters take effect on the next tap.
        AllLinks links = (AllLinks) MyApplication.getInstance().get("allLinks");
        menu("Resultados");
        AppRun.click("Liga Profesional");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("RIV"), 10_000));

        links.setDroidRealBet("1");
        links.setDroidBetPopup("1");
        // With real bet "1" and popup "1", the tap opens the chooser holding "JUEGO".
        assertEquals("game", tapRiv());
        AppRun.click("RIV");
        // Choosing "JUEGO" leads to the game's confirm dialog.
        AppRun.click("JUEGO");
        assertTrue(AppRun.screenTexts().contains("CONFIRMAR APUESTA"));
        AppRun.click("CANCELAR");

        // A real-bet start date in the future gives the bet dialog.
        links.setActiveRealBetFromDate("2999-01-01");
        assertEquals("bet", tapRiv());
        links.setActiveRealBetFromDate("2000-01-01");
        links.setDroidBetPopup("2");
        Settings.setNumberUserBets(context, "3");
        // With a past date and popup "2", three user bets give the chooser and two give the bet
        // dialog.
        assertEquals("game", tapRiv());
        Settings.setNumberUserBets(context, "2");
        assertEquals("bet", tapRiv());
        links.setDroidBetPopup("0");
        // Popup "0" gives the bet dialog; real bet "2" opens no dialog.
        assertEquals("bet", tapRiv());
        links.setDroidRealBet("2");
        assertEquals("", tapRiv());
    }

    @Test
    public void theUsersBetsComeAtStartWithResultsAndBonus_andAgainAfterTheBackground() throws Exception {
        String id = account("j26@example.com", "secret26", "Lu");
        AppRun.post(COMMON, "p=placebet&app_id=22&user_id=" + id + "&match_id=9001&bet_value=1&bet_odd=2.00&bet_amount=10");
        // Before login the wallet drops to 2000 − 10 − 1960 = 30. Winning 9001 returns 20 (30 + 20
        // = 50), and the +1000 bonus gives 1050.00.
        AppRun.post(COMMON, "p=placebet&app_id=22&user_id=" + id + "&match_id=9002&bet_value=1&bet_odd=1.50&bet_amount=1960");
        AppRun.startLoggedIn("j26@example.com", "secret26", "Lu");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("¡BONUS!"), 10_000));
        List<String> texts = AppRun.screenTexts();
        // The results dialog comes first, then the bonus dialog, both at the end of the screen
        // texts.
        assertEquals(List.of("TUS RESULTADOS", "Ganadas: 1", "Empatadas: 0", "Perdidas: 1", "CERRAR", "VER HISTORIAL",
                "¡BONUS!", "Recibiste un bonus en tu billetera.", "+1000.00", "Billetera: 1050.00", "CERRAR"),
                texts.subList(texts.indexOf("TUS RESULTADOS"), texts.size()));
        AppRun.click("CERRAR");
        AppRun.click("VER HISTORIAL");
        AppRun.welcomed();
        assertTrue(AppRun.fragment() instanceof PredictionsFragment);
        texts = AppRun.screenTexts();
        assertEquals(List.of("Billetera: 1050.00", "Ganadas: 1", "Empatadas: 0", "Perdidas: 1", "HISTORIAL",
                "Apuestas por: LOCAL", "Ganada", "#9001", "Monto: 10   Cuota: 2.00   Para ganar: 20.00",
                "Apuestas por: LOCAL", "Perdida", "#9002", "Monto: 1960   Cuota: 1.50   Para ganar: 2940.00"),
                texts.subList(texts.indexOf("Billetera: 1050.00"), texts.size()));

        // A new draw bet of 50 on 9005, posted while the app runs, should only show after the app
        // downloads the bets again.
        AppRun.post(COMMON, "p=placebet&app_id=22&user_id=" + id + "&match_id=9005&bet_value=3&bet_odd=3.00&bet_amount=50");
        ActivityController<?> main = controller();
        ActivityManager activityManager = (ActivityManager) AppRun.activity().getSystemService(Context.ACTIVITY_SERVICE);
        // Empties the process list the activity manager reports before the activity is paused and
        // stopped.
        Shadows.shadowOf(activityManager).setProcesses(List.of());
        main.pause().stop();
        main.restart().start().resume();
        // Waits for this user's second "userbets" form, the first being from the start.
        assertTrue(AppRun.runUntil(() -> common().stream()
                .filter(form -> "userbets".equals(form.get("p")) && id.equals(form.get("user_id"))).count() == 2, 10_000));
        AppRun.run(500);
        AppRun.click("PRONÓSTICOS");
        AppRun.click("MIS APUESTAS");
        assertTrue(AppRun.screenTexts().contains("#9005"));
        // 1050 − 50 leaves 1000.00 in the wallet.
        assertTrue(AppRun.screenTexts().containsAll(List.of("Billetera: 1000.00", "Apuestas por: EMPATE", "Pendiente")));
        // nothing settled since the last download: no results, no bonus
        assertFalse(AppRun.screenTexts().contains("TUS RESULTADOS"));
        assertFalse(AppRun.screenTexts().contains("¡BONUS!"));
    }

    @Test
    public void theRankingIsTheServersWeeklyOrMonthlyListNumberedWithTheUsersOwnRank() throws Exception {
        // Alto's 1000 at 9.50 on 9001 matches the shown 8500.00, 1000 × 9.50 less the stake.
        AppRun.post(COMMON, "p=placebet&app_id=22&user_id=" + account("j27a@example.com", "pw", "Alto")
                + "&match_id=9001&bet_value=1&bet_odd=9.50&bet_amount=1000");
        AppRun.post(COMMON, "p=placebet&app_id=22&user_id=" + account("j27b@example.com", "pw", "Bajo")
                + "&match_id=9002&bet_value=2&bet_odd=2.00&bet_amount=700");
        // Cora's only bet, 5 on 9005, is pending, so her score stays 0.00.
        String id = account("j27@example.com", "secret27", "Cora");
        AppRun.post(COMMON, "p=placebet&app_id=22&user_id=" + id + "&match_id=9005&bet_value=1&bet_odd=2.10&bet_amount=5");
        AppRun.startLoggedIn("j27@example.com", "secret27", "Cora");
        AppRun.welcomed();
        menu("Pronósticos");
        AppRun.click("RANKING");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Alto"), 10_000));
        // Period "0" is the ranking shown first, the weekly list.
        assertRanking(id, "0");
        assertTrue(AppRun.screenTexts().containsAll(List.of("8500.00", "-700.00")));

        AppRun.click("Mensual");
        // Tapping "Mensual" sends period 1; the check waits for that form before comparing.
        assertTrue(AppRun.runUntil(() -> "1".equals(lastForm().get("period")), 10_000));
        AppRun.run(500);
        assertRanking(id, "1");

        // back from the background, the ranking shown is downloaded again
        int asked = common().size();
        AppRun.leave();
        AppRun.comeBack();
        assertTrue(AppRun.runUntil(() -> common().size() > asked && "rankpage".equals(lastForm().get("p")), 10_000));
        AppRun.run(500);
        assertRanking(id, "1");
    }

    /** The ranking shows the server's reply for the user and period: rows 1..n, and "rank / count" on top. */
    private static void assertRanking(String id, String period) throws Exception {
        // Asks the server for the same page and period the app shows.
        String reply = AppRun.post(COMMON + "?p=rankpage&user_id=" + id + "&page=0&period=" + period, "");
        List<String> rows = new ArrayList<>();
        // Each user gives three texts: "rank. " with its trailing space, nickname and score.
        Matcher user = Pattern.compile("<user rank=\"(\\d+)\" nick=\"([^\"]*)\" score=\"([^\"]*)\"").matcher(reply);
        while (user.find()) {
            rows.addAll(List.of(user.group(1) + ". ", user.group(2), user.group(3)));
        }
        // Reads the total count and Cora's own rank from the reply's "me" element.
        Matcher me = Pattern.compile("count=\"(\\d+)\"><me rank=\"(\\d+)\" nick=\"Cora\" score=\"0.00\"").matcher(reply);
        assertTrue(reply, me.find());
        List<String> texts = AppRun.screenTexts();
        // The header reads "rank / count", for example "3 / 3", after the five texts before it.
        assertEquals(List.of(me.group(2) + " / " + me.group(1), "Cora", "0.00"), texts.subList(5, 8));
        // The numbered rows fill the rest of the screen texts.
        assertEquals(rows, texts.subList(8, texts.size()));
    }

    /** Taps the RIV odds and tells which dialog opens ("game", "bet" or "" for none), then closes it. */
    private static String tapRiv() {
        // Counting shown dialogs first lets a tap that opens none be detected.
        int before = ShadowDialog.getShownDialogs().size();
        AppRun.click("RIV");
        if (ShadowDialog.getShownDialogs().size() == before) {
            return "";
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the chooser holds "JUEGO"; any other dialog counts as the bet dialog.
        String kind = AppRun.texts(dialog.getWindow().getDecorView()).contains("JUEGO") ? "game" : "bet";
        dialog.dismiss();
        AppRun.idle();
        return kind;
    }

    /** Types the nickname in the 18+ dialog and returns what the dialog says of it. */
    private static String nickname(Dialog dialog, String nick) {
        ((EditText) dialog.findViewById(R.id.verification_nickname)).setText(nick);
        AppRun.idle();
        // The message is read after AppRun.idle(), so it reflects the new text.
        return AppRun.texts(dialog.findViewById(R.id.verification_message)).get(0);
    }

    /** Types the amount in the bet dialog, confirms and returns the dialog's message once it has one. */
    private static String bet(String amount) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.place_bet_amount)).setText(amount);
        AppRun.click("CONFIRMAR");
        View message = dialog.findViewById(R.id.place_bet_message);
        // The reply comes from the server, so the helper waits up to 10 s for a message.
        assertTrue(AppRun.runUntil(() -> !AppRun.texts(message).isEmpty(), 10_000));
        return AppRun.texts(message).get(0);
    }

    /** Registers the user at the backend and returns the id its login gives. */
    private static String account(String email, String password, String firstName) throws Exception {
        AppRun.server();
        AppRun.post("https://www.backend.example/esports/service/user_register.php", "app_id=22&email=" + email
                + "&password=" + password + "&first_name=" + firstName + "&last_name=Test");
        // The login reply's second "|"-separated field is the user id.
        return AppRun.post("https://www.backend.example/esports/service/user_login.php", "app_id=22&email=" + email
                + "&password=" + password).split("\\|")[1];
    }

    /** The forms user_common.php got, oldest first. */
    private static List<Map<String, String>> common() {
        try {
            // The checked exception becomes an AssertionError, so callers, including lambdas
            // passed to runUntil, need no throws clause.
            return new ArrayList<>(AppRun.server().received.get("user_common"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Map<String, String> lastForm() {
        List<Map<String, String>> forms = common();
        // Throws if no form has been recorded yet.
        return forms.get(forms.size() - 1);
    }

    private static ActivityController<?> controller() throws Exception {
        // Reads AppRun's private static "current" field to reach the running activity's
        // controller.
        java.lang.reflect.Field current = AppRun.class.getDeclaredField("current");
        current.setAccessible(true);
        return (ActivityController<?>) current.get(null);
    }

    /** Taps the drawer entry, then lets the drawer end its closing at once. */
    private static void menu(String entry) {
        AppRun.menu(entry);
        ((androidx.drawerlayout.widget.DrawerLayout) AppRun.activity().findViewById(R.id.drawer_layout))
                .closeDrawer(androidx.core.view.GravityCompat.START, false);
        // Lets the drawer's instant close and the new screen settle before the next step.
        AppRun.idle();
    }

}
