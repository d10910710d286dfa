package com.telnonia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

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

    /** The backend's documents. */
    public static final Path DATA = Paths.get("stubs/server/data");

    /**
     * The backend. Its ports are the JVM's, while each Robolectric sandbox (another @Config or
     * graphics mode) has its own AppRun: one that finds another sandbox's server on them stops it
     * and starts its own, with fresh state. The running one is kept in the system properties.
     */
    public static synchronized BackendServer server() throws Exception {
        return server != null && System.getProperties().get(BackendServer.class.getName()) == server ? server : serve(DATA);
    }

    /** Serves the documents of another folder (a test's changed copy of DATA) in place of the running server; serve(DATA) goes back. */
    public static synchronized BackendServer serve(Path data) throws Exception {
        Object running = System.getProperties().get(BackendServer.class.getName());
        if (running != null) {
            running.getClass().getMethod("stop").invoke(running);
        }
        server = new BackendServer(data.toAbsolutePath()).start(80, 443, Paths.get("target/standin.p12"), "standin");
        System.getProperties().put(BackendServer.class.getName(), server);
        return server;
    }

    /** Starts the launcher activity and follows the app until it shows the first screen after it. */
    public static Activity start() throws Exception {
        launch();
        return follow(30_000);
    }

    /** Starts the launcher activity (as the launcher icon does) and returns it, before it hands over. */
    public static Activity launch() throws Exception {
        server();
        current = Robolectric.buildActivity(com.telnonia.activities.SplashScreenActivity.class).setup();
        return current.get();
    }

    /**
     * Registers the user at the backend (as another device would), then logs in through the app:
     * the start, the guest screen's login link and the login screen. Returns the main screen.
     */
    public static Activity startLoggedIn(String email, String password, String firstName) throws Exception {
        server();
        post("https://www.backend.example/esports/service/user_register.php", "app_id=22&email=" + encode(email)
                + "&password=" + encode(password) + "&first_name=" + encode(firstName) + "&last_name=Test");
        Activity guest = start();
        guest.findViewById(R.id.login_text).performClick();
        Activity login = follow(10_000);
        ((EditText) login.findViewById(R.id.email_text)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return follow(10_000);
    }

    /** Opens the main screen's drawer and taps its entry showing the text. */
    public static void menu(String text) {
        ((androidx.drawerlayout.widget.DrawerLayout) activity().findViewById(R.id.drawer_layout))
                .openDrawer(androidx.core.view.GravityCompat.START, false);
        idle();
        click(text);
    }

    /** Posts a url-encoded form and returns the reply. */
    public static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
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

    /** Serves a fresh copy of DATA in place of the running server and returns it: a test changes its files (read at each request). */
    public static Path serveCopy() throws Exception {
        Path copy = Files.createTempDirectory("standin-data");
        try (Stream<Path> files = Files.walk(DATA)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = copy.resolve(DATA.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to);
                }
            }
        }
        serve(copy);
        return copy;
    }

    /**
     * The user leaves the app (home button): no process of it is in the foreground, the screen stops
     * and the services it started run. The main looper is not run here: what the app posted waits
     * for the test's next run, idle or comeBack.
     */
    public static void leave() {
        foreground(false);
        current.pause().stop();
        startServices();
    }

    /**
     * Runs the services the app started, as Android would: each built with its intent, then onCreate
     * and onStartCommand, called at once (a ServiceController's create() would first run what waits
     * on the main looper, e.g. a reply that on a device comes long after the service has started).
     */
    private static void startServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                try {
                    Service service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).get();
                    service.onCreate();
                    service.onStartCommand(intent, 0, 1);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /**
     * The app's process ends with the test, as on a device: the screen on top is closed, and with it
     * the reloads its screens run on their timers (which would otherwise post into the next test).
     */
    public static void close() {
        current.close();
        run(500); // a reload already under way ends here
    }

    /** The push service (Play services on a device) hands the app's messaging service a new token. */
    public static void newToken(String token) {
        messagingService().onNewToken(token);
        idle();
    }

    /** The push service hands the app's messaging service a message whose data carries the text. */
    public static void push(String message) {
        messagingService().onMessageReceived(new RemoteMessage(Map.of("message", message)));
        idle();
    }

    /** The service the manifest registers for the push service's events, created. */
    private static FirebaseMessagingService messagingService() {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            String name = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0).serviceInfo.name;
            return Robolectric.buildService(Class.forName(name).asSubclass(FirebaseMessagingService.class), intent).create().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user comes back to the app: the screen restarts and resumes in the foreground. */
    public static void comeBack() {
        foreground(true);
        current.restart().resume();
        idle();
    }

    /** Connects or disconnects the device's network, as Util.isNetworkConnected sees it (the host keeps reaching the server). */
    public static void online(boolean online) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    private static void foreground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(),
                new String[] {RuntimeEnvironment.getApplication().getPackageName()});
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setProcesses(List.of(process));
    }

    public static Activity activity() {
        return current.get();
    }

    /** The fragment the main screen shows. */
    public static androidx.fragment.app.Fragment fragment() {
        return ((androidx.fragment.app.FragmentActivity) activity()).getSupportFragmentManager().findFragmentById(com.telnonia.R.id.fragment_main);
    }

    /** Closes the welcome dialog the main screen shows first. */
    public static void welcomed() {
        if (runUntil(() -> screenTexts().contains("COMENZAR"), 3_000)) {
            click("COMENZAR");
        }
    }

    /** The text gzipped, as the schedules are served. */
    public static byte[] gzip(String text) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.GZIPOutputStream zip = new java.util.zip.GZIPOutputStream(out)) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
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

    /** The texts of the screen and of the dialog on top of it, if one shows. */
    public static List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            texts.addAll(texts(root));
        }
        return texts;
    }

    /** Taps the view showing the text (its nearest clickable ancestor), on the top window first. */
    public static void click(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), text);
            while (view != null && !view.isClickable()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("nothing shows \"" + text + "\" in " + screenTexts());
    }

    /** The visible view under the view that shows the text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity's window, the showing dialogs' windows and popup (a drawer group's entries), bottom first. */
    public static List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(activity().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !destroyed(dialog.getContext())) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        return roots;
    }

    /** Whether the context is (wraps) an activity that is gone: Android removes its dialogs. */
    private static boolean destroyed(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a web view asks its client before it goes to the address: a tapped link, or the server's redirect. */
    public static WebResourceRequest navigation(String url, boolean redirect) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return redirect; }
            @Override public boolean hasGesture() { return !redirect; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
