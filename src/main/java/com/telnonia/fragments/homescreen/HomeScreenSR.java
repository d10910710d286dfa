/*
 * Shows one match in a WebView that loads pages from a sports service, with five tab buttons, a
 * three-way betting bar and several kinds of ads. onCreateView reads the match id and league name
 * from the fragment arguments and the match odds from MyApplication's shared store. It builds the
 * first page URL, wires the tabs, schedules the banner and interstitial ads and calls createOdds
 * to set up the betting bar. Taps on an odd go to placeBet, which chooses between PlaceBetDialog,
 * GameBetDialog and Verification18Dialog from the user state and the AllLinks settings; taps that
 * cannot bet go to showDefaultNotification. Every tab tap also passes through
 * addClickInterstitial, and onStop cancels the timed interstitials that addInterstitialBanner
 * posted.
 */
package com.telnonia.fragments.homescreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.commericalmeritum.Commercial;
import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.Util;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.fantasygame.GameBetDialog;
import com.telnonia.fantasygame.PlaceBetDialog;
import com.telnonia.fantasygame.Verification18Dialog;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.Games;
import com.telnonia.pojo.TeamTerms;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * The field initializers read "banners", "allLinks" and "teamTermses" from MyApplication when the
 * fragment is constructed, so these entries must be in the store before then; later changes to the
 * store are not seen by these fields.
 */
public class HomeScreenSR extends Fragment {

