/*
 * Checks the guest button both ways. Offline, it shows the no-connection text, keeps the guest
 * screen and starts nothing. Online, the same tap opens MainActivity with user value "0" and the
 * redownloadData flag false.
 */
package com.telnonia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.esports.service.settings.Settings;
import com.telnonia.AppRun;
import com.telnonia.settings.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J03 enter as guest. */
@RunWith(RobolectricTestRunner.class)
public class GuestActivityTest {

    @Test
    public void enteringAsGuestNeedsTheNetworkThenOpensTheMainScreenWithoutAUser() throws Exception {
        Activity guest = AppRun.start();
        AppRun.online(false);
        AppRun.click("ENTRAR COMO INVITADO");
        assertTrue(AppRun.screenTexts().contains("Sin conexión a internet..."));
        assertFalse(guest.isFinishing());
        // getNextStartedActivity takes the next started activity from the queue, so null shows the
        // offline tap started none.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        AppRun.online(true);
        AppRun.click("ENTRAR COMO INVITADO");
        assertEquals(MainActivity.class, AppRun.follow(10_000).getClass());
        assertEquals("0", Settings.getUserR(RuntimeEnvironment.getApplication()));
        assertEquals(false, MyApplication.getInstance().get("redownloadData"));
    }
}
