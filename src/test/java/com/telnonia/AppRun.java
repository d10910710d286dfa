package com.telnonia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/**
 * The host's part of running the app in Robolectric: the stand-in backend (once per JVM), the main
 * looper run against the real clock while the app's background tasks work, and the start of each
 * activity the app asks for, with the one it leaves paused and stopped as Android would.
 */
public final class AppRun {

    private static BackendServer server;
    private static ActivityController<? extends Activity> current;

    private AppRun() {
    }

    public static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = new BackendServer(Paths.get("stubs/server/data").toAbsolutePath())
                    .start(80, 443, Paths.get("target/standin.p12"), "standin");
        }
        return server;
    }

    /** Starts the launcher activity and follows the app until it shows the first screen after it. */
    public static Activity start() throws Exception {
        server();
        current = Robolectric.buildActivity(com.telnonia.activities.SplashScreenActivity.class).setup();
        return follow(30_000);
    }

    /** Lets the app run until it starts another activity, then shows that one. */
    public static Activity follow(long timeoutMillis) {
        Intent[] next = new Intent[1];
        if (!runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMillis)) {
            throw new AssertionError("no activity started after " + current.get().getClass().getSimpleName());
        }
        return show(next[0]);
    }

    /** Shows the activity of the intent, pausing and stopping the one on screen. */
    public static Activity show(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> previous = current;
            previous.pause();
            current = Robolectric.buildActivity(type, intent).setup();
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
            idle();
            return current.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Activity activity() {
        return current.get();
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /** Lets the app run for the given real time. */
    public static void run(long millis) {
        runUntil(() -> false, millis);
    }

    /** The texts of the visible TextViews under the view, in tree order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    public static List<String> screenTexts() {
        return texts(activity().getWindow().getDecorView());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
