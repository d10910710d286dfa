/*
 * Opens the contact form through the guest path and the drawer, then checks two things. The first
 * is the round trip of sending the form: a local required-field check, the fields sent to the
 * server, and the reply shown with the fields cleared. The second test calls the fragment's
 * processFinish callback directly, so each kind of reply can be checked without the server. A
 * reply that is not "OK" is shown and keeps what was typed; an "OK" reply is shown and clears the
 * fields.
 */
package com.telnonia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.telnonia.AppRun;
import com.telnonia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** J20: the contact form from the drawer, sent to the server and answered with its message. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsJobTest {

    /** Guest, drawer "Contacto"; returns the main screen showing the form. */
    private static Activity openContact() throws Exception {
        // Entering as a guest leads to the main screen, whose drawer entry "Contacto" shows the
        // form inside that same activity.
        AppRun.start().findViewById(R.id.guestButton).performClick();
        Activity main = AppRun.follow(10_000);
        AppRun.menu("Contacto");
        return main;
    }

    private static EditText field(Activity main, int id) {
        return main.findViewById(id);
    }

    @Test
    public void aFilledFormIsSentAndAnsweredWithTheServersMessage() throws Exception {
        Activity main = openContact();
        field(main, R.id.corre).setText("carla@fans.example");
        field(main, R.id.name).setText("Carla");
        AppRun.click("ENVIAR");
        // The message is still empty, so the form is refused locally first.
        assertTrue(AppRun.screenTexts().contains("Complete todos los campos obligatorios."));

        field(main, R.id.message_to_sent).setText("¿Cuándo abren las entradas?");
        AppRun.click("ENVIAR");
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains(
                "Gracias por su mensaje, Carla. Le responderemos a carla@fans.example."), 10_000));
        // Joining the three field texts checks that all of them were emptied after the reply.
        assertEquals("", field(main, R.id.corre).getText().toString() + field(main, R.id.name).getText()
                + field(main, R.id.message_to_sent).getText());
        List<Map<String, String>> sent = AppRun.server().received.get("send_data");
        // The last "send_data" form is the one from this send, since the server may hold earlier
        // forms.
        Map<String, String> form = sent.get(sent.size() - 1);
        assertEquals(List.of("22", "carla@fans.example", "Carla", "¿Cuándo abren las entradas?"),
                List.of(form.get("app_id"), form.get("email"), form.get("name"), form.get("message")));
    }

    @Test
    public void aReplyWithoutOkIsShownAsTheErrorAndKeepsTheForm() throws Exception {
        Activity main = openContact();
        // The fragment is looked up in the main screen's fragment_main container, where the drawer
        // entry placed it.
        ContactUsFragment contact = (ContactUsFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_main);
        field(main, R.id.name).setText("Carla");

        // The reply "Error" is shown as it stands and leaves the typed name in place.
        contact.processFinish("Error");
        assertTrue(AppRun.screenTexts().contains("Error"));
        assertEquals("Carla", field(main, R.id.name).getText().toString());

        // "OK" is itself shown as the message and clears the name field.
        contact.processFinish("OK");
        assertTrue(AppRun.screenTexts().contains("OK"));
        assertEquals("", field(main, R.id.name).getText().toString());
    }
}
