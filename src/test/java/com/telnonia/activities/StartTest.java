package com.telnonia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telnonia.AppRun;
import com.telnonia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theStartReachesTheGuestScreenAndTheGuestSeesTheServersNews() throws Exception {
        Activity guest = AppRun.start();
        assertEquals(GuestActivity.class, guest.getClass());
        assertTrue(AppRun.screenTexts().containsAll(java.util.List.of("ENTRAR COMO INVITADO",
                "REGISTRARSE CON E-MAIL", "ENTRAR CON FACEBOOK", "¿Ya tienes cuenta? Inicia sesión")));

        guest.findViewById(R.id.guestButton).performClick();
        Activity main = AppRun.follow(10_000);

        assertEquals(MainActivity.class, main.getClass());
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("Telnonia ganó el clásico ante Rivales FC"), 10_000));
    }
}
