/*
 * Drives the app under Robolectric from its start through the guest and login screens to password
 * recovery, and checks both outcomes of a recovery request. The first test registers the e-mail by
 * posting straight to the test server, so the recovery request then succeeds and the app lands
 * back on login. The second test walks the local checks in order (empty field, then an address
 * without "@") before letting an unknown address reach the server and show its refusal.
 */
package com.telnonia.activities;

import static com.telnonia.activities.Forms.GREEN;
import static com.telnonia.activities.Forms.RED;
import static com.telnonia.activities.Forms.bar;
import static com.telnonia.activities.Forms.field;
import static com.telnonia.activities.Forms.posted;
import static com.telnonia.activities.Forms.tap;
import static com.telnonia.activities.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnonia.AppRun;
import com.telnonia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryActivityTest {

    /** The start, the guest screen's login link and the login screen's link to recovery. */
    private static void openRecovery() throws Exception {
        // The login link on the first screen leads to the login screen, whose "forgot password"
        // text link is then clicked by its visible label.
        AppRun.start().findViewById(R.id.login_text).performClick();
        AppRun.follow(10_000);
        AppRun.click("¿Olvidaste tu contraseña?");
        assertEquals(PasswordRecoveryActivity.class, AppRun.follow(10_000).getClass());
    }

    @Test
    public void aKnownEmailGoesBackToLoginWithTheServersMessage() throws Exception {
        AppRun.server();
        // Registering through the server directly, not through the app's screens, makes the
        // address known before recovery is asked for.
        AppRun.post("https://www.backend.example/esports/service/user_register.php",
                "app_id=22&email=carla.rec@example.org&password=secreto1&first_name=Carla&last_name=Test");
        openRecovery();

        type(R.id.email_text_recovery, "carla.rec@example.org");
        tap(R.id.pass_recovery);

        // On success the app returns to login with the e-mail carried over and the password left
        // empty, unlike registration, which fills in both fields.
        assertEquals(LoginActivity.class, AppRun.follow(10_000).getClass());
        assertEquals("carla.rec@example.org", field(R.id.email_text));
        assertEquals("", field(R.id.password));
        assertTrue(bar("Le enviamos a carla.rec@example.org un enlace para cambiar su contraseña.", GREEN));
    }

    @Test
    public void anEmptyFieldOrAnEmailWithoutAtIsRefusedAndAnUnknownOneShowsTheServersReason() throws Exception {
        openRecovery();

        tap(R.id.pass_recovery);
        assertTrue(bar("Complete todos los campos obligatorios.", RED));
        // This address has no "@", so it fails the local format check after the empty-field check
        // has already passed.
        type(R.id.email_text_recovery, "dario.rec.example.org");
        tap(R.id.pass_recovery);
        assertTrue(bar("El e-mail no es válido.", RED));
        // The invalid address must be rejected before any "password_recovery" request carrying it
        // reaches the server.
        assertFalse(posted("password_recovery", "dario.rec.example.org"));

        type(R.id.email_text_recovery, "dario.rec@example.org");
        tap(R.id.pass_recovery);
        assertTrue(bar("El e-mail no está registrado.", RED));
        assertTrue(Forms.stays());
    }
}
