/*
 * Runs the app's main screen: a navigation drawer whose menu is built from data shared through
 * MyApplication, and one content container, R.id.fragment_main, into which menu tags swap
 * fragments. Web links open in a Custom Tab from API 24 up. On older devices they open in a
 * WebSocialFragment, which the four-argument openWeb adds hidden and loadedSite later reveals.
 * onCreate either forwards to the splash screen or wires the toolbar, drawer, greeting, avatar,
 * rankings button and home fragment, then sends the push token after 100 ms. onStop and onResume
 * pass the "redownloadData" flag between them so data reloads after the app has been in the
 * background, and checkFinish clears that flag.
 */
package com.telnonia.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.commericalmeritum.OpenWeb;
import com.commericalmeritum.SendUserImpressionsAndClicks;
import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.SendUserStat;
import com.dinamicmeritummenu.activities.CreateDrawerAdapter;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.dinamicmeritummenu.pojo.HandleFragments;
import com.dinamicmeritummenu.pojo.WraperParser;
import com.esports.service.main.AsyncResponsePush;
import com.esports.service.main.SendToken;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.NoInternetDialog;
import com.esports.service.settings.UtilResponse;
import com.esports.service.settings.Utils;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telnonia.R;
import com.telnonia.download.Redownload;
import com.telnonia.download.facebook.DownloadFacebookProfilePicture;
import com.telnonia.download.facebook.FacebookPictureResponse;
import com.telnonia.fantasygame.DownloadUserBets;
import com.telnonia.fantasygame.HomePopupDialog;
import com.telnonia.fragments.ContactUsFragment;
import com.telnonia.fragments.LiveScoresFragment;
import com.telnonia.fragments.WebSocialFragment;
import com.telnonia.fragments.aboutUs.ColegioFragment;
import com.telnonia.fragments.aboutUs.CountryClubFragment;
import com.telnonia.fragments.aboutUs.FormativasFragment;
import com.telnonia.fragments.aboutUs.HistoryFragment;
import com.telnonia.fragments.aboutUs.StadiumFragment;
import com.telnonia.fragments.home_swipe.NewsHomeFragment;
import com.telnonia.fragments.news.NewsFragment;
import com.telnonia.fragments.playersmanagers.ManagerFragment;
import com.telnonia.fragments.playersmanagers.PlayersFragment;
import com.telnonia.fragments.predicitions.PredictionsFragment;
import com.telnonia.fragments.standings.LeaguesFragment;
import com.telnonia.fragments.video.TvFragment;
import com.telnonia.gallery.ui.GalleryFragment;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pushnotifications.NotificationUtils;
import com.telnonia.quizconcept.QuizQuestionsActivity;
import com.telnonia.settings.AsyncResponse;
import com.telnonia.settings.Constants;
import com.telnonia.settings.LoginLogoutDialog;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Settings;
import com.telnonia.settings.Util;
import com.telnonia.upload.DemoJobService;
import com.telnonia.wallpapers.ui.WallpapersFragment;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The activity passes itself as the listener to its helpers: as the HandleFragments delegate to
 * CreateDrawerAdapter, as the picture callback to the profile picture download, as the push
 * callback to SendToken and as the delegate of WebSocialFragment. Those helpers then call back
 * into the interface methods further down.
 */
