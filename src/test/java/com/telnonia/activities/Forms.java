package com.telnonia.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telnonia.AppRun;
import com.telnonia.R;

import java.util.List;
import java.util.Map;

/** Typing and tapping on the account screens, and the message bars they show. */
final class Forms {

    /** The colours the notification bar gives an error and a success notice. */
    static final int RED = Color.rgb(198, 40, 40);
    static final int GREEN = Color.rgb(46, 125, 50);

    private Forms() {
    }

    static void type(int id, String text) {
        ((EditText) AppRun.activity().findViewById(id)).setText(text);
    }

    static String field(int id) {
        return ((TextView) AppRun.activity().findViewById(id)).getText().toString();
    }

    static void tap(int id) {
        AppRun.activity().findViewById(id).performClick();
        AppRun.idle();
    }

    /** Whether the screen's message bar shows the text in the colour, waiting for a reply if need be. */
    static boolean bar(String text, int color) {
        return AppRun.runUntil(() -> {
            ViewGroup bars = AppRun.activity().findViewById(R.id.rlSplashScreenMessageNotification);
            for (int i = 0; i < bars.getChildCount(); i++) {
                TextView bar = (TextView) bars.getChildAt(i);
                if (text.contentEquals(bar.getText()) && ((ColorDrawable) bar.getBackground()).getColor() == color) {
                    return true;
                }
            }
            return false;
        }, 5_000);
    }

    /** Whether the backend received a form of the script with the e-mail. */
    static boolean posted(String script, String email) throws Exception {
        List<Map<String, String>> forms = AppRun.server().received.get(script);
        return forms != null && forms.stream().anyMatch(form -> email.equals(form.get("email")));
    }

    /** Whether the app, run a little longer, opens no other screen. */
    static boolean stays() {
        AppRun.run(200);
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() == null;
    }

    /** The drawer's texts, opened on the main screen (its header greets the user). */
    static List<String> drawer() {
        ((androidx.drawerlayout.widget.DrawerLayout) AppRun.activity().findViewById(R.id.drawer_layout))
                .openDrawer(androidx.core.view.GravityCompat.START, false);
        AppRun.idle();
        return AppRun.screenTexts();
    }
}
