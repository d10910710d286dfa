/*
 * Checks the splash start and its gate, with every case driven by the test server's data. The
 * cases are: no connection, a missing main data file, a logged-in user, maintenance, a required
 * update, and the gate being switched off. Tests that change the gate edit a served copy of the
 * main data XML before launching. After each test, the default data is served again so the edits
 * do not carry over. Started intents are read through Robolectric's shadow application, to prove
 * that a dialog stops the app from going on.
 */
package com.telnonia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telnonia.AppRun;
import com.telnonia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** J01 start (offline, no data, logged in) and J32 the maintenance/version gate. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private static final String MAINTENANCE = "La aplicación está en mantenimiento. Vuelva a intentar más tarde.";
    private static final String NEW_VERSION = "Hay una nueva versión de la aplicación. Actualícela para continuar.";

    @After
    public void serveTheDefaultData() throws Exception {
        AppRun.run(500); // what the app still sends reaches this test's server
        // Serving the default data again undoes this test's edits to the served copy before the
        // next test runs.
        AppRun.serve(AppRun.DATA);
    }

    private static boolean shows(String text) {
        // Polls the visible texts for up to 20_000, because the dialogs appear only after the
        // download has answered.
        return AppRun.runUntil(() -> AppRun.screenTexts().contains(text), 20_000);
    }

    private static Intent nextStarted() {
        // Pops the next intent the application started; null means nothing else was launched.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void offlineTheStartShowsTheNoInternetDialogWhoseRetryDownloadsAndItSpeaksWithTheTermsOnceTheyAreHad() throws Exception {
        AppRun.online(false);
        AppRun.launch();
        // The first offline launch shows this exact wording, with "contectarse".
        assertTrue(AppRun.screenTexts().containsAll(List.of("SIN CONEXIÓN A INTERNET",
                "Disculpe, no es posible contectarse a internet.\nChequee su conexión.", "INTENTE NUEVAMENTE", "SALIR")));

        AppRun.online(true);
        AppRun.click("INTENTE NUEVAMENTE");
        assertEquals(GuestActivity.class, AppRun.follow(30_000).getClass());

        AppRun.online(false);
        AppRun.launch();
        // After one online start, a second offline launch shows the "conectarse" wording instead,
        // which the test's name ties to the terms that were downloaded in between.
        assertTrue(AppRun.screenTexts().contains("Disculpe, no es posible conectarse a internet.\nChequee su conexión."));
    }

    @Test
    public void withoutMainDataTheStartShowsTheNoDataDialogWhoseRetryDownloadsAgain() throws Exception {
        Path mainData = AppRun.serveCopy().resolve("esports/content/main_data_new22.xml");
        // Moving the main data file aside makes the server unable to deliver it, which triggers
        // the no-data dialog; moving it back lets the retry succeed.
        Path away = Files.move(mainData, mainData.resolveSibling("away.xml"));
        AppRun.launch();
        assertTrue(shows("Sin datos disponibles."));
        assertTrue(AppRun.screenTexts().containsAll(List.of("Por favor intente más tarde.", "INTENTE NUEVAMENTE")));

        Files.move(away, mainData);
        AppRun.click("INTENTE NUEVAMENTE");
        assertEquals(GuestActivity.class, AppRun.follow(30_000).getClass());
    }

    @Test
    public void aLoggedInUserIsRegisteredAgainAndStartsOnTheMainScreenWithTheServersData() throws Exception {
        AppRun.startLoggedIn("start7@example.com", "secret1", "Eva");
        // The count is taken before start() so that exactly one more "user_add" can be attributed
        // to the start of the logged-in user.
        int registrations = AppRun.server().received.get("user_add").size();

        Activity main = AppRun.start();

        assertEquals(MainActivity.class, main.getClass());
        assertEquals(registrations + 1, AppRun.server().received.get("user_add").size());
        assertEquals("Hola, Eva", ((TextView) main.findViewById(R.id.tvNameOfUser)).getText().toString());
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().containsAll(List.of(
                "Telnonia ganó el clásico ante Rivales FC", "TEL", "EMPATE", "ASU")), 10_000));
    }

    @Test
    public void mainDataInMaintenanceStopsTheStartAtItsDialog() throws Exception {
        Path mainData = AppRun.serveCopy().resolve("esports/content/main_data_new22.xml");
        Files.writeString(mainData, Files.readString(mainData).replace("appMaintenance=\"0\"", "appMaintenance=\"1\""));
        AppRun.launch();
        assertTrue(shows(MAINTENANCE));
        // The maintenance dialog has no store button, and after 500 of running no activity has
        // been started.
        assertFalse(AppRun.screenTexts().contains("Google Play"));
        AppRun.run(500);
        assertNull(nextStarted());
    }

    @Test
    public void mainDataThatProtectsTheVersionStopsTheStartAtItsDialogWhoseButtonOpensTheStore() throws Exception {
        Path mainData = AppRun.serveCopy().resolve("esports/content/main_data_new22.xml");
        // In the served copy, appVersionProtect is turned from "1" to "0", and that brings up the
        // new-version dialog.
        Files.writeString(mainData, Files.readString(mainData).replace("appVersionProtect=\"1\"", "appVersionProtect=\"0\""));
        AppRun.launch();
        assertTrue(shows(NEW_VERSION));
        AppRun.click("Google Play");
        assertEquals("market://details?id=com.telnonia", nextStarted().getDataString());
        AppRun.run(500);
        assertNull(nextStarted());
    }

    @Test
    public void switchedOffTheGateLetsTheStartThroughAndClosedWhileAwayItStopsTheAppOnReturn() throws Exception {
        Path mainData = AppRun.serveCopy().resolve("esports/content/main_data_new22.xml");
        String open = Files.readString(mainData);
        // All three attributes are replaced together. With appMaintenanceOff="1", the start still
        // reaches the guest screen, even though maintenance is "1" and appVersionProtect is "0".
        Files.writeString(mainData, open.replace("appMaintenanceOff=\"0\" appMaintenance=\"0\" appVersionProtect=\"1\"",
                "appMaintenanceOff=\"1\" appMaintenance=\"1\" appVersionProtect=\"0\""));
        assertEquals(GuestActivity.class, AppRun.start().getClass());

        AppRun.leave();
        // Rewriting from the unedited text sets appMaintenanceOff back to "0" while maintenance is
        // "1", so the return from the background hits the gate.
        Files.writeString(mainData, open.replace("appMaintenance=\"0\"", "appMaintenance=\"1\""));
        AppRun.comeBack();
        assertTrue(shows(MAINTENANCE));
    }
}