public class MainActivity extends AppCompatActivity
        implements  UtilResponse, HandleFragments, FacebookPictureResponse, AsyncResponsePush,OpenWeb, AsyncResponse {

    private ArrayList<MenuItem> headers = new ArrayList<>();

    private LinkedHashMap<String, ArrayList<MenuItem>> childs = new LinkedHashMap<>();

    /**
     * Looked up in onCreate and looked up again in onBackPressed. Every drawer listener, lock
     * change and close in this class goes through it.
     */
    DrawerLayout drawer;
    CoordinatorLayout frame;

    /**
     * Container for short in-app messages. onCreate hides it, and showNotification makes it
     * visible for 2000 ms.
     */
    public RelativeLayout notification;


    /**
     * Set only inside the branches of openWeb that build a WebSocialFragment. openFragment also
     * hands this same bundle to the news, TV, contact, wallpaper and gallery fragments, so they
     * receive whatever it holds at that moment, or null before any such openWeb call.
     */
    private Bundle bundle;

    /**
     * Content root of the window, used only for its window token when the soft keyboard is hidden.
     */
    private View view;

    /**
     * Fragment most recently put into the content container. loadedSite shows this field, so it
     * must still refer to the hidden WebSocialFragment when that callback arrives.
     */
    public Fragment fragment;

    /**
     * Taken at field construction and fetched again from getSupportFragmentManager() before
     * several transactions. Every transaction and back-stack check in this class goes through this
     * field.
     */
    public FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * Latest bet download task. onResume uses it to remove a bet-result dialog left from the
     * previous visit before it may start a new download.
     */
    public DownloadUserBets downloadUserBets;

    private Context context;

    public Activity activity;

    /**
     * Popup handed over by dismisPopUp. It is dismissed when the drawer slides or closes, on back
     * press and when a site finishes loading.
     */
    private PopupWindow pw;
    /**
     * Spinner and icon of the menu item last passed to the four-argument openFragment. Whenever
     * the drawer closes, and before the next item is recorded, the spinner is hidden and the icon
     * shown again.
     */
    private AVLoadingIndicatorView anim;
    private ImageView imageItem;

    /**
     * Built by refreshMenu as per-entry copies of the shared "appTerms" map, each holding only the
     * term ID and text. The adapter therefore receives new AppTerm objects, not the shared ones.
     */
    private LinkedHashMap<String,AppTerm> termsForModul;

    private CreateDrawerAdapter createDrawerAdapter;

    /**
     * Fades a view from full to 20% opacity. One instance is shared by the rankings button and
     * every menu tap.
     */
    private AlphaAnimation animation = new AlphaAnimation(1.0f, 0.2f);

    /**
     * True once the rankings button has opened the standings screen. While it stays true the
     * button ignores taps, and only enableRankings sets it back to false.
     */
    private boolean clickableStandings = false;

    /**
     * The same object as this, typed as HandleFragments so it can be handed to CreateDrawerAdapter
     * in refreshMenu.
     */
    private HandleFragments delegate = this;

    private AllLinks allLinks;


    /**
     * Obtained from the application instance when the activity is constructed. onResume calls
     * downloadData on it when a reload is pending.
     */
    private Redownload redownload = MyApplication.getInstance().getRedownload();

    private LoginLogoutDialog loginLogoutDialog;

    /**
     * Set in onCreate to "7" when notifications are enabled and to "0" otherwise, then passed
     * unchanged to SendToken.
     */
    String pushValue = "";

    private ImageView ivAvatar;

    /**
     * Counter read by the listener that refreashAdapter installs. The adapter is rebuilt only
     * while the counter is below 1, so only on the first drawer close after a reset.
     */
    private int adapterRefreash = 0;
    private int drawerWidth;

    private NoInternetDialog noInternetDialog;

    public OpenWeb openWeb;

    /**
     * Set just before handing control to a browser or Custom Tab, so that onStop does not treat
     * that stop as the app going to the background. onResume clears it.
     */
    public boolean openingWeb = false;
    /**
     * Set to false after the first bet download in onCreate, and back to true when onStop sees the
     * app go to the background.
     */
    private boolean firstTimeInApp = true;

    /**
     * Created in onCreate, registered for two actions in onResume and unregistered in onPause, so
     * it only receives broadcasts while the activity is in the foreground.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Builds the screen or forwards to the splash screen. Fields such as context, activity and
     * allLinks are assigned before the dialogs, downloads and menu code that read them, so the
     * order of these steps matters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Starts the Mobile Ads SDK with the app ID before any layout code runs.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        // When the check reports true, finish() runs before startActivity so this activity does
        // not stay on the back stack, and none of the setup below runs.
        if(Util.chekingData()){
            Intent intentM = new Intent(getApplicationContext(), SplashScreenActivity.class);
            finish();
            startActivity(intentM);

        }else {


            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // An empty title keeps the toolbar free of text next to the drawer icon.
            getSupportActionBar().setTitle("");

            context = this;

            openWeb = this;

            activity = this;

            // Read from the application-wide store before the bet dialog below uses it.
            allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");

            frame = findViewById(R.id.coordiantor);

            drawer = findViewById(R.id.drawer_layout);

            // A transparent scrim keeps the content from being dimmed while the drawer is open.
            drawer.setScrimColor(Color.TRANSPARENT);

            view = this.getWindow().getDecorView().findViewById(android.R.id.content);

            // Shows the home popup until Settings reports it as shown. After that, the bet dialog
            // is set up in its place.
            if (!Settings.isHomePopupShown(this)) {
                new HomePopupDialog(this).showDialog();
            } else {
                Util.setupBetDialog(this, allLinks);
            }

            activity = this;
            // Publishes this activity's context under "guestContext" in the application store so
            // other components can reach it.
            MyApplication.getInstance().set("guestContext", context);

            loginLogoutDialog = new LoginLogoutDialog(activity, getSupportFragmentManager());
            notification = findViewById(R.id.rlSplashScreenMessageNotification);

            notification.setVisibility(View.GONE);

            // Extends the standard toggle so that drawer movement also dismisses the popup, hides
            // the keyboard and restores the loading item's icon.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

                /**
                 * Listener drawer
                 */
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    if (pw != null) {
                        pw.dismiss();
                    }

                    // Rebuilds the menu only after the drawer has closed, so the open menu is
                    // never replaced. The flag is then cleared, so each finished redownload causes
                    // exactly one rebuild.
                    if (MyApplication.getInstance().isNewRedownloadisFinished() && MyApplication.getInstance().get("appTerms") != null && MyApplication.getInstance().get("wParser") != null) {

                        refreshMenu();
                        MyApplication.getInstance().setNewRedownloadisFinished(false);

                    }
                    // Puts the icon back in place of the spinner for the item that was loading
                    // when the drawer closed.
                    if (anim != null ) {
                        anim.setVisibility(View.INVISIBLE);

                    }
                    if (imageItem != null) {
                        imageItem.setVisibility(View.VISIBLE);
                    }


                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);

                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    super.onDrawerSlide(drawerView, slideOffset);

                    // Hides the soft keyboard as soon as the drawer starts to move, using the
                    // window token of the content root.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    if (pw != null) {
                        pw.dismiss();
                    }
                }
            };

            if (Util.isNotificationEnabled(context)) {
                pushValue = "7";
            } else {
                pushValue = "0";
            }
            // Builds the menu immediately when both shared objects already exist. Otherwise the
            // drawer-close listener above builds it once a redownload has finished.
            if (MyApplication.getInstance().get("appTerms") != null && MyApplication.getInstance().get("wParser") != null) {
                refreshMenu();
            }

            ivAvatar = (ImageView) findViewById(R.id.user_picture);
            TextView tvNameOfUser = findViewById(R.id.tvNameOfUser);
            tvNameOfUser.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

            // The greeting depends on login state. A guest sees the "holaGuest" term, and a
            // logged-in user sees the "holaUser" term followed by ", " and the stored name. "Hello
            // Guest" and "Hello" are used when the term is missing. Nothing is set when "appTerms"
            // itself is absent.
            if (MyApplication.getInstance().get("appTerms") != null) {
                if (!com.esports.service.settings.Settings.isLoggedIn(getApplicationContext())) {
                    if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("holaGuest") == null) {
                        tvNameOfUser.setText("Hello Guest");
                    } else {
                        tvNameOfUser.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("holaGuest").getTerm());
                    }

                } else {

                    if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("holaUser") == null) {
                        tvNameOfUser.setText("Hello");
                    } else {
                        tvNameOfUser.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("holaUser").getTerm() + ", " + com.esports.service.settings.Settings.getName(getApplicationContext()));
                    }
                }
            }

            // A stored value of "0" means there is no picture to fetch. Any other value is passed
            // as the download argument on the thread pool, and the bitmap comes back through
            // returnPicture.
            if (!Settings.getFacebookProfilePicture(getApplicationContext()).equals("0")) {
                DownloadFacebookProfilePicture mDownloadFacebookProfilePicture = new DownloadFacebookProfilePicture();
                mDownloadFacebookProfilePicture.facebookPictureResponse = this;
                mDownloadFacebookProfilePicture.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Settings.getFacebookProfilePicture(getApplicationContext()));
            }


            RelativeLayout header = findViewById(R.id.navigation_header);
            header.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Tapping the drawer header opens the login/logout dialog created earlier in
                    // onCreate.
                    loginLogoutDialog.showDialog();

                }

            });

            drawer.addDrawerListener(toggle);
            toggle.syncState();

            ImageView btnRanking = findViewById(R.id.rankings_button);
            btnRanking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The guard drops repeat taps once standings are open. The back stack is
                    // cleared first, so the standings screen sits on a single new entry above
                    // whatever remains.
                    if (!clickableStandings) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(MainActivity.this.view.getWindowToken(), 0);

                        view.startAnimation(animation);

                        fragment = new LeaguesFragment();

                        Util.clearFragmentBackStack(fragmentManager);

                        // The manager is fetched again so the transaction runs on the activity's
                        // current support manager.
                        fragmentManager = getSupportFragmentManager();
                        fragmentManager
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                                .replace(R.id.fragment_main, fragment)
                                .addToBackStack(null)
                                .commit();

                        clickableStandings = true;
                    }
                }
            });


            // Starts the bet download only when the stored user value is not "0". Elsewhere in
            // this class, "0" sends the user to GuestActivity.
            if (!com.esports.service.settings.Settings.getUserR(context).equals("0")) {

                downloadUserBets = new DownloadUserBets(context);
                downloadUserBets.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                firstTimeInApp = false;

                Log.i("download_userbet_data", "download_userbet_data");

            }

            // The home fragment is added only after the drawer and toolbar exist, so menu taps
            // have a container to replace into.
            showHomeScreenFragment();


            // Sends the push token 100 ms later on the main thread's Handler, with this activity
            // as the callback. The response is only logged, in beginPushResponse.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    final SendToken mToken = new SendToken(getApplicationContext(), Constants.APP_ID, Settings.getRegIdToken(context), pushValue);
                    mToken.asyncResponsePush = MainActivity.this;
                    mToken.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
            }, 100);

            // Only the "registrationComplete" action has an effect: it subscribes this install to
            // the "global" messaging topic.
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("registrationComplete")) {
                        FirebaseMessaging.getInstance().subscribeToTopic("global");
                    } else if (intent.getAction().equals("pushNotification")) {
                        intent.getStringExtra("message");
                    }
                }
            };
        }


    }

    /**
     * Wall-clock time set in onStart. onStop turns the elapsed time into whole seconds.
     */
    long currentTime;


    /**
     *  SubMenu refeash
     */
    private void refreshMenu(){
        // Copies each entry into a new AppTerm with only its ID and text. An empty shared map
        // yields an empty copy. Constructing CreateDrawerAdapter with the drawer is what rebuilds
        // the menu; the reference is only kept in a field.
        LinkedHashMap<String,AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        termsForModul = new LinkedHashMap<>();

        for (Map.Entry entry : appTerms.entrySet()) {
            AppTerm term = new AppTerm();
            term.setTermID(((AppTerm) entry.getValue()).getTermID());
            term.setTerm(((AppTerm) entry.getValue()).getTerm());
            termsForModul.put((String) entry.getKey() , term);
        }
        createDrawerAdapter = new CreateDrawerAdapter((WraperParser) MyApplication.getInstance().get("wParser"), this, drawer, termsForModul, getSupportFragmentManager(), delegate);
    }

    /**
     * Uses add rather than replace, and names the back-stack entry "first_fragment" so
     * clearHomeFrag can find it later. The manager is also stored in the application store for
     * other components.
     */
    private void showHomeScreenFragment(){

        fragment = new NewsHomeFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.fragment_main, fragment).addToBackStack("first_fragment").commit();
        MyApplication.getInstance().set("fragmentManager", fragmentManager);
    }

    /**
     * Called while a hidden web page loads, by the four-argument openWeb and by touches on a table
     * registered through lockNavigationMenu. loadedSite undoes it through unLockNavigationDrawer.
     */
    public void lockNavigationDrawer() {

        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);

    }

    public void unLockNavigationDrawer() {

        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

    }

    /**
     * Restores the item's icon straight away, but closes the drawer 100 ms later on the main
     * thread's Handler, after the tap's fade has started.
     */
    public void closeDrawer(){
        if (anim != null ) {
            anim.setVisibility(View.INVISIBLE);

        }
        if (imageItem != null) {
            imageItem.setVisibility(View.VISIBLE);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawer.closeDrawer(GravityCompat.START);
            }
        }, 100);
    }

    /**
     * Re-arms the rankings button. After a tap, later taps are ignored until this is called.
     */
    public void enableRankings() {
        clickableStandings = false;
    }

    /**
     * Pairs with the registrations in onResume, so the receiver is never left registered while the
     * activity is paused.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    /**
     * Repeats the data check from onCreate each time the activity becomes visible, and forwards to
     * the splash screen when it reports true.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if(Util.chekingData()){
            Intent intentM = new Intent(getApplicationContext(), SplashScreenActivity.class);
            finish();
            startActivity(intentM);

        }

        // Start of the visible period that onStop measures.
        currentTime = System.currentTimeMillis();

    }

    /**
     * Removes the login dialog, decides whether the app really went to the background, reports the
     * visible time, and removes the no-internet dialog, all before super.onStop().
     */
    @Override
    protected void onStop() {
        loginLogoutDialog.removeDialog();

        // All three conditions must hold. If a browser or Custom Tab was opened from here, or the
        // YouTube player is active, the stop is not treated as leaving the app.
        if (!openingWeb && NotificationUtils.isAppIsInBackground(this) && !MyApplication.getInstance().isYoutubeActive()) {

            // onResume reads this flag to restart the downloads.
            MyApplication.getInstance().set("redownloadData",true);

            firstTimeInApp = true;

            // Statistics are sent only with a network connection. Impressions and user stats run
            // as async tasks, and a job tagged "adstat" is scheduled with DemoJobService.
            if(Util.isNetworkConnected(context)) {
                SendUserImpressionsAndClicks sendImpressions = new SendUserImpressionsAndClicks(context, Constants.APP_ID);
                sendImpressions.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
                dispatcher.schedule(dispatcher.newJobBuilder().setService(DemoJobService.class).setTag("adstat").build());
                SendUserStat sendUserStat = new SendUserStat(context, Constants.APP_ID);
                sendUserStat.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);



            }
        }

        // Integer division drops the milliseconds. For example, with a start of 10 000 ms and a
        // stop of 75 500 ms, 65 500 / 1000 gives 65 seconds.
        long timePassed = (System.currentTimeMillis() - currentTime) / 1000;

        Utils.measureTime(getApplicationContext(),timePassed);

        if (noInternetDialog != null) {
            noInternetDialog.removeNoInternetDialog();
        }



        super.onStop();

    }

    /**
     * Closre drawer when back pressuered.
     */
    @Override
    public void onBackPressed() {
        // The drawer is looked up again before use. An open drawer is closed along with any popup.
        // Otherwise one entry is popped only when there are at least two, so the home entry stays.
        // With a single entry the press does nothing, because super.onBackPressed() is never
        // called.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            if (pw != null) {
                pw.dismiss();
            }
        } else if (fragmentManager.getBackStackEntryCount() > 1) {

            fragmentManager.popBackStack();
        }


    }

    /**
     * From API 24 the link opens in a Custom Tab, with openingWeb set so onStop ignores the stop.
     * Below that, a WebSocialFragment with "animation" false replaces the content right away and
     * the drawer closes.
     */
    public void openWeb(String link, Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // The back stack is cleared before the tab opens, so only entries added afterwards
            // remain when the user returns.
            Util.clearFragmentBackStack(fragmentManager);

            openingWeb = true;

            // The URL to be launched
            Uri launchUri = Uri.parse(link);

            // Creating the intent
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

            // The tab's toolbar uses the app's gray. The entry animations match the in-app
            // fragment slide, and the exit animations are the platform's slide pair.
            intentBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.main_gray_color));
            intentBuilder.setStartAnimations(context, R.anim.enter_from_right, R.anim.exit_to_left);
            intentBuilder.setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            CustomTabsIntent customTabsIntent = intentBuilder.build();

            // Launching the URL
            customTabsIntent.launchUrl(context, launchUri);

        } else {


            // A new bundle replaces the shared field, and openFragment later passes this same
            // bundle to several menu fragments.
            bundle = new Bundle();

            fragmentManager = getSupportFragmentManager();

            Util.clearFragmentBackStack(fragmentManager);

            fragment = new WebSocialFragment();

            bundle.putBoolean("animation", false);

            bundle.putString("link", link);

            fragment.setArguments(bundle);

            fragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_main, fragment)
                    .addToBackStack(null)
                    .commit();

            closeDrawer();
        }
    }

    /**
     * Same split by API level as the two-argument version. Below API 24, the web fragment is added
     * hidden with "animation" true, the drawer is locked, the item's spinner is shown, and this
     * activity becomes the fragment's delegate so that loadedSite can reveal the page.
     */
    public void openWeb(String link, Context context, AVLoadingIndicatorView avProgressBar, ImageView imageItem) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Util.clearFragmentBackStack(fragmentManager);

            openingWeb = true;

            // The URL to be launched
            Uri launchUri = Uri.parse(link);

            // Creating the intent
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

            intentBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.main_gray_color));
            intentBuilder.setStartAnimations(context, R.anim.enter_from_right, R.anim.exit_to_left);
            intentBuilder.setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            CustomTabsIntent customTabsIntent = intentBuilder.build();

            // Launching the URL
            customTabsIntent.launchUrl(context, launchUri);

        } else {

            bundle = new Bundle();

            fragmentManager = getSupportFragmentManager();

            Util.clearFragmentBackStack(fragmentManager);

            fragment = new WebSocialFragment();

            lockNavigationDrawer();

            // The fragment is also stored in the application store under "fragment" so other
            // components can reach it.
            MyApplication.getInstance().set("fragment", fragment);

            ((WebSocialFragment) fragment).delegate = this;

            bundle.putString("link", link);
            bundle.putBoolean("animation", true);


            fragment.setArguments(bundle);


            avProgressBar.setVisibility(View.VISIBLE);

            // Replace and hide run in one transaction, so the page loads out of sight until
            // loadedSite shows it.
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_main, fragment)
                    .addToBackStack(null)
                    .hide(fragment)
                    .commit();
        }
    }

    /**
     * Clears openingWeb, tidies leftover UI, restarts the downloads when onStop flagged a reload,
     * registers the receiver and clears notifications.
     */
    @Override
    protected void onResume() {

        super.onResume();

        openingWeb = false;

        // Removes a bet-result dialog from the previous download before a new one may be started.
        if (downloadUserBets != null && downloadUserBets.betResultDialog != null) {
            downloadUserBets.betResultDialog.removeDialog();
        }

        final InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }

        // "redownloadData" is set to true by onStop after a real background stop, and to false by
        // checkFinish.
        if((Boolean) MyApplication.getInstance().get("redownloadData")) {

            // A registered user gets fresh bets and shared data. Any user whose stored value is
            // "0" is sent to GuestActivity, with the flag left set.
            if(!com.esports.service.settings.Settings.getUserR(context).equals("0")) {


                downloadUserBets = new DownloadUserBets(context);
                downloadUserBets.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                redownload.downloadData();
                Log.i("download_userbet_data", "download_userbet_data");

            }else {
                MyApplication.getInstance().set("redownloadData",true);
                Intent intentM = new Intent(context, GuestActivity.class);
                finish();
                startActivity(intentM);
            }

        }

        // The same receiver is registered twice, once for each action, so both actions reach
        // onReceive. A single unregister in onPause removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter("pushNotification"));

        // Removes notifications already shown once the screen is back in front.
        NotificationUtils.clearNotifications(getApplicationContext());

    }

    /**
     * Keeps the popup so that drawer movement, back press and loadedSite can dismiss it.
     */
    @Override
    public void dismisPopUp(PopupWindow pw) {
        this.pw = pw;
    }

    /**
     * Every touch on the given table locks the drawer. Returning false lets the table still handle
     * the touch itself.
     */
    @Override
    public void lockNavigationMenu(LinearLayout table) {
        table.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                lockNavigationDrawer();
                return false;
            }
        });
    }

    /**
     * Adds a listener that rebuilds the adapter on a drawer close while the counter is below 1,
     * then resets the counter. For example, after one call, the first close rebuilds and moves the
     * counter to 1, and the second close only moves it to 2.
     */
    @Override
    public void refreashAdapter() {


        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (adapterRefreash < 1) {
                    createDrawerAdapter = new CreateDrawerAdapter((WraperParser) MyApplication.getInstance().get("wParser"), MainActivity.this, drawer, termsForModul, getSupportFragmentManager(), MainActivity.this);
                }
                adapterRefreash++;

                if (anim != null ) {
                    anim.setVisibility(View.INVISIBLE);

                }
                if (imageItem != null) {
                    imageItem.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        adapterRefreash = 0;

    }

    /**
     * Sends guests back to the guest screen once the download has finished.
     */
    @Override
    public boolean checkFinish(boolean finish) {

        if (finish) {

            if (com.esports.service.settings.Settings.getUserR(context).equals("0")) {
                Intent intentM = new Intent(context, GuestActivity.class);
                finish();
                startActivity(intentM);
            }

            MyApplication.getInstance().set("redownloadData", false);
            if (noInternetDialog != null) {
                noInternetDialog.removeNoInternetDialog();
            }
        }

        return false;
    }

    /**
     * Finds the entry named "first_fragment" and pops it inclusively, which also removes every
     * entry above it. This lets the home fragment be added again under the same name.
     */
    private void clearHomeFrag(){

        if (fragmentManager.getBackStackEntryCount() > 0) {
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {

                FragmentManager.BackStackEntry first = fragmentManager.getBackStackEntryAt(i);
                if ("first_fragment".equals(first.getName())) {
                    fragmentManager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        }
    }

    /**
     * HandleFragments delegate
     */
    @Override
    public void openFragment(String tag, View vItem) {

        Util.clearFragmentBackStack(fragmentManager);

        System.out.println("Fragment index: " + tag);

        switch (tag) {
            case "1":

                vItem.startAnimation(animation);
                // Removes the old "first_fragment" entry before pushing a new one with the same
                // name, so only one entry carries that name.
                clearHomeFrag();


                fragment = new NewsHomeFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack("first_fragment").commit();

                closeDrawer();

                break;

            case "10":

                vItem.startAnimation(animation);

                fragment = new NewsFragment();
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();

                break;
            case "50":

                vItem.startAnimation(animation);

                fragment = new LiveScoresFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();

                break;
            case "200":

                vItem.startAnimation(animation);

                fragment = new ManagerFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();

                break;
            case "190":

                vItem.startAnimation(animation);

                fragment = new PlayersFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();
                break;
            case "20":

                vItem.startAnimation(animation);

                fragment = new TvFragment();
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();
                break;

            case "130":

                vItem.startAnimation(animation);

                fragment = new ContactUsFragment();
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();
                break;
            case "160":

                vItem.startAnimation(animation);

                fragment = new StadiumFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();
                break;
            case "140":

                vItem.startAnimation(animation);

                fragment = new HistoryFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();
                break;

            case "251":

                vItem.startAnimation(animation);

                fragment = new CountryClubFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();
                break;

            case "60":

                vItem.startAnimation(animation);

                fragment = new ColegioFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();
                break;
            case "252":

                vItem.startAnimation(animation);

                fragment = new FormativasFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();
                break;
            case "340":

                vItem.startAnimation(animation);

                openWeb( ((AllLinks)MyApplication.getInstance().get("allLinks")).getTicketsURL(), this );
                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "340");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "340");
                }

                break;
            case "620":

                vItem.startAnimation(animation);

                // The predictions screen opens only with a network connection. Otherwise the
                // "networkProblem" term, or the literal fallback when that term is missing, is
                // shown by showNotification. In both cases the drawer closes.
                if (Util.isNetworkConnected(this)) {

                    fragment = new PredictionsFragment();
                    fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                } else {
                    String notificationSMS = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem") == null ? "Sin conexi\u00f3n a internet..." : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm();
                    showNotification(notificationSMS);
                }

                closeDrawer();

                break;

            case "300":

                vItem.startAnimation(animation);

                openWeb( ((AllLinks)MyApplication.getInstance().get("allLinks")).getStoreURL(), this );

                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "300");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "300");
                }

                break;

            case "260":

                vItem.startAnimation(animation);

                fragment = new WallpapersFragment();
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();

                break;

            case "261":
                vItem.startAnimation(animation);

                fragment = new GalleryFragment();
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();

                break;

            case "500":

                vItem.startAnimation(animation);

                // The quiz opens as a new activity, and this one finishes right after. closeDrawer
                // still posts its delayed close on the finishing activity.
                fragmentManager = getSupportFragmentManager();
                Intent i= new Intent(getApplicationContext(), QuizQuestionsActivity.class);
                startActivity(i);
                finish();
                closeDrawer();

                break;

            case "210":

                vItem.startAnimation(animation);

                // Social links pass this.context, which onCreate sets to this activity, so they
                // behave the same as passing this.
                openWeb( ((AllLinks)MyApplication.getInstance().get("allLinks")).getFacebookURL(), this.context);

                closeDrawer();

                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "210");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "210");
                }
                break;

            case "230":

                vItem.startAnimation(animation);

                openWeb( ((AllLinks)MyApplication.getInstance().get("allLinks")).getInstagramURL(), this.context);

                closeDrawer();

                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "230");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "230");
                }

                break;

            case "220":

                vItem.startAnimation(animation);

                openWeb( ((AllLinks)MyApplication.getInstance().get("allLinks")).getTwitterURL(), this.context);

                closeDrawer();
                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "220");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "220");
                }

                break;

            case "240":

                vItem.startAnimation(animation);

                openWeb( ((AllLinks)MyApplication.getInstance().get("allLinks")).getYoutubeUrl(), this.context);

                closeDrawer();
                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "240");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "240");
                }

                break;

            case "30":

                vItem.startAnimation(animation);

                openWeb( ((AllLinks)MyApplication.getInstance().get("allLinks")).getMagazineUrl(), this);

                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "30");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "30");
                }

                break;

            default:
                break;
        }


    }

    /**
     * First restores the icon of the previously loading item, then checks whether the same icon
     * was tapped again, then records the new spinner and icon. Unlike the two-argument version,
     * each case clears the back stack itself: "1" does not, and "252" returns without doing
     * anything.
     */
    @Override
    public void openFragment(String tag, View vItem, AVLoadingIndicatorView progressBar, ImageView imageItem) {

        System.out.println("Fragment index: " + tag);

        if (this.anim != null ) {
            anim.setVisibility(View.INVISIBLE);

        }
        if (this.imageItem != null) {
            this.imageItem.setVisibility(View.VISIBLE);
        }

        boolean isOpeningTheSameWeb = false;


        // The same icon view tapped twice marks a repeat of the page already opened. Web tags then
        // only animate and close the drawer without reloading, but they still record the user
        // stat. From API 24 the page opened in a Custom Tab, not on this screen, so it opens again.
        if(this.imageItem == imageItem && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            isOpeningTheSameWeb = true;

        // Stored only after the comparison above, so the next call compares against this item and
        // the drawer-close listeners restore it.
        this.anim = progressBar;
        this.imageItem = imageItem;

        switch (tag) {
            case "1":

                vItem.startAnimation(animation);

                // Takes out the previous home entry and its stack before pushing a new
                // "first_fragment" entry.
                clearHomeFrag();

                fragment = new NewsHomeFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack("first_fragment").commit();

                closeDrawer();

                break;

            case "10":

                vItem.startAnimation(animation);

                Util.clearFragmentBackStack(fragmentManager);

                fragment = new NewsFragment();
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();

                break;
            case "50":

                vItem.startAnimation(animation);

                Util.clearFragmentBackStack(fragmentManager);

                fragment = new LiveScoresFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();

                break;

            case "200":

                vItem.startAnimation(animation);

                Util.clearFragmentBackStack(fragmentManager);

                fragment = new ManagerFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();

                break;
            case "190":

                vItem.startAnimation(animation);

                Util.clearFragmentBackStack(fragmentManager);

                fragment = new PlayersFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();

                break;

            case "20":

                vItem.startAnimation(animation);

                Util.clearFragmentBackStack(fragmentManager);

                fragment = new TvFragment();
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                closeDrawer();

                break;


            case "130":

                vItem.startAnimation(animation);

                Util.clearFragmentBackStack(fragmentManager);

                fragment = new ContactUsFragment();
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();

                break;

            case "160":

                vItem.startAnimation(animation);

                Util.clearFragmentBackStack(fragmentManager);

                fragment = new StadiumFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();


                break;

            case "140":

                vItem.startAnimation(animation);

                Util.clearFragmentBackStack(fragmentManager);

                fragment = new HistoryFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();


                break;

            case "251":

                vItem.startAnimation(animation);

                Util.clearFragmentBackStack(fragmentManager);

                fragment = new CountryClubFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();

                break;

            case "60":

                vItem.startAnimation(animation);

                Util.clearFragmentBackStack(fragmentManager);

                fragment = new ColegioFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();

                break;

            case "252":


                break;
            case "620":

                vItem.startAnimation(animation);

                Util.clearFragmentBackStack(fragmentManager);

                if (Util.isNetworkConnected(this)) {

                    fragment = new PredictionsFragment();
                    fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                } else {
                    String notificationSMS = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem") == null ? "Sin conexi\u00f3n a internet..." : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm();
                    showNotification(notificationSMS);
                }

                closeDrawer();

                break;


            case "300":

                // Unlike the other web tags, the store link uses the two-argument openWeb, so no
                // spinner is shown and the fragment is not hidden while it loads.
                if (isOpeningTheSameWeb) {
                    vItem.startAnimation(animation);
                    closeDrawer();
                }else
                    openWeb( ((AllLinks)MyApplication.getInstance().get("allLinks")).getStoreURL(), this.context);

                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "300");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "300");
                }

                break;

            case "340":

                if (isOpeningTheSameWeb) {
                    vItem.startAnimation(animation);
                    closeDrawer();
                }else
                    openWeb( ((AllLinks)MyApplication.getInstance().get("allLinks")).getTicketsURL(), this.context, progressBar, imageItem);


                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "340");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "340");
                }

                break;

            case "21":

                if (isOpeningTheSameWeb) {
                    vItem.startAnimation(animation);
                    closeDrawer();
                }else
                    openWeb( "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", this.context, progressBar, imageItem);


                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "21");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "21");
                }

                break;

            case "210":


                if (isOpeningTheSameWeb) {
                    vItem.startAnimation(animation);
                    closeDrawer();
                }else
                    openWeb( ((AllLinks)MyApplication.getInstance().get("allLinks")).getFacebookURL(), this.context, progressBar, imageItem);


                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "210");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "210");
                }
                break;

            case "230":

                if (isOpeningTheSameWeb) {

                    vItem.startAnimation(animation);
                    closeDrawer();

                } else
                    openWeb( ((AllLinks)MyApplication.getInstance().get("allLinks")).getInstagramURL(), this.context, progressBar, imageItem);

                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "230");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "230");
                }

                break;

            case "220":

                if (isOpeningTheSameWeb) {
                    vItem.startAnimation(animation);
                    closeDrawer();
                }else
                    openWeb( ((AllLinks)MyApplication.getInstance().get("allLinks")).getTwitterURL(), this.context, progressBar, imageItem);


                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "220");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "220");
                }

                break;

            case "240":


                if (isOpeningTheSameWeb) {
                    vItem.startAnimation(animation);
                    closeDrawer();
                }else
                    openWeb( ((AllLinks)MyApplication.getInstance().get("allLinks")).getYoutubeUrl(), this.context, progressBar, imageItem);

                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "240");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "240");
                }

                break;

            case "30":

                if (isOpeningTheSameWeb) {

                    vItem.startAnimation(animation);
                    closeDrawer();

                } else
                    openWeb( ((AllLinks)MyApplication.getInstance().get("allLinks")).getMagazineUrl(), this.context, progressBar, imageItem);


                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "30");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "30");
                }

                break;

            case "850":

                if (isOpeningTheSameWeb) {

                    vItem.startAnimation(animation);
                    closeDrawer();

                } else
                    openWeb( ((AllLinks)MyApplication.getInstance().get("allLinks")).getEclecticaLink(), this.context, progressBar, imageItem);


                if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "850");
                } else {
                    com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "850");
                }

                break;


            case "260":

                vItem.startAnimation(animation);

                Util.clearFragmentBackStack(fragmentManager);

                fragment = new WallpapersFragment();
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();

                break;

            case "261":

                vItem.startAnimation(animation);

                Util.clearFragmentBackStack(fragmentManager);

                fragment = new GalleryFragment();
                fragment.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                closeDrawer();

                break;

            case "500":

                vItem.startAnimation(animation);

                // As in the two-argument handler, the quiz activity replaces this one, and the
                // drawer close is still posted.
                fragmentManager = getSupportFragmentManager();
                Intent i= new Intent(getApplicationContext(), QuizQuestionsActivity.class);
                startActivity(i);
                finish();
                closeDrawer();


                break;

            default:
                break;
        }
    }

    /**
     * Shows the container, draws an error-style message sized from "notificationHeight" and
     * "textSizeNotification" in the application store, and hides the container again after 2000
     * ms. Those two values must be stored as Long and Integer for the casts to succeed.
     */
    public void showNotification(String notificationSMS) {
        notification.setVisibility(View.VISIBLE);
        Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context,notificationSMS, (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), notification, 2000,500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notification.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Returned Facebook picture
     */
    @Override
    public void returnPicture(Bitmap picture) {

        // Runs with the bitmap from the profile picture download started in onCreate.
        ivAvatar.setImageBitmap(picture);

    }

    /**
     * Only logs the token sender's response and returns null.
     */
    @Override
    public String beginPushResponse(String sendArray) {
        Log.i("push", sendArray);
        return null;

    }

    /**
     * A banner whose open-in-app value is "1" goes through the two-argument openWeb. Any other
     * value opens an ACTION_VIEW intent, with openingWeb set first so onStop does not treat
     * leaving for the browser as backgrounding.
     */
    @Override
    public void openLink(Banner banner) {

        if((banner.getOpenInApp()).equals("1")){

            openWeb(banner.getTargetUrl(), context);

        }else {
            openingWeb = true;

            startActivity(new Intent(Intent.ACTION_VIEW).setData( Uri.parse( banner.getTargetUrl() ) ));
        }

    }

    /**
     * Undoes the loading state: the popup is dismissed, the spinner swapped back to the icon and
     * the drawer unlocked. When loading finished, the hidden fragment is shown with
     * commitAllowingStateLoss, which still commits if the activity's state has already been saved,
     * and the drawer is closed.
     */
    @Override
    public void loadedSite(boolean isFinished) {
        if (pw != null) {
            pw.dismiss();
        }
        anim.setVisibility(View.INVISIBLE);
        imageItem.setVisibility(View.VISIBLE);
        unLockNavigationDrawer();

        if (isFinished) {
            try{
                fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
                closeDrawer();
            } catch (Exception e) {

            }

        }
    }

}
