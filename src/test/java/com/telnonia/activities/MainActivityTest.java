/*
 * Runs the main screen through whole user paths. enterAsGuest goes from the launcher through the
 * guest button to MainActivity. The tests then use the drawer, the header, push messages, leaving
 * and returning, the ad-stats job and the sponsor popup. Results are checked on the started
 * intents, the stored settings and the forms the server has received, keyed by script name. After
 * each test, the remaining posts are let through and the default data is served again, for the
 * tests that served a copy.
 */
package com.telnonia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.esports.service.settings.Settings;
import com.firebase.jobdispatcher.JobService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telnonia.AppRun;
import com.telnonia.R;
import com.telnonia.fragments.home_swipe.NewsHomeFragment;
import com.telnonia.upload.DemoJobService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The main screen's drawer (menu, links, login/logout) what it does when the app comes and goes (push token, stats, ad-stats job) and the daily sponsor popup. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Prefix of the addresses the main data gives its links; each link adds its own page name.
     */
    private static final String WEB = "http://www.app-host.example/esports/content/web/page.html?l=";

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void serveTheDefaultData() throws Exception {
        AppRun.run(500); // what the app still sends reaches this test's server
        // Puts AppRun.DATA back as what the server serves before the next test.
        AppRun.serve(AppRun.DATA);
    }

    /** From the start through the guest screen to the main screen, which shows its home (and its delayed banner). */
    private static Activity enterAsGuest() throws Exception {
        AppRun.start();
        AppRun.click("ENTRAR COMO INVITADO");
        Activity main = AppRun.follow(10_000);
        // Runs 1.7 s more so the home's delayed banner has time to show before the test goes on.
        AppRun.run(1_700);
        return main;
    }

    /** Whether the home's list shows the main data's banner, which records its impression. */
    private boolean bannerShown() {
        // The stored impressions only become 0:1:1:3 once the banner has recorded its impression.
        // Polling up to ten seconds allows for the banner's delay.
        return AppRun.runUntil(() -> com.commericalmeritum.settings.Settings.getImpressions(app).equals("0:1:1:3"), 10_000);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits, without running the app's main thread, for the server to have one more form of the script. */
    private static Map<String, String> awaitForm(String script, int count) throws Exception {
        // Polls every 20 ms for up to ten seconds until the script's list holds more than count
        // forms, then returns the one at index count. With count 0 it waits for the first form. If
        // time runs out, the lookup below throws instead of returning.
        long end = System.currentTimeMillis() + 10_000;
        while (AppRun.server().received.getOrDefault(script, List.of()).size() <= count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return AppRun.server().received.get(script).get(count);
    }

    @Test
    public void theDrawerShowsTheMainDatasMenuWithItsTermsAndInicioTheHome() throws Exception {
        enterAsGuest();
        AppRun.menu("Inicio");
        // indexOfSubList is non-negative only if these entries appear consecutively and in this
        // order, from the greeting down to Contacto.
        assertTrue(Collections.indexOfSubList(AppRun.screenTexts(), List.of("Hola, invitado", "Inicio", "Noticias", "Resultados",
                "Pronósticos", "Videos", "Plantel", "Cuerpo técnico", "El Club", "Galería", "Fondos de pantalla", "Trivia",
                "Tienda", "Entradas", "Revista", "Redes sociales", "Eclectica", "Contacto")) >= 0);
        assertEquals(NewsHomeFragment.class, AppRun.fragment().getClass());
    }

    @Test
    public void eachLinkOpensItsAddressFromTheMainDataAndRecordsItsOwnStatsCode() throws Exception {
        AppRun.serveCopy();
        enterAsGuest();
        // Each row holds the menu text, the address its tap must open and the stats code its tap
        // must record.
        String[][] links = {{"Tienda", WEB + "store", "300"}, {"Entradas", WEB + "tickets", "340"}, {"Revista", WEB + "magazine", "30"},
                {"Facebook", WEB + "facebook", "210"}, {"Twitter", WEB + "twitter", "220"}, {"Instagram", WEB + "instagram", "230"},
                {"YouTube", WEB + "youtube", "240"}, {"Canal oficial", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", "21"},
                {"Eclectica", WEB + "eclectica", "850"}};
        for (String[] link : links) {
            // The social links sit inside the Redes sociales entry, so that entry is opened first
            // and the link is tapped in what it shows.
            if (List.of("Facebook", "Twitter", "Instagram", "YouTube", "Canal oficial").contains(link[0])) {
                AppRun.menu("Redes sociales");
                AppRun.click(link[0]);
            } else {
                AppRun.menu(link[0]);
            }
            Intent web = nextStarted();
            assertEquals(link[0], Intent.ACTION_VIEW, web.getAction());
            assertEquals(link[0], link[1], web.getDataString());
            AppRun.leave(); // the browser tab covers the app, then the user comes back
            AppRun.comeBack();
        }

        // Leaving after the loop sends the codes recorded by every tap in one user_stats form.
        AppRun.leave();
        String stats = awaitForm("user_stats", 0).get("stats");
        for (String[] link : links) {
            // Splitting on the code between colons, with limit -1 so trailing empty parts are
            // kept, yields one piece more than there are occurrences. A stats string holding :300:
            // once gives two pieces, so a count of 1. The colons keep code 30 from matching inside
            // 300.
            assertEquals(link[2], 1, stats.split(":" + link[2] + ":", -1).length - 1);
        }

        AppRun.comeBack();
        AppRun.menu("Eclectica"); // the last link again: its tab is gone, the link opens again
        assertEquals(WEB + "eclectica", nextStarted().getDataString());
    }

    @Test
    public void theHeaderDialogLogsTheUserOutToTheGuestScreenAndSendsAGuestToLogIn() throws Exception {
        // Tapping the header of a logged-in user must ask to confirm the logout before doing it.
        Activity main = AppRun.startLoggedIn("logout7@example.com", "secret1", "Luz");
        main.findViewById(R.id.navigation_header).performClick();
        assertTrue(AppRun.screenTexts().containsAll(List.of("¿Seguro que quieres cerrar sesión?", "CANCELAR")));
        AppRun.click("Cerrar sesión");

        assertEquals(GuestActivity.class, AppRun.follow(10_000).getClass());
        // Logout must clear the login, set the user value back to "0" and empty the stored name.
        assertFalse(Settings.isLoggedIn(app));
        assertEquals("0", Settings.getUserR(app));
        assertEquals("", com.telnonia.settings.Settings.getuserName(app));

        AppRun.click("ENTRAR COMO INVITADO");
        main = AppRun.follow(10_000);
        assertEquals("Hola, invitado", ((TextView) main.findViewById(R.id.tvNameOfUser)).getText().toString());
        // For a guest the same header offers Iniciar sesión instead of the logout question, and it
        // leads to the guest screen.
        main.findViewById(R.id.navigation_header).performClick();
        assertFalse(AppRun.screenTexts().contains("¿Seguro que quieres cerrar sesión?"));
        AppRun.click("Iniciar sesión");
        assertEquals(GuestActivity.class, AppRun.follow(10_000).getClass());
    }

    @Test
    public void aNewTokenSubscribesTheTopicAndGoesAtTheNextStartAMessageInTheBackgroundIsNotifiedUntilTheReturn() throws Exception {
        AppRun.serveCopy();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Notifications start disabled, and the first start must post a send_token form with push
        // "0". After they are enabled, the next start's form must carry a different push value.
        shadowOf(notifications).setNotificationsEnabled(false);
        enterAsGuest();
        assertEquals("0", awaitForm("send_token", 0).get("push"));

        // A new token subscribes to the global topic at once. The token itself is only posted at
        // the next start, in the second form.
        AppRun.newToken("fcm-token-1");
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("global"));

        shadowOf(notifications).setNotificationsEnabled(true);
        // While the app is in front, a message creates no notification. After leave, the same
        // message is notified with its text and opens SplashScreenActivity. Coming back clears it.
        AppRun.push("Gol en el minuto 90");
        assertEquals("in the foreground the screen gets it", 0, shadowOf(notifications).size());
        AppRun.leave();
        AppRun.push("Gol en el minuto 90");
        assertEquals(1, shadowOf(notifications).size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Gol en el minuto 90", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        AppRun.comeBack();
        assertEquals(0, shadowOf(notifications).size());

        enterAsGuest();
        // Index 1 is the second send_token form, posted by the second start with the new token.
        Map<String, String> sent = awaitForm("send_token", 1);
        assertEquals("fcm-token-1", sent.get("token"));
        assertEquals("7", sent.get("push"));
        assertEquals("22", sent.get("app_id"));
    }

    @Test
    public void goingToTheBackgroundPostsTheScreenStatsTheBannerImpressionsAndTheUsageTime() throws Exception {
        AppRun.serveCopy();
        AppRun.start();
        AppRun.run(1_100);
        AppRun.click("ENTRAR COMO INVITADO");
        AppRun.follow(10_000);
        assertTrue(bannerShown());
        assertNull("moving between screens is not going to the background", AppRun.server().received.get("user_stats"));

        AppRun.leave();
        // The stats string must start with the device id and 720, and contain a later entry with
        // the device id and 10 after a semicolon. The usage time must be at least 1. The banner's
        // recorded impressions must be posted unchanged.
        Map<String, String> stats = awaitForm("user_stats", 0);
        String device = Settings.getUserD(app);
        assertTrue(stats.get("stats").startsWith(device + ":720:"));
        assertTrue(stats.get("stats").contains(";" + device + ":10:"));
        assertTrue(Long.parseLong(stats.get("time")) >= 1);
        assertEquals("0:1:1:3", awaitForm("user_impressions", 0).get("impressions"));
    }

    @Test
    public void goingToTheBackgroundRunsTheAdStatsJobWhichPostsTheStoredImpressionsAndClearsThem() throws Exception {
        AppRun.serveCopy();
        enterAsGuest();
        assertTrue(bannerShown());
        // Read before leaving, because the job clears the stored impressions once it has posted
        // them.
        String impressions = com.commericalmeritum.settings.Settings.getImpressions(app);

        AppRun.leave();
        // (a job left running by an earlier test may post here too)
        Map<String, String> job = Map.of("key", "YOUR_STATS_KEY", "app_id", "22", "p", "adstat", "val", impressions);
        long end = System.currentTimeMillis() + 10_000;
        // Polls the test script's forms for this exact one, since other posts may arrive first.
        // The assertion message prints everything received if it never arrives.
        while (!AppRun.server().received.getOrDefault("test", List.of()).contains(job) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(AppRun.server().received.toString(), AppRun.server().received.getOrDefault("test", List.of()).contains(job));
        assertEquals("", com.commericalmeritum.settings.Settings.getImpressions(app));
    }

    @Test
    public void theAdStatsJobRunsUntilTheServerHasAnsweredItsPost() throws Exception {
        // The job service is built and started directly, without the app's scheduler, with the
        // execute action and tag adstat.
        DemoJobService job = Robolectric.buildService(DemoJobService.class).create().get();
        synchronized (AppRun.server().received) { // the server records the post, then answers, only after this block
            job.onStartCommand(new Intent(JobService.ACTION_EXECUTE).putExtra("tag", "adstat"), 0, 1);
            // While the server is held, the job has no answer and must still be running. After the
            // block, it must stop itself within ten seconds.
            assertFalse(shadowOf(job).isStoppedBySelf());
        }
        assertTrue(AppRun.runUntil(() -> shadowOf(job).isStoppedBySelf(), 10_000));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theDailySponsorPopupFitsAPhoneAndItsBarOpensTheSponsorPage() throws Exception {
        enterAsGuest();
        AppRun.click("COMENZAR"); // the welcome popup, once
        // The second entry shows the daily sponsor popup. Its images load asynchronously, so the
        // test waits for both drawables.
        enterAsGuest();
        Dialog popup = ShadowDialog.getLatestDialog();
        ImageView icon = popup.findViewById(R.id.ivPopupTopIcon);
        ImageView button = popup.findViewById(R.id.ivSponsorButton);
        assertTrue(AppRun.runUntil(() -> icon.getDrawable() != null && button.getDrawable() != null, 5_000));
        View bar = popup.findViewById(R.id.btn_betcris);
        // getGlobalVisibleRect is true only if some of the view is visible. Equal heights mean no
        // part of it is cut off by the screen.
        for (View shown : List.of(icon, button, bar)) {
            Rect onScreen = new Rect();
            assertTrue(shown.getGlobalVisibleRect(onScreen) && onScreen.height() == shown.getHeight());
        }
        // The bar opens the sponsor page and closes the popup. A third entry on the same day must
        // not show the popup again.
        bar.performClick();
        assertEquals(WEB + "sponsor", nextStarted().getDataString());
        assertFalse(popup.isShowing());
        enterAsGuest();
        assertFalse("once a day", AppRun.screenTexts().contains("APOSTAR EN EL SPONSOR"));
    }
}