    private WebView webView;
    private AVLoadingIndicatorView progressBar;
    private ImageView progressLogo;
    private String URL;
    private ImageView home;
    private ImageView headTohead;
    private ImageView statistics;
    private ImageView news;
    private ImageView commentary;
    /**
     * Holds the same inflated-view context as context; placeBet and showDefaultNotification use
     * it, and showDefaultNotification and the nickname path cast it to MainActivity, so the
     * fragment must be hosted by a MainActivity.
     */
    private Context context1;
    protected LinearLayout liveOdds;
    protected RelativeLayout homeOdd;
    protected RelativeLayout xOdd;
    protected RelativeLayout awayOdd;
    protected TextView homeOddTxt;
    protected TextView xOddTxt;
    protected TextView awayOddTxt;
    protected TextView selecione;
    private Games game;
    private GameBetDialog gameBetDialog;
    private PlaceBetDialog placeBetDialog;
    private Verification18Dialog verification18Dialog;
    private int pageCounter = 0;
    private String leagueName;
    private String leagueId;
    String timeFinal = "";
    private Runnable runnableAdMob;
    /**
     * Fades a tapped tab from full to 0.2 opacity as tap feedback; the one instance is shared by
     * all five tabs.
     */
    private AlphaAnimation animation = new AlphaAnimation(1f, 0.2f);
    private RelativeLayout adViewHolder;
    private InterstitialAd interstitialAd;
    private Runnable runnable;
    private Handler handlerInter;
    private Commercial commercial;
    /**
     * Counts page starts in MyWebViewClient, so the logo is shown only while the first page loads.
     */
    private int count = 0;
    private InterstitialAd clickInterstitialAd;
    /**
     * Counts tab taps over the fragment's life and is never reset, so each touch threshold in
     * addClickInterstitial can match only once per fragment instance.
     */
    private int touchCounter = 0;
    private Bundle bundle;
    /**
     * Null when the store has no "banners" entry; addSmallBanner and addClickInterstitial then
     * show no ads at all.
     */
    private ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
    private AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
    private LinkedHashMap<String, TeamTerms> teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication
            .getInstance().get("teamTermses");
    private Handler handlerInterAdMob;
    /**
     * The match id string from the "matchID" argument; every page URL puts it into the match
     * parameter.
     */
    private String games;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_sports_radar, container, false);
        progressBar = rootView.findViewById(R.id.animation);
        context = rootView.getContext();
        // The tz parameter is "GMT", then this value, then "00"; the same value is reused by every
        // tab URL.
        timeFinal = Utils.dayLightSavingTime();
        progressLogo = rootView.findViewById(R.id.progress_logo);
        context1 = rootView.getContext();
        // The arguments must not be null and must carry "matchID"; the getString calls below
        // dereference the Bundle directly.
        Bundle bundle = getArguments();
        games = bundle.getString("matchID");
        // May be null when no odds were stored; createOdds then hides the betting bar.
        game = (Games) MyApplication.getInstance().get("homeMatchOdds");
        leagueName = bundle.getString("league_name");
        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
        // The first load fixes the language to "es" and wn to 0, the same page the home tab loads,
        // while tab taps use Settings.getLanguage(context).
        URL = "https://www.provider.example/esports/service/sportsradar.php?key=" +
                "API_KEY&wn=0&match=" + games + "&tz=GMT"
                + timeFinal + "00&apid=22&lang=es";
        // Log the request without the key part of the query
        Log.i("url", URL.substring(URL.indexOf("&wn=")));

        home = rootView.findViewById(R.id.main_home);
        headTohead = rootView.findViewById(R.id.head_to_head);
        statistics = rootView.findViewById(R.id.statistics);
        news = rootView.findViewById(R.id.news);
        commentary = rootView.findViewById(R.id.comentary);
        liveOdds = rootView.findViewById(R.id.live_odds);
        homeOdd = rootView.findViewById(R.id.home_odd_button);
        xOdd = rootView.findViewById(R.id.x_odd_button);
        awayOdd = rootView.findViewById(R.id.away_odd_button);
        homeOddTxt = rootView.findViewById(R.id.odd_home);
        xOddTxt = rootView.findViewById(R.id.odd_x);
        awayOddTxt = rootView.findViewById(R.id.odd_away);
        selecione = rootView.findViewById(R.id.selecione);
        webView = rootView.findViewById(R.id.wvWeb);
        // The custom client drives the progress views and swaps in an offline message when a load
        // fails without a network.
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_gray_color));
        webView.loadUrl(URL);
        adViewHolder = rootView.findViewById(R.id.ad_view_holder);
        // Kept hidden until addSmallBanner falls back to an AdMob banner.
        adViewHolder.setVisibility(View.GONE);
        addSmallBanner(rootView);
        addInterstitialBanner();
        // Logged-in users are reported by getUserR and others by getUserD, with code "700" for
        // opening this screen; each tab below follows the same pattern with its own code.
        if (Settings.isLoggedIn(rootView.getContext())) {
            Util.collectUserStats(rootView.getContext(), Constants.APP_ID,
                    Settings.getUserR(rootView.getContext()), "700");
        } else {
            Util.collectUserStats(rootView.getContext(), Constants.APP_ID,
                    Settings.getUserD(rootView.getContext()), "700");
        }

        // All five tabs load the same service into the same WebView with a different wn value.
        // Home and head-to-head report the same stats code.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is counted before the page changes, so, for example, a banner with close
                // delay "3" appears on the third tab tap, whichever tabs were tapped.
                addClickInterstitial();
                view.startAnimation(animation);
                // Unlike the first load, the language comes from the app settings, so tapping home
                // can reload the same page in another language.
                String url = "https://www.provider.example/esports/service/sportsradar.php?key=" +
                        "API_KEY&wn=0&match=" + games + "&tz=GMT" + timeFinal
                        + "00&apid=22&lang=" + Settings.getLanguage(context);
                webView.loadUrl(url);
                if (Settings.isLoggedIn(rootView.getContext())) {
                    Util.collectUserStats(rootView.getContext(), Constants.APP_ID,
                            Settings.getUserR(rootView.getContext()), "70001");
                } else {
                    Util.collectUserStats(rootView.getContext(), Constants.APP_ID,
                            Settings.getUserD(rootView.getContext()), "70001");
                }
            }
        });

        headTohead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addClickInterstitial();
                view.startAnimation(animation);
                // Head-to-head uses wn=6 but reports the home code "70001", as the comment above
                // notes.
                String url = "https://www.provider.example/esports/service/sportsradar.php?key=" +
                        "API_KEY&wn=6&match=" + games + "&tz=GMT" + timeFinal + "00&"
                        + "apid=22&lang=" + Settings.getLanguage(context);
                webView.loadUrl(url);
                if (Settings.isLoggedIn(rootView.getContext())) {
                    Util.collectUserStats(rootView.getContext(), Constants.APP_ID,
                            Settings.getUserR(rootView.getContext()), "70001");
                } else {
                    Util.collectUserStats(rootView.getContext(), Constants.APP_ID,
                            Settings.getUserD(rootView.getContext()), "70001");
                }
            }
        });

        statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addClickInterstitial();
                view.startAnimation(animation);
                String url = "https://www.provider.example/esports/service/sportsradar.php?key=" +
                        "API_KEY&wn=4&match=" + games + "&tz=GMT" + timeFinal + "00&"
                        + "apid=22&lang=" + Settings.getLanguage(context);
                webView.loadUrl(url);
                if (Settings.isLoggedIn(rootView.getContext())) {
                    Util.collectUserStats(rootView.getContext(), Constants.APP_ID,
                            Settings.getUserR(rootView.getContext()), "70002");
                } else {
                    Util.collectUserStats(rootView.getContext(), Constants.APP_ID,
                            Settings.getUserD(rootView.getContext()), "70002");
                }
            }
        });

        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addClickInterstitial();
                view.startAnimation(animation);
                String url = "https://www.provider.example/esports/service/sportsradar.php?key=" +
                        "API_KEY&wn=1&match=" + games + "&tz=GMT" + timeFinal + "00&"
                        + "apid=22&lang=" + Settings.getLanguage(context);
                webView.loadUrl(url);
                if (Settings.isLoggedIn(rootView.getContext())) {
                    Util.collectUserStats(rootView.getContext(), Constants.APP_ID,
                            Settings.getUserR(rootView.getContext()), "70003");
                } else {
                    Util.collectUserStats(rootView.getContext(), Constants.APP_ID,
                            Settings.getUserD(rootView.getContext()), "70003");
                }
            }
        });

        commentary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addClickInterstitial();
                view.startAnimation(animation);
                String url = "https://www.provider.example/esports/service/sportsradar.php?key=" +
                        "API_KEY&wn=5&match=" + games + "&tz=GMT" + timeFinal + "00&"
                        + "apid=22&lang=" + Settings.getLanguage(context);
                webView.loadUrl(url);
                if (Settings.isLoggedIn(rootView.getContext())) {
                    Util.collectUserStats(rootView.getContext(), Constants.APP_ID,
                            Settings.getUserR(rootView.getContext()), "70004");
                } else {
                    Util.collectUserStats(rootView.getContext(), Constants.APP_ID,
                            Settings.getUserD(rootView.getContext()), "70004");
                }
            }
        });
        // Runs after every odds view has been bound, since createOdds changes their visibility,
        // text and listeners.
        createOdds();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishes this instance under the "fragment" key on every resume, so code holding the
        // store can reach refreshPicks on the visible fragment.
        MyApplication.getInstance().set("fragment", this);
    }

    /**
     * Disables all three odds once the match id is in the shared "betMatchIds" map; if it is not
     * there, the existing listeners and alpha stay as they are. It reads game without a check, so
     * it relies on createOdds having had a non-null match.
     */
    public void refreshPicks() {
        LinkedHashMap<String, String> matchIds = (LinkedHashMap<String, String>) MyApplication.getInstance()
                .get("betMatchIds");
        // Match ids are stored as string keys, so the numeric id is turned into a string before
        // the lookup.
        if (matchIds.containsKey(String.valueOf(game.getMatchID()))) {
            // Dims the label to 0.3 alpha and swaps the bet listener for one that only shows the
            // "betAlreadyExists" term, or the English default when that term is missing.
            homeOddTxt.setAlpha(0.3f);
            homeOdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String noOdds;
                    if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                            .get("betAlreadyExists") == null) {
                        noOdds = "Bet already placed!";
                    } else {
                        noOdds = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                                .get("appTerms")).get("betAlreadyExists").getTerm();
                    }
                    showDefaultNotification(noOdds);
                }
            });
            xOddTxt.setAlpha(0.3f);
            xOdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String noOdds;
                    if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                            .get("betAlreadyExists") == null) {
                        noOdds = "Bet already placed!";
                    } else {
                        noOdds = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                                .get("appTerms")).get("betAlreadyExists").getTerm();
                    }
                    showDefaultNotification(noOdds);
                }
            });
            awayOddTxt.setAlpha(0.3f);
            awayOdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String noOdds;
                    if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                            .get("betAlreadyExists") == null) {
                        noOdds = "Bet already placed!";
                    } else {
                        noOdds = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                                .get("appTerms")).get("betAlreadyExists").getTerm();
                    }
                    showDefaultNotification(noOdds);
                }
            });
        }
    }

    /**
     * Shows the progress views while a page loads and replaces the page with a short offline
     * message when a load fails with no network.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Both progress views are hidden after each finished page, including the offline
            // message page that hideErrorPage loads.
            progressBar.setVisibility(View.GONE);
            progressLogo.setVisibility(View.GONE);
            // The query carries the service key, so only the page address is logged
            int query = url.indexOf('?');
            Log.i("link", query >= 0 ? url.substring(0, query) : url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            // The logo is only shown for the first page load
            if (count == 0) {
                progressLogo.setVisibility(View.VISIBLE);
                count++;
            }
        }

        /**
         * This older overload and the request-based one below share the same logic, so the offline
         * message appears on devices that call either one.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A failure while the device is online leaves the WebView's own error page in place.
            if (!com.telnonia.settings.Util.isNetworkConnected(view.getContext())) {
                hideErrorPage(view);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (!com.telnonia.settings.Util.isNetworkConnected(view.getContext())) {
                hideErrorPage(view);
            }
        }

        /**
         * Needs the "appTerms" map and its "networkProblem" term in the store, since both are
         * dereferenced directly.
         */
        private void hideErrorPage(WebView view) {
            String noInternetText = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                    .get("appTerms"))
                    .get("networkProblem").getTerm();
            // Loads the message as inline HTML in white text, since the WebView background is set
            // to the app's gray color.
            view.loadData("<html> <font color=\"white\">" + noInternetText + "</font></html>",
                    "text/html; charset=utf-8", "UTF-8");
        }
    }

    /**
     * Runs one second after the view is created. Every type "1" banner for page "700" creates a
     * Commercial for the picture banner, and the field keeps the last one. The AdMob banner
     * replaces it only when none matched and the last banner in the list has AdMob status "1". An
     * empty or missing list leaves the picture banner as it is.
     */
    private void addSmallBanner(View rootView) {
        PictureBanner pictureBanner = rootView.findViewById(R.id.banner_picture);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (banners != null && banners.size() > 0) {
                    int flag = 0;
                    String status = "";
                    for (int i = 0; i < banners.size(); i++) {
                        status = banners.get(i).getGoogleAdMobStatus();
                        if (banners.get(i).getAppPageIndex().equals("700") &&
                                banners.get(i).getBannerType().equals("1")) {
                            commercial = new Commercial(rootView.getContext(), banners.get(i), pictureBanner,
                                    (((MainActivity) rootView.getContext()).openWeb));
                            commercial.loadData(5);
                            flag = 1;
                        }
                    }

                    // Fall back to an AdMob banner when no own banner exists for this page
                    if (status.equals("1")) {
                        if (flag == 0) {
                            pictureBanner.setVisibility(View.GONE);
                            adViewHolder.setVisibility(View.VISIBLE);
                            AdView adView = new AdView(context);
                            adView.setAdSize(AdSize.SMART_BANNER);
                            adView.setAdUnitId("BANNER_AD_UNIT_ID");
                            // Clears the holder first so it never holds more than one AdView.
                            adViewHolder.removeAllViews();
                            adViewHolder.addView(adView);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                            // The holder is made visible again once the ad has loaded; it is
                            // already visible above, so this call does not change it.
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    adViewHolder.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                }
            }
        }, 1000);
    }

    /**
     * Runs on every tab tap and shows at most one interstitial per call. A type "4" banner for
     * page "700" is shown when the tap count equals its close delay; the first such banner with a
     * matching count wins and the loop stops. If no such banner exists, an AdMob interstitial is
     * loaded on exactly the fourth tap, but only when the last banner in the list has AdMob status
     * "1".
     */
    private void addClickInterstitial() {
        boolean flag = false;
        String status = "";
        // The count rises even when there are no banners, so a banner list loaded later is still
        // matched against the total number of taps.
        touchCounter++;
        if (banners != null && banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                status = banners.get(i).getGoogleAdMobStatus();
                // The close delay must be a whole number; Integer.parseInt throws on any other
                // text.
                if (banners.get(i).getBannerType().equals("4") && banners.get(i).getAppPageIndex().equals("700")) {
                    Banner banner = banners.get(i);
                    // For click banners the close delay holds the number of touches before showing
                    if (touchCounter == Integer.parseInt(banner.getCloseDelay())) {
                        // The "gameShowed" flag in the store suppresses the ad while still setting
                        // flag, so the AdMob fallback does not run on that tap either.
                        if (!((Boolean) MyApplication.getInstance().get("gameShowed"))) {
                            Commercial commercial1 = new Commercial(getFragmentManager(), banners.get(i));
                            commercial1.loadData(0);
                        }
                        flag = true;
                        break;
                    } else {
                        // Any matching type "4" banner sets flag even when its count is not
                        // reached, so the AdMob fallback below runs only when the list has no such
                        // banner at all.
                        flag = true;
                    }
                }
            }
        } else {
            flag = false;
        }
        if (banners != null && banners.size() > 0) {
            if (!flag) {
                if (status.equals("1")) {
                    // Only the fourth tap qualifies; since touchCounter never resets, the AdMob
                    // click interstitial can load at most once per fragment.
                    if (touchCounter == 4) {
                        if (!((Boolean) MyApplication.getInstance().get("gameShowed"))) {
                            clickInterstitialAd = new InterstitialAd(context);
                            clickInterstitialAd.setAdUnitId("CLICK_INTERSTITIAL_AD_UNIT_ID");
                            AdRequest adInterstitialRequest = new AdRequest.Builder().build();
                            // The ad is shown from its load callback, so it appears only once
                            // loading succeeds.
                            clickInterstitialAd.loadAd(adInterstitialRequest);
                            clickInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    if (clickInterstitialAd.isLoaded()) {
                                        clickInterstitialAd.show();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Schedules at most one timed interstitial when the view is created. The first type "4" banner
     * for page "700" with a close delay above 100 is posted on handlerInter; if none exists and
     * the last banner has AdMob status "1", an AdMob interstitial is posted after 15 seconds.
     * onStop removes both runnables, so leaving the screen early cancels them.
     */
    private void addInterstitialBanner() {
        boolean flag = false;
        // Reads the list from the store again instead of using the field; an empty or missing list
        // schedules nothing.
        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
        handlerInterAdMob = new Handler();

        int time;
        // Built before the check so that onStop can always name it in removeCallbacks, even when
        // it was never posted.
        runnableAdMob = new Runnable() {
            @Override
            public void run() {
                // The "gameShowed" flag is read again when the runnable fires, since a game may
                // have been shown during the wait.
                if (!((Boolean) MyApplication.getInstance().get("gameShowed"))) {
                    interstitialAd = new InterstitialAd(context);
                    interstitialAd.setAdUnitId("INTERSTITIAL_AD_UNIT_ID");
                    AdRequest interstitialRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(interstitialRequest);
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    });
                }
            }
        };
        if (banners != null && banners.size() > 0) {
            String status = "";
            for (int i = 0; i < banners.size(); i++) {
                status = banners.get(i).getGoogleAdMobStatus();
                if (banners.get(i).getBannerType().equals("4") &&
                        banners.get(i).getAppPageIndex().equals("700")) {
                    // Throws NumberFormatException when the close delay is not a whole number; a
                    // delay of 100 or less is left to the touch counting in addClickInterstitial.
                    time = Integer.parseInt(banners.get(i).getCloseDelay());
                    // Close delays above 100 mean a timed banner, shown after (delay - 100) seconds
                    if (time > 100) {
                        final Banner banner = banners.get(i);
                        handlerInter = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (!((Boolean) MyApplication.getInstance().get("gameShowed"))) {
                                    Commercial commercial1 = new Commercial(getFragmentManager(), banner);
                                    commercial1.loadData(0);
                                }
                            }
                        };
                        // For example, a close delay of "115" gives 15 seconds, and the two steps
                        // turn that into a 15000 ms post.
                        time = time - 100;
                        time = time * 1000;
                        handlerInter.postDelayed(runnable, time);
                        flag = true;
                        // Stops at the first timed banner, so later timed banners for this page
                        // are never scheduled.
                        break;
                    }
                }
            }

            // Here status belongs to the last banner in the list, because the loop did not break.
            if (!flag) {
                if (status.equals("1")) {
                    if (!((Boolean) MyApplication.getInstance().get("gameShowed"))) {
                        // The flag is also checked before posting, so nothing is scheduled while a
                        // game is showing.
                        handlerInterAdMob.postDelayed(runnableAdMob, 15000);
                    }
                }
            }
        }
    }

    /**
     * Sets up the betting bar from the stored match; the bar is visible only when the match has
     * flag 2 and AllLinks has getDroidBetGameEnabled "1". For each of the three outcomes it
     * chooses a listener: a "-" odd shows the no-odds message, a match already in "betMatchIds"
     * dims the label and shows the already-placed message, and any other value calls placeBet.
     * With flag 1 the prompt text is set, but the later else hides the bar and the prompt
     * together.
     */
    private void createOdds() {
        if (game != null) {
            if (game.getFlag() == 2) {
                if (MyApplication.getInstance().get("appTerms") != null) {
                    // The prompt falls back to an empty string when the "homeGameBetInfo" term is
                    // missing; a missing "appTerms" map leaves the layout text.
                    selecione.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                            .get("appTerms"))
                            .get("homeGameBetInfo") != null ? ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                            .get("appTerms"))
                            .get("homeGameBetInfo").getTerm() : "");
                }
            } else if (game.getFlag() == 1) {
                if (MyApplication.getInstance().get("appTerms") != null) {
                    selecione.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                            .get("appTerms"))
                            .get("whoWillWinn") != null ? ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                            .get("appTerms"))
                            .get("whoWillWinn").getTerm() : "Who will win?");
                }
            }
            // Only flag 2 gets here; every other flag, or a null match, ends in one of the three
            // branches that hide both the bar and the prompt.
            if (game.getFlag() == 2) {
                // allLinks comes from the field initializer, so the store must have had "allLinks"
                // when the fragment was built.
                if (allLinks.getDroidBetGameEnabled().equals("1")) {
                    liveOdds.setVisibility(View.VISIBLE);
                    selecione.setVisibility(View.VISIBLE);
                    homeOddTxt.setAlpha(1f);
                    xOddTxt.setAlpha(1f);
                    awayOddTxt.setAlpha(1f);
                    // Labels and listeners are reset to their defaults before each outcome is
                    // decided, so every later branch starts from full opacity and no listener.
                    homeOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                    xOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                    awayOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                    homeOdd.setOnClickListener(null);
                    awayOdd.setOnClickListener(null);
                    xOdd.setOnClickListener(null);
                    // A "-" odd means no price is offered for that outcome, so its tap only shows
                    // the "noOddToBet" term or its English default.
                    if (game.getHomeOdd().equals("-")) {
                        homeOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                        homeOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String noOdds;
                                if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                                        .get("noOddToBet") == null) {
                                    noOdds = "No odds to bet!";
                                } else {
                                    noOdds = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                                            .get("appTerms")).get("noOddToBet").getTerm();
                                }
                                showDefaultNotification(noOdds);
                            }
                        });
                    } else {
                        LinkedHashMap<String, String> matchIds = (LinkedHashMap<String, String>)
                                MyApplication.getInstance().get("betMatchIds");
                        // The store must hold a "betMatchIds" map; containsKey is called on it
                        // without a null check.
                        if (matchIds.containsKey(String.valueOf(game.getMatchID()))) {
                            homeOddTxt.setAlpha(0.3f);
                            homeOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String noOdds;
                                    if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                                            .get("betAlreadyExists") == null) {
                                        noOdds = "Bet already placed!";
                                    } else {
                                        noOdds = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                                                .get("appTerms")).get("betAlreadyExists").getTerm();
                                    }
                                    showDefaultNotification(noOdds);
                                }
                            });
                        } else {
                            homeOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Bet type 1 is the home win; the draw button passes 3 and the
                                    // away button passes 2.
                                    placeBet(1);
                                }
                            });
                        }
                    }
                    if (game.getxOdd().equals("-")) {
                        xOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                        xOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String noOdds;
                                if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                                        .get("noOddToBet") == null) {
                                    noOdds = "No odds to bet!";
                                } else {
                                    noOdds = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                                            .get("appTerms")).get("noOddToBet").getTerm();
                                }
                                showDefaultNotification(noOdds);
                            }
                        });
                    } else {
                        LinkedHashMap<String, String> matchIds = (LinkedHashMap<String, String>)
                                MyApplication.getInstance().get("betMatchIds");
                        if (matchIds.containsKey(String.valueOf(game.getMatchID()))) {
                            xOddTxt.setAlpha(0.3f);
                            xOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String noOdds;
                                    if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                                            .get("betAlreadyExists") == null) {
                                        noOdds = "Bet already placed!";
                                    } else {
                                        noOdds = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                                                .get("appTerms")).get("betAlreadyExists").getTerm();
                                    }
                                    showDefaultNotification(noOdds);
                                }
                            });
                        } else {
                            xOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    placeBet(3);
                                }
                            });
                        }
                    }
                    if (game.getAwayOdd().equals("-")) {
                        awayOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                        awayOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String noOdds;
                                if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                                        .get("noOddToBet") == null) {
                                    noOdds = "No odds to bet!";
                                } else {
                                    noOdds = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                                            .get("appTerms")).get("noOddToBet").getTerm();
                                }
                                showDefaultNotification(noOdds);
                            }
                        });
                    } else {
                        LinkedHashMap<String, String> matchIds = (LinkedHashMap<String, String>)
                                MyApplication.getInstance().get("betMatchIds");
                        if (matchIds.containsKey(String.valueOf(game.getMatchID()))) {
                            awayOddTxt.setAlpha(0.3f);
                            awayOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String noOdds;
                                    if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                                            .get("betAlreadyExists") == null) {
                                        noOdds = "Bet already placed!";
                                    } else {
                                        noOdds = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                                                .get("appTerms")).get("betAlreadyExists").getTerm();
                                    }
                                    showDefaultNotification(noOdds);
                                }
                            });
                        } else {
                            awayOdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    placeBet(2);
                                }
                            });
                        }
                    }
                    // The home and away buttons show the team short names, and the draw button
                    // shows the "betDraw" term in upper case, or "DRAW" when that term is missing.
                    homeOddTxt.setText(game.getHomeShortName());
                    if (MyApplication.getInstance().get("appTerms") != null) {
                        xOddTxt.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                                .get("appTerms"))
                                .get("betDraw") != null ? ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                                .get("appTerms"))
                                .get("betDraw").getTerm().toUpperCase() : "DRAW");
                    }
                    awayOddTxt.setText(game.getAwayShortName());
                } else {
                    // AllLinks has disabled the bet game, so the bar and prompt stay hidden.
                    liveOdds.setVisibility(View.GONE);
                    selecione.setVisibility(View.GONE);
                }
            } else {
                liveOdds.setVisibility(View.GONE);
                selecione.setVisibility(View.GONE);
            }
        } else {
            liveOdds.setVisibility(View.GONE);
            selecione.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a bet dialog for betType, where 1 is home, 2 is away and 3 is draw. A getUserR value
     * of "0" always leads to a PlaceBetDialog when getDroidRealBet is "1" or "0". Any other user
     * needs a nickname first, or Verification18Dialog is shown; with a nickname and real bets on,
     * GameBetDialog or PlaceBetDialog is chosen from getDroidBetPopup once the active start date
     * has passed. A getDroidRealBet value other than "1" or "0" opens nothing.
     */
    public void placeBet(int betType) {
        // getUserR is compared as a string, so the else-if below covers every value except "0".
        if (Settings.getUserR(context1).equals("0")) {
            if (allLinks.getDroidRealBet().equals("1")) {
                Date dateAllLinks = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                Date currentDate = new Date();
                try {
                    // A yyyy-MM-dd value parses to midnight at the start of that day in the
                    // default time zone, so the date check already passes during that day; a parse
                    // failure is ignored and dateAllLinks keeps the Date made just above.
                    dateAllLinks = format.parse(allLinks.getActiveRealBetFromDate());
                } catch (Exception e) {

                }
                // An empty start date skips the date check and opens the dialog straight away.
                if (!allLinks.getActiveRealBetFromDate().equals("")) {
                    if (currentDate.after(dateAllLinks)) {
                        placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, betType,
                                leagueName, leagueId);
                        placeBetDialog.showDialog();
                    } else {
                        PlaceBetDialog placeBetDialog1 = new PlaceBetDialog(context1, game, teamTerms,
                                betType, leagueName, leagueId);
                        placeBetDialog1.showDialog();
                    }
                } else {
                    placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, betType,
                            leagueName, leagueId);
                    placeBetDialog.showDialog();
                }
            } else if (allLinks.getDroidRealBet().equals("0")) {
                PlaceBetDialog placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, betType,
                        leagueName, leagueId);
                placeBetDialog.showDialog();
            }
        } else if (!Settings.getUserR(context1).equals("0")) {
            // An empty nickname sends the user to Verification18Dialog first; that dialog takes
            // the context cast to MainActivity.
            if (Settings.getNickName(context1).equals("")) {
                verification18Dialog = new Verification18Dialog((MainActivity) context1, game, teamTerms,
                        betType, leagueName, leagueId);
                verification18Dialog.showDialog();
            } else {
                if (allLinks.getDroidRealBet().equals("1")) {
                    Date dateAllLinks = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    Date currentDate = new Date();
                    try {
                        dateAllLinks = format.parse(allLinks.getActiveRealBetFromDate());
                    } catch (Exception e) {

                    }
                    if (!allLinks.getActiveRealBetFromDate().equals("")) {
                        // Before the start date has passed, the plain PlaceBetDialog is used
                        // whatever getDroidBetPopup holds.
                        if (currentDate.after(dateAllLinks)) {
                            // A popup value of "1" always opens GameBetDialog and "0" always opens
                            // PlaceBetDialog; any other value is read as a threshold.
                            if (allLinks.getDroidBetPopup().equals("1")) {
                                gameBetDialog = new GameBetDialog(context1, game, teamTerms, betType,
                                        leagueName, leagueId);
                                gameBetDialog.showDialog();
                            } else if (allLinks.getDroidBetPopup().equals("0")) {
                                placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, betType,
                                        leagueName, leagueId);
                                placeBetDialog.showDialog();
                            } else {
                                // The threshold is compared with the user's bet count; for
                                // example, a threshold of 5 with 7 bets opens GameBetDialog, and
                                // with 5 or 3 bets it opens PlaceBetDialog. Both values must be
                                // whole numbers, since parseInt throws on anything else.
                                if (Integer.parseInt(allLinks.getDroidBetPopup()) <
                                        Integer.parseInt(com.telnonia.settings.Settings.getNUmberUserBets(context1))) {
                                    gameBetDialog = new GameBetDialog(context1, game, teamTerms, betType,
                                            leagueName, leagueId);
                                    gameBetDialog.showDialog();
                                } else if (Integer.parseInt(allLinks.getDroidBetPopup()) >=
                                        Integer.parseInt(com.telnonia.settings.Settings.getNUmberUserBets(context1))) {
                                    placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, betType,
                                            leagueName, leagueId);
                                    placeBetDialog.showDialog();
                                }
                            }
                        } else {
                            PlaceBetDialog placeBetDialog1 = new PlaceBetDialog(context1, game, teamTerms,
                                    betType, leagueName, leagueId);
                            placeBetDialog1.showDialog();
                        }
                    } else {
                        // With no start date the same popup rules apply as after the start date
                        // has passed.
                        if (allLinks.getDroidBetPopup().equals("1")) {
                            gameBetDialog = new GameBetDialog(context1, game, teamTerms, betType,
                                    leagueName, leagueId);
                            gameBetDialog.showDialog();
                        } else if (allLinks.getDroidBetPopup().equals("0")) {
                            placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, betType,
                                    leagueName, leagueId);
                            placeBetDialog.showDialog();
                        } else {
                            if (Integer.parseInt(allLinks.getDroidBetPopup()) <
                                    Integer.parseInt(com.telnonia.settings.Settings.getNUmberUserBets(context1))) {
                                gameBetDialog = new GameBetDialog(context1, game, teamTerms, betType,
                                        leagueName, leagueId);
                                gameBetDialog.showDialog();
                            } else if (Integer.parseInt(allLinks.getDroidBetPopup()) >=
                                    Integer.parseInt(com.telnonia.settings.Settings.getNUmberUserBets(context1))) {
                                placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, betType,
                                        leagueName, leagueId);
                                placeBetDialog.showDialog();
                            }
                        }
                    }
                } else if (allLinks.getDroidRealBet().equals("0")) {
                    PlaceBetDialog placeBetDialog = new PlaceBetDialog(context1, game, teamTerms,
                            betType, leagueName, leagueId);
                    placeBetDialog.showDialog();
                }
            }
        }
    }

    /**
     * Shows the message as an error notification in the activity's notification view and hides
     * that view 2500 ms later. A tap while the view is already showing is ignored, so repeated
     * taps do not stack notifications.
     */
    public void showDefaultNotification(String noOdds) {
        if (((MainActivity) context1).notification.getVisibility() == View.GONE) {
            ((MainActivity) context1).notification.setVisibility(View.VISIBLE);
            // The height and text size come from the store as Long and Integer, so those entries
            // must be set with exactly these types.
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context1, noOdds,
                    (Long) MyApplication.getInstance().get("notificationHeight"),
                    (Integer) MyApplication.getInstance().get("textSizeNotification"),
                    ((MainActivity) context1).notification, 2000, 500);
            final Handler handler = new Handler();
            // Hides the view on the main thread after the delay, which makes it GONE again for the
            // next call.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) context1).notification.setVisibility(View.GONE);
                }
            }, 2500);
        }
    }

    /**
     * Cancels any interstitial still waiting to be posted, so no ad appears after the screen has
     * stopped. Clearing the handlers makes a later onStop skip this work, and since onCreateView
     * is the only place that creates them, resuming this view does not reschedule the ads.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (handlerInterAdMob != null) {
            if (runnableAdMob != null) {
                handlerInterAdMob.removeCallbacks(runnableAdMob);
            }
            handlerInterAdMob = null;
        }
        if (handlerInter != null) {
            if (runnable != null) {
                handlerInter.removeCallbacks(runnable);
            }
            handlerInter = null;
        }
    }
}
