/*
 * Drives the guest screen's Facebook login without the SDK reaching the network. The
 * HeldGraphRequest shadow captures each Graph request the SDK would send asynchronously.
 * logInAtFacebook taps the button, returns a token to the guest activity as FacebookActivity's
 * result, and picks out the held profile request. The tests then complete that request through its
 * callback, with a profile or an error. They check what the app stored, posted to the backend and
 * showed. logInAtFacebook needs the guest screen already started by AppRun.start.
 */
package com.telnonia.activities;

import static com.telnonia.activities.Forms.RED;
import static com.telnonia.activities.Forms.bar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginFragment;
import com.telnonia.AppRun;
import com.telnonia.R;
import com.telnonia.settings.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The guest screen's Facebook login. Facebook's own part can't run here: the test answers for it,
 * as FacebookActivity's result (a token) and as the Graph "me" reply, and the app goes on from
 * there against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookLoginTest.HeldGraphRequest.class, instrumentedPackages = "com.facebook")
public class FacebookLoginTest {

    /** Holds the SDK's Graph requests for the test to answer instead of sending them to Facebook. */
    @Implements(GraphRequest.class)
    public static class HeldGraphRequest {
        /**
         * Static, so it would keep requests across logins. logInAtFacebook clears it before each
         * tap, so it only holds requests made since then.
         */
        static final List<GraphRequest> held = new ArrayList<>();

        /**
         * Robolectric injects the GraphRequest this shadow belongs to, so the held entry is the
         * SDK's own object with its parameters and callback.
         */
        @RealObject
        private GraphRequest request;

        /**
         * Replaces the asynchronous send. The request is only recorded and never sent, so its
         * callback runs only when a test calls it. Callers get a null task instead of a handle.
         */
        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            held.add(request);
            return null;
        }
    }

    /**
     * Taps the Facebook button and answers as Facebook's login screen with a token for the user;
     * returns the app's Graph request for the profile.
     */
    private static GraphRequest logInAtFacebook(Activity guest, String facebookId) throws Exception {
        HeldGraphRequest.held.clear();
        AppRun.click("ENTRAR CON FACEBOOK");
        // The tap must have started FacebookActivity. Its intent carries the login request the SDK
        // built, which the token result below has to refer to.
        Intent login = shadowOf(guest).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
        // loginKey reads the bundle and extra keys from LoginFragment's own constants, so they
        // match the names the SDK reads back.
        Parcelable request = login.getBundleExtra(loginKey("REQUEST_KEY")).getParcelable(loginKey("EXTRA_REQUEST"));
        // The token is valid for one hour from now and grants public_profile and email. Its user
        // id is the Facebook id the test passes.
        AccessToken token = new AccessToken("token-" + facebookId, "0000000000", facebookId, Arrays.asList("public_profile", "email"),
                null, null, null, new Date(System.currentTimeMillis() + 3_600_000), new Date(), null);
        // createTokenResult is not public. It is found by its parameter types (the request's
        // runtime class and AccessToken) and invoked reflectively to build the success result
        // FacebookActivity would return.
        java.lang.reflect.Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // Delivers RESULT_OK with that result to the guest activity. idle then lets the app react,
        // and its Graph requests land in held.
        shadowOf(guest).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra(loginKey("RESULT_KEY"), (Parcelable) tokenResult.invoke(null, request, token)));
        AppRun.idle();
        // The profile request is the first held one whose fields parameter mentions picture.
        // orElseThrow fails the test if the app asked for none.
        return HeldGraphRequest.held.stream()
                .filter(r -> r.getParameters().getString("fields", "").contains("picture")).findFirst().orElseThrow();
    }

    private static String loginKey(String name) throws Exception {
        Field field = LoginFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return (String) field.get(null);
    }

    /**
     * Completes the request as a successful reply on the test thread. The callback gets the raw
     * JSON text and its parsed object, with no connection made.
     */
    private static void answer(GraphRequest me, String profile) throws Exception {
        me.getCallback().onCompleted(new GraphResponse(me, null, profile, new JSONObject(profile)));
    }

    @Test
    public void facebookLoginOpensTheMainScreenGreetingTheUserWithHisPicture() throws Exception {
        Activity guest = AppRun.start();
        // The token and the profile share id 7001. The profile's 50 by 50 picture address must be
        // posted as avatar_url, while the stored picture is the Graph address built from the id.
        answer(logInAtFacebook(guest, "7001"), "{\"id\":\"7001\",\"first_name\":\"Lucas\",\"last_name\":\"Gómez\","
                + "\"email\":\"lucas.fb@example.org\",\"locale\":\"es_AR\",\"picture\":{\"data\":{\"height\":50,"
                + "\"url\":\"https://platform-lookaside.fbsbx.com/7001.jpg?h=50\",\"width\":50}}}");

        Activity main = AppRun.follow(10_000);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(Forms.drawer().contains("Hola, Lucas"));
        assertTrue(com.esports.service.settings.Settings.isLoggedIn(main));
        assertTrue(Settings.isLoggedInWithFacebook(main));
        assertEquals("Lucas Gómez", Settings.getuserName(main));
        assertEquals("https://graph.facebook.com/7001/picture?type=large", Settings.getFacebookProfilePicture(main));
        // The last user_login form is the one this login posted. action 2 and loginu holding the
        // Facebook id mark it as a Facebook login.
        List<Map<String, String>> forms = AppRun.server().received.get("user_login");
        Map<String, String> form = forms.get(forms.size() - 1);
        assertEquals("2", form.get("action"));
        assertEquals("7001", form.get("loginu"));
        assertEquals("https://platform-lookaside.fbsbx.com/7001.jpg?h=50", form.get("avatar_url"));
    }

    @Test
    public void aGraphErrorOrTheServersRefusalShowTheErrorAndTheOtherButtonsWorkAgain() throws Exception {
        Activity guest = AppRun.start();
        GraphRequest me = logInAtFacebook(guest, "7002");
        // An error reply (code 190, OAuthException) goes through the same callback and must turn
        // into the red error bar.
        me.getCallback().onCompleted(new GraphResponse(me, null, new FacebookRequestError(190, "OAuthException", "expired")));
        assertTrue(bar("Ocurrió un error. Intente nuevamente.", RED));

        // A profile without an id: the backend refuses it ("Falta el usuario de Facebook.").
        answer(logInAtFacebook(guest, "7003"), "{\"first_name\":\"Sin\",\"last_name\":\"Id\"}");
        // Waits up to ten seconds for the refusal dialog. The last root window is the topmost one
        // and must hold only the message and the CANCEL EXIT button.
        assertTrue(AppRun.runUntil(() -> AppRun.screenTexts().contains("CANCEL EXIT"), 10_000));
        List<View> windows = AppRun.roots();
        assertEquals(List.of("Ocurrió un error. Intente nuevamente.", "CANCEL EXIT"), AppRun.texts(windows.get(windows.size() - 1)));
        // The refusal must neither open another screen nor leave the user marked as logged in.
        assertTrue(Forms.stays());
        assertFalse(com.esports.service.settings.Settings.isLoggedIn(guest));

        // Once the dialog is dismissed, the login link must still lead to LoginActivity, so the
        // guest screen is not left blocked.
        AppRun.click("CANCEL EXIT");
        guest.findViewById(R.id.login_text).performClick();
        assertEquals(LoginActivity.class, AppRun.follow(5_000).getClass());
    }
}
