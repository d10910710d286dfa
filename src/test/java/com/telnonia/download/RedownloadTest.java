/*
 * Checks what the app downloads again when it comes back from the background, for a guest and for
 * a logged-in user. Each test leaves the app, changes the network or the served main data, and
 * then returns. The guest case proves the retry with a count of "user_add" registrations on the
 * server. The user case proves it with the texts on screen, across several leave-and-return
 * cycles. Served data is reset after each test.
 */
package com.telnonia.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnonia.AppRun;
import com.telnonia.activities.GuestActivity;
import com.telnonia.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** J02 refresh: what the app downloads again when it comes back from the background. */
@RunWith(RobolectricTestRunner.class)
public class RedownloadTest {

    @After
    public void serveTheDefaultData() throws Exception {
        AppRun.run(500); // what the app still sends reaches this test's server
        AppRun.serve(AppRun.DATA);
    }

    private static int registrations() throws Exception {
        // Counts the "user_add" forms the server has received so far.
        return AppRun.server().received.get("user_add").size();
    }

    private static boolean shows(String text) {
        return AppRun.runUntil(() -> AppRun.screenTexts().contains(text), 20_000);
    }

    @Test
    public void aGuestComingBackGoesToTheGuestScreenWhichDownloadsAgainOnceOnline() throws Exception {
        AppRun.start();
        AppRun.click("ENTRAR COMO INVITADO");
        AppRun.follow(10_000);
        // Running 1_700 lets the guest start finish its requests, so the count taken next excludes
        // them and the retry must add exactly one.
        AppRun.run(1_700);
        int registrations = registrations();

        AppRun.leave();
        AppRun.online(false);
        AppRun.comeBack();
        // Coming back offline as a guest reopens the guest screen, with the no-internet dialog on
        // it.
        assertEquals(GuestActivity.class, AppRun.follow(10_000).getClass());
        assertTrue(AppRun.screenTexts().containsAll(List.of("SIN CONEXIÓN A INTERNET",
                "Disculpe, no es posible conectarse a internet.\nChequee su conexión.", "INTENTE NUEVAMENTE", "SALIR")));

        AppRun.online(true);
        AppRun.click("INTENTE NUEVAMENTE");
        assertTrue(AppRun.runUntil(() -> {
            try {
                return registrations() == registrations + 1;
            } catch (Exception e) {
                // registrations() declares Exception, so the lambda rethrows any failure as an
                // AssertionError to fail the test.
                throw new AssertionError(e);
            }
        }, 20_000));
        assertFalse(AppRun.screenTexts().contains("SIN CONEXIÓN A INTERNET"));
    }

    @Test
    public void aUserComingBackStaysOnTheMainScreenAndSeesTheListRefreshedOrTheNoDataDialogEachTimeItFails() throws Exception {
        Path mainData = AppRun.serveCopy().resolve("esports/content/main_data_new22.xml");
        String data = Files.readString(mainData);
        AppRun.startLoggedIn("back7@example.com", "secret1", "Leo");
        AppRun.run(1_700);

        AppRun.leave();
        // Changing a headline in the served file while the app is away shows whether the return
        // downloads the list again.
        Files.writeString(mainData, data.replace("Telnonia ganó el clásico ante Rivales FC", "Telnonia vuelve a la punta"));
        AppRun.comeBack();
        assertTrue(shows("Telnonia vuelve a la punta"));
        assertEquals(MainActivity.class, AppRun.activity().getClass());

        AppRun.leave();
        Path away = Files.move(mainData, mainData.resolveSibling("away.xml"));
        AppRun.comeBack();
        assertTrue(shows("Sin datos disponibles."));
        assertTrue(AppRun.screenTexts().containsAll(List.of("Por favor intente más tarde.", "INTENTE NUEVAMENTE")));

        Files.move(away, mainData);
        AppRun.click("INTENTE NUEVAMENTE");
        // Once the file is back, the retry must clear the no-data dialog while the app stays on
        // the main screen.
        assertTrue(AppRun.runUntil(() -> !AppRun.screenTexts().contains("Sin datos disponibles."), 20_000));
        assertEquals(MainActivity.class, AppRun.activity().getClass());

        AppRun.leave(); // a later failure shows the dialog again
        // Moving the file away again checks that the dialog is shown on each failure, not only the
        // first.
        Files.move(mainData, away);
        AppRun.comeBack();
        assertTrue(shows("Sin datos disponibles."));
    }
}
