/*
 * Tests e-mail sign-up, whose page count comes from the server during the app's start. With two
 * pages, the first collects the credentials and names and the second collects the country and
 * city. With one page, the form is sent straight away. Every path that succeeds ends on the login
 * screen, with the new address filled in and a green message shown. The tests also read back the
 * forms the server received, to check what the app actually sent.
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

import android.widget.Spinner;

import com.telnonia.AppRun;
import com.telnonia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** The start (whose device registration gives the sign-up pages), then the guest screen's e-mail sign-up. */
    private static void openRegister(String signUpPages) throws Exception {
        // The page count is read while the app starts, so it has to be set on the server before
        // start() runs.
        AppRun.server().signUpPages = signUpPages;
        try {
            AppRun.start();
        } finally {
            // Putting "2" back in a finally block restores the server default even if start()
            // throws, so later tests are not affected.
            AppRun.server().signUpPages = "2";
        }
        AppRun.click("REGISTRARSE CON E-MAIL");
        assertEquals(RegisterFirstActivity.class, AppRun.follow(10_000).getClass());
    }

    private static void fillFirstPage(String email, String password) {
        type(R.id.email_text, email);
        type(R.id.password, password);
        type(R.id.first_name, "Elena");
        type(R.id.last_name, "Prueba");
    }

    /**
     * Returns the first "user_register" form the server received for that e-mail; orElseThrow
     * fails the test if the app never sent one.
     */
    private static Map<String, String> registered(String email) throws Exception {
        List<Map<String, String>> forms = AppRun.server().received.get("user_register");
        return forms.stream().filter(form -> email.equals(form.get("email"))).findFirst().orElseThrow();
    }

    @Test
    public void twoPagesRegisterTheUserWithTheChosenCountryAndOpenLoginFilledIn() throws Exception {
        openRegister("2");
        // The continue button reads "CONTINUAR" when another page follows and "REGISTRO" when the
        // page sends the form.
        assertEquals("CONTINUAR", field(R.id.register_continue));
        fillFirstPage("elena.reg@example.org", "secreto1");
        tap(R.id.register_continue);

        assertEquals(RegisterSecondActivity.class, AppRun.follow(10_000).getClass());
        Spinner country = AppRun.activity().findViewById(R.id.text_country);
        // The country spinner holds 23 entries, and "Argentina" is at position 0.
        assertEquals(23, country.getCount());
        assertEquals("Argentina", country.getItemAtPosition(0));
        // Choosing position 2 without animation and then running 200 lets the selection reach the
        // screen, where "Brasil" is expected to show and later to be sent as the country.
        country.setSelection(2, false);
        AppRun.run(200);
        assertTrue(AppRun.screenTexts().contains("Brasil"));
        type(R.id.city, "Rosario");
        tap(R.id.register_continue);

        assertEquals(LoginActivity.class, AppRun.follow(10_000).getClass());
        assertEquals("elena.reg@example.org", field(R.id.email_text));
        // Unlike recovery, a finished registration also fills the password on the login screen.
        assertEquals("secreto1", field(R.id.password));
        assertTrue(bar("Registro exitoso. Ya puede ingresar con elena.reg@example.org.", GREEN));
        Map<String, String> form = registered("elena.reg@example.org");
        assertEquals("Brasil", form.get("country"));
        assertEquals("Rosario", form.get("city"));
        assertEquals("Elena", form.get("first_name"));
    }

    @Test
    public void theFirstPageRefusesEmptyFieldsABadEmailAndAShortPassword() throws Exception {
        openRegister("2");

        type(R.id.email_text, "fede.reg@example.org");
        // With only the e-mail filled in, the required-field message comes first.
        tap(R.id.register_continue);
        assertTrue(bar("Complete todos los campos obligatorios.", RED));
        // "fede.reg@example" has an "@" but no dot after it, and it is still refused as an invalid
        // address.
        fillFirstPage("fede.reg@example", "secreto1");
        tap(R.id.register_continue);
        assertTrue(bar("El e-mail no es válido.", RED));
        // "corta" has five characters, one short of the six-character minimum that the message
        // states.
        fillFirstPage("fede.reg@example.org", "corta");
        tap(R.id.register_continue);
        assertTrue(bar("La contraseña debe tener al menos 6 caracteres.", RED));

        assertTrue(Forms.stays());
        // None of these three refusals may send a registration for the address.
        assertFalse(posted("user_register", "fede.reg@example.org"));
    }

    @Test
    public void onePageSendsAtOnceAndATakenEmailShowsTheServersReason() throws Exception {
        AppRun.server();
        AppRun.post("https://www.backend.example/esports/service/user_register.php",
                "app_id=22&email=gina.reg@example.org&password=secreto1&first_name=Gina&last_name=Test");
        openRegister("1");
        assertEquals("REGISTRO", field(R.id.register_continue));

        fillFirstPage("gina.reg@example.org", "secreto2");
        tap(R.id.register_continue);
        assertTrue(bar("El e-mail gina.reg@example.org ya está registrado.", RED));
        assertTrue(Forms.stays());

        fillFirstPage("hugo.reg@example.org", "secreto2");
        tap(R.id.register_continue);
        assertEquals(LoginActivity.class, AppRun.follow(10_000).getClass());
        assertEquals("hugo.reg@example.org", field(R.id.email_text));
        assertTrue(bar("Registro exitoso. Ya puede ingresar con hugo.reg@example.org.", GREEN));
        // A one-page sign-up never asks for a country, so the form carries an empty "country"
        // value.
        assertEquals("", registered("hugo.reg@example.org").get("country"));
    }
}
