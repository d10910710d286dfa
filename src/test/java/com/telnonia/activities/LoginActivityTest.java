/*
 * Covers LoginActivity in two tests: a login ending on the main screen with the greeting, and the
 * screen's own checks. The second test first registers a user by posting straight to
 * user_register. That way the wrong-password and unknown-email messages come from the server's
 * replies. Empty fields, an e-mail without @ and a missing network must be refused before any
 * user_login form goes out.
 */
package com.telnonia.activities;

import static com.telnonia.activities.Forms.RED;
import static com.telnonia.activities.Forms.bar;
import static com.telnonia.activities.Forms.posted;
import static com.telnonia.activities.Forms.tap;
import static com.telnonia.activities.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.telnonia.AppRun;
import com.telnonia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void aRegisteredUserLogsInAndTheDrawerGreetsHerByName() throws Exception {
        assertEquals(MainActivity.class, AppRun.startLoggedIn("ana.login@example.org", "secreto1", "Ana").getClass());

        assertTrue(Forms.drawer().contains("Hola, Ana"));
        assertTrue(com.esports.service.settings.Settings.isLoggedIn(AppRun.activity()));
    }

    @Test
    public void theScreenRefusesEmptyFieldsAndAnEmailWithoutAtAndShowsTheServersReason() throws Exception {
        AppRun.server();
        AppRun.post("https://www.backend.example/esports/service/user_register.php",
                "app_id=22&email=beto.login@example.org&password=secreto1&first_name=Beto&last_name=Test");
        AppRun.start().findViewById(R.id.login_text).performClick();
        assertEquals(LoginActivity.class, AppRun.follow(10_000).getClass());

        // Only the e-mail is filled and the password is still empty, so the required-fields
        // message must appear.
        type(R.id.email_text, "beto.login@example.org");
        tap(R.id.login_button);
        assertTrue(bar("Complete todos los campos obligatorios.", RED));
        // Now the password is set but the address has no @, so the format check must reject it.
        type(R.id.email_text, "beto.login.example.org");
        type(R.id.password, "secreto1");
        tap(R.id.login_button);
        assertTrue(bar("El e-mail no es válido.", RED));
        // Neither refused attempt may have reached the backend as a user_login form, under either
        // address.
        assertFalse(posted("user_login", "beto.login@example.org") || posted("user_login", "beto.login.example.org"));

        type(R.id.email_text, "beto.login@example.org");
        type(R.id.password, "otra-clave");
        tap(R.id.login_button);
        assertTrue(bar("Contraseña incorrecta.", RED));
        type(R.id.email_text, "nadie.login@example.org");
        tap(R.id.login_button);
        assertTrue(bar("El e-mail no está registrado.", RED));

        // With no active network the app sees no connection. The next attempt must fail locally,
        // post nothing and keep the login screen.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        type(R.id.email_text, "sinred.login@example.org");
        tap(R.id.login_button);
        assertTrue(bar("Sin conexión a internet...", RED));
        assertFalse(posted("user_login", "sinred.login@example.org"));
        assertTrue(Forms.stays());
    }
}
