/*
 * Shows web pages for one match and, when enabled, a row of three odds buttons that open betting
 * dialogs. onCreateView reads the match id and the Games object from the arguments and builds the
 * request URL from the daylight-saving offset and the language. It loads the URL and wires five
 * image buttons; each tap reloads the same endpoint with its own wn value, counts toward a click
 * interstitial and reports a stats code. Ads come from the shared banner list in MyApplication: a
 * delayed small banner, a timed or AdMob interstitial scheduled at creation and cancelled in
 * onStop, and a tap-count interstitial. createOdds sets up the odds buttons, refreshPicks dims
 * them once a bet exists, and placeBet chooses which dialog to open.
 */
package com.telnonia.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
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

public class SportsRadarFragment extends Fragment {

    private WebView webView;
    private AVLoadingIndicatorView progressBar;
    /**
     * Match id taken from the "game" argument and appended as the match query value in every URL
     * built here.
     */
    private String games;
    private String URL;
    /**
     * Whatever string Utils.dayLightSavingTime returns is placed between "GMT" and "00" in the tz
     * value; it is computed once per view.
     */
    private String timeFinal = "";
    /**
     * Fades from full alpha to 0.2; one instance is shared and played on whichever of the five
     * buttons is tapped.
     */
    private AlphaAnimation animation = new AlphaAnimation(1F, 0.2F);
    /**
     * Raised only once, so the progress logo appears on the first page start and never on later
     * loads.
     */
    private int count = 0;
    private ImageView progressLogo;
    /**
     * Context of the inflated view, used later for ads, dialogs and notifications. It is cast to
     * MainActivity in several places, so the fragment must be hosted by MainActivity.
     */
    private Context context1;
    private String lang;
    /**
     * Interstitial created when runnableAdMob fires, about 15 seconds after creation.
     */
    private InterstitialAd interstitialAd;
    /**
     * Shared banner list from MyApplication under "banners"; null or empty means no custom banners
     * and no AdMob fallback.
     */
    private ArrayList<Banner> banners;
    private RelativeLayout adViewHolder;
    /**
     * Interstitial created on the fourth button tap when no custom tap interstitial is configured.
     */
    private InterstitialAd clickInterstitialAd;
    /**
     * Kept as a field, together with runnableAdMob, so that onStop can remove the pending
     * callback.
     */
    private Handler handlerInterAdMob;
    private Runnable runnableAdMob;
    /**
     * Kept as a field, together with runnable, so that onStop can cancel the timed custom
     * interstitial.
     */
    private Handler handlerInter;
    private Runnable runnable;
    /**
     * Loader for the small picture banner. When several banners match, it holds the one created
     * last.
     */
    private Commercial commercial;
    //Live odds
    protected LinearLayout liveOdds;
    /**
     * Tappable containers of the odds row. createOdds replaces their listeners, and refreshPicks
     * replaces them again once a bet exists.
     */
    protected RelativeLayout homeOdd;
    protected RelativeLayout xOdd;
    protected RelativeLayout awayOdd;
    protected TextView homeOddTxt;
    protected TextView xOddTxt;
    protected TextView awayOddTxt;
    /**
     * Prompt shown above the odds row; it is visible only when the row is.
     */
    protected TextView selecione;
    /**
     * Game from the "full_game" argument. When it is null, createOdds hides the odds row.
     */
    private Games game;
    private PlaceBetDialog placeBetDialog;
    private String leagueName;
    private String leagueId;
    private Verification18Dialog verification18Dialog;
    private GameBetDialog gameBetDialog;


    /**
     * Remote switches read by createOdds and placeBet as "1"/"0" strings; it must be present
     * before a flag-2 game reaches createOdds.
     */
    private AllLinks allLinks;
    /**
     * Team terms passed unchanged to every betting dialog.
     */
    private LinkedHashMap<String, TeamTerms> teamTerms;
    /**
     * Counts taps on all five buttons since this instance was created. addClickInterstitial
     * compares it for exact equality, so each threshold fires at most once.
     */
    private int touchCounter = 0;

    /**
     * Reads shared objects from MyApplication at construction. An absent key leaves the field
     * null, and banners is read again in onCreateView.
     */
    public SportsRadarFragment() {
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");
        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sports_radar, container, false);

        progressBar = view.findViewById(R.id.animation);
        // The offset is captured once here and reused by every button handler, so later loads use
        // the same tz value as the first.
        timeFinal = Utils.dayLightSavingTime();
        lang = Settings.getLanguage(view.getContext());
        context1 = view.getContext();
        Bundle bundle = getArguments();
        games = bundle.getString("game");
        game = (Games) bundle.getSerializable("full_game");
        leagueName = bundle.getString("league_name");

        // wn=0 is also the value the main-home button uses. The other four handlers rebuild this
        // exact query with only wn changed, so a change to the query must be made in all six
        // places.
        URL = "http://www.sportsfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=0&match=" + games + "&tz=GMT" + timeFinal + "00&apid=22&lang=" + lang;
        // Masks the key value before logging; for example "...?key=abc&wn=0" is logged as
        // "...?key=***&wn=0".
        Log.i("url", URL.replaceAll("key=[^&]*", "key=***"));

        ImageView mainHome = view.findViewById(R.id.main_home);
        ImageView headToHead = view.findViewById(R.id.head_to_head);
        ImageView statistics = view.findViewById(R.id.statistics);
        ImageView news = view.findViewById(R.id.news);
        ImageView comentary = view.findViewById(R.id.comentary);
        liveOdds = view.findViewById(R.id.live_odds);
        homeOdd = view.findViewById(R.id.home_odd_button);
        xOdd = view.findViewById(R.id.x_odd_button);
        awayOdd = view.findViewById(R.id.away_odd_button);
        homeOddTxt = view.findViewById(R.id.odd_home);
        xOddTxt = view.findViewById(R.id.odd_x);
        awayOddTxt = view.findViewById(R.id.odd_away);
        selecione = view.findViewById(R.id.selecione);

        webView = view.findViewById(R.id.wvWeb);
        // MyWebViewClient drives the progress views and swaps in an offline message when a load
        // fails without a network connection.
        webView.setWebViewClient(new MyWebViewClient());

        progressLogo = view.findViewById(R.id.progress_logo);

        adViewHolder = view.findViewById(R.id.ad_view_holder);
        // Hidden until addSmallBanner decides to use the AdMob fallback, which makes it visible
        // again.
        adViewHolder.setVisibility(View.GONE);

        //FIRST CALL FOR BANNERS
        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
        // The small banner is filled one second later, and the interstitial is scheduled now. The
        // stats code "700" is the same value both ad methods compare with getAppPageIndex.
        addSmallBanner(view);
        addInterstitialBanner();
        // Logged-in users are reported by the id from getUserR; everyone else is reported by the
        // id from getUserD.
        if (com.esports.service.settings.Settings.isLoggedIn(view.getContext())) {
            Util.collectUserStats(view.getContext(), Constants.APP_ID, com.esports.service.settings.Settings.getUserR(view.getContext()), "700");
        } else {
            Util.collectUserStats(view.getContext(), Constants.APP_ID, com.esports.service.settings.Settings.getUserD(view.getContext()), "700");
        }

        // These settings and the background are applied before loadUrl, so the first page load
        // already uses them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_gray_color));
        webView.loadUrl(URL);
        // The tap is counted for ads first, then the fade runs, then the main page (wn=0) is
        // reloaded and stats code "700" is reported, matching the initial load.
        mainHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickInterstitial();
                v.startAnimation(animation);
                String URL = "http://www.sportsfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=0&match=" + games + "&tz=GMT" + timeFinal + "00&apid=22&lang=" + lang;
                webView.loadUrl(URL);
                if (com.esports.service.settings.Settings.isLoggedIn(view.getContext())) {
                    Util.collectUserStats(view.getContext(), Constants.APP_ID, com.esports.service.settings.Settings.getUserR(view.getContext()), "700");
                } else {
                    Util.collectUserStats(view.getContext(), Constants.APP_ID, com.esports.service.settings.Settings.getUserD(view.getContext()), "700");
                }
            }
        });
        // Same pattern as main home, with wn=6 and stats code "70001".
        headToHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickInterstitial();
                v.startAnimation(animation);
                String URL = "http://www.sportsfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=6&match=" + games + "&tz=GMT" + timeFinal + "00&apid=22&lang=" + lang;
                webView.loadUrl(URL);
                if (com.esports.service.settings.Settings.isLoggedIn(view.getContext())) {
                    Util.collectUserStats(view.getContext(), Constants.APP_ID, com.esports.service.settings.Settings.getUserR(view.getContext()), "70001");
                } else {
                    Util.collectUserStats(view.getContext(), Constants.APP_ID, com.esports.service.settings.Settings.getUserD(view.getContext()), "70001");
                }
            }
        });
        // Same pattern, with wn=4 and stats code "70002".
        statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickInterstitial();
                v.startAnimation(animation);
                String URL = "http://www.sportsfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=4&match=" + games + "&tz=GMT" + timeFinal + "00&apid=22&lang=" + lang;
                webView.loadUrl(URL);
                if (com.esports.service.settings.Settings.isLoggedIn(view.getContext())) {
                    Util.collectUserStats(view.getContext(), Constants.APP_ID, com.esports.service.settings.Settings.getUserR(view.getContext()), "70002");
                } else {
                    Util.collectUserStats(view.getContext(), Constants.APP_ID, com.esports.service.settings.Settings.getUserD(view.getContext()), "70002");
                }
            }
        });
        // Same pattern, with wn=1 and stats code "70003".
        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickInterstitial();
                v.startAnimation(animation);
                String URL = "http://www.sportsfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=1&match=" + games + "&tz=GMT" + timeFinal + "00&apid=22&lang=" + lang;
                webView.loadUrl(URL);
                if (com.esports.service.settings.Settings.isLoggedIn(view.getContext())) {
                    Util.collectUserStats(view.getContext(), Constants.APP_ID, com.esports.service.settings.Settings.getUserR(view.getContext()), "70003");
                } else {
                    Util.collectUserStats(view.getContext(), Constants.APP_ID, com.esports.service.settings.Settings.getUserD(view.getContext()), "70003");
                }
            }
        });
        // Same pattern, with wn=5 and stats code "70004".
        comentary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickInterstitial();
                v.startAnimation(animation);
                String URL = "http://www.sportsfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=5&match=" + games + "&tz=GMT" + timeFinal + "00&apid=22&lang=" + lang;
                webView.loadUrl(URL);
                if (com.esports.service.settings.Settings.isLoggedIn(view.getContext())) {
                    Util.collectUserStats(view.getContext(), Constants.APP_ID, com.esports.service.settings.Settings.getUserR(view.getContext()), "70004");
                } else {
                    Util.collectUserStats(view.getContext(), Constants.APP_ID, com.esports.service.settings.Settings.getUserD(view.getContext()), "70004");
                }
            }
        });

        //Set screen always ON
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Runs last because it uses the odds views and context1, which are assigned above.
        createOdds();

        return view;
    }

    /**
     * After one second, every type "1" banner for page "700" is loaded into the picture banner
     * with loadData(5). googleAdMob ends as the status of the last banner in the list, whether or
     * not that banner matched. Example: a single banner with page "500" and status "1" gives
     * isLoaded false and googleAdMob "1", so an AdMob banner is shown instead.
     */
    private void addSmallBanner(View view) {
        final PictureBanner pictureBanner = view.findViewById(R.id.banner_picture);
        // Posts to the main-thread looper; the runnable uses the banners field as it stands after
        // the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (banners != null && banners.size() > 0) {
                    String googleAdMob = "";
                    boolean isLoaded = false;
                    for (int i = 0; i < banners.size(); i++) {

                        googleAdMob = banners.get(i).getGoogleAdMobStatus();
                        if (banners.get(i).getAppPageIndex().equals("700")) {
                            if (banners.get(i).getBannerType().equals("1")) {
                                // The host must be MainActivity, because its openWeb is passed to
                                // Commercial.
                                commercial = new Commercial(view.getContext(), banners.get(i), pictureBanner, ((MainActivity) view.getContext()).openWeb);
                                commercial.loadData(5);
                                isLoaded = true;
                            }
                        }
                    }
                    // The AdMob fallback is used only when no custom banner was loaded and the
                    // last banner's status is "1".
                    if (googleAdMob.equals("1")) {
                        if (!isLoaded) {
                            pictureBanner.setVisibility(View.GONE);
                            adViewHolder.setVisibility(View.VISIBLE);

                            AdView adView = new AdView(context1);
                            adView.setAdSize(AdSize.SMART_BANNER);
                            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                            // Clears the holder so that it only ever contains this one ad view.
                            adViewHolder.removeAllViews();
                            adViewHolder.addView(adView);
                            // Create an ad request.
                            final AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    // Shows the holder once the ad has loaded.
                                    adViewHolder.setVisibility(View.VISIBLE);
                                }

                            });
                        }
                    }
                } else {
                    // A null or empty list collapses the picture banner to zero height instead of
                    // changing its visibility.
                    pictureBanner.getLayoutParams().height = 0;
                }
            }
        }, 1000);
    }

    /**
     * Each call counts one tap. The first type "4" page "700" banner whose close delay equals the
     * count is shown once, unless "gameShowed" is true. If any such banner exists, the AdMob path
     * is skipped. Otherwise AdMob is tried on exactly the fourth tap when the last banner's status
     * is "1".
     */
    private void addClickInterstitial() {
        boolean isSet = false;
        String googleAdMob = "";
        touchCounter++;
        if (banners != null) {
            if (banners.size() > 0) {
                for (int i = 0; i < banners.size(); i++) {
                    googleAdMob = banners.get(i).getGoogleAdMobStatus();
                    // Any matching banner sets isSet, even on taps that do not reach its delay, so
                    // its presence alone blocks the AdMob branch.
                    if (banners.get(i).getBannerType().equals("4") && banners.get(i).getAppPageIndex().equals("700")) {
                        isSet = true;
                        final Banner banner = banners.get(i);
                        // The close delay must be an integer string. With "3", taps 1 and 2 do
                        // nothing, tap 3 shows the interstitial, and later taps never match again.
                        // With a timed value such as "115", 115 taps would be needed.
                        if (touchCounter == Integer.parseInt(banner.getCloseDelay())) {
                            // "gameShowed" must hold a non-null Boolean, because it is unboxed
                            // here and in the other ad paths.
                            if (!(boolean) MyApplication.getInstance().get("gameShowed")) {
                                Commercial commercial = new Commercial(getFragmentManager(), banners.get(i));
                                commercial.loadData(0);
                            }
                            break;
                        }
                    }
                }
            }
        }
        //Interstitial AdMob
        if (banners != null) {
            if ((banners.size() > 0) && !isSet) {
                if (googleAdMob.equals("1")) {
                    if (touchCounter == 4) {
                        if (!(boolean) MyApplication.getInstance().get("gameShowed")) {
                            // A new interstitial is requested, and the listener shows it as soon
                            // as it reports loaded.
                            clickInterstitialAd = new InterstitialAd(context1);
                            clickInterstitialAd.setAdUnitId("YOUR_CLICK_INTERSTITIAL_AD_UNIT_ID");
                            AdRequest adRequest = new AdRequest.Builder().build();
                            clickInterstitialAd.loadAd(adRequest);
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
     * Builds the AdMob runnable first, then reads the banner list fresh. The first type "4" page
     * "700" banner with a close delay over 100 is scheduled, and the method stops there. Banners
     * with delays of 100 or less are left to the tap path. If none was scheduled and the last
     * banner's status is "1", AdMob is posted after 15 seconds.
     */
    private void addInterstitialBanner() {
        ArrayList<Banner> addedBanners = null;
        addedBanners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
        handlerInterAdMob = new Handler();
        runnableAdMob = new Runnable() {

            @Override
            public void run() {
                // The "gameShowed" flag is checked again when the runnable fires, not only when it
                // is scheduled.
                if (!(boolean) MyApplication.getInstance().get("gameShowed")) {
                    interstitialAd = new InterstitialAd(context1);
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequest1 = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest1);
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

        if (addedBanners != null) {
            if (addedBanners.size() > 0) {
                String googleAdMob = "";
                boolean isSet = false;
                for (int i = 0; i < addedBanners.size(); i++) {
                    googleAdMob = addedBanners.get(i).getGoogleAdMobStatus();
                    if (addedBanners.get(i).getBannerType().equals("4") && addedBanners.get(i).getAppPageIndex().equals("700")) {
                        // A close delay above 100 means a timed interstitial shown after (delay - 100) seconds
                        if (Integer.parseInt(addedBanners.get(i).getCloseDelay()) > 100) {
                            isSet = true;
                            // Captured as final so the delayed runnable shows this exact banner.
                            final Banner banner = addedBanners.get(i);
                            handlerInter = new Handler();
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again at fire time, so setting "gameShowed"
                                    // meanwhile suppresses the ad.
                                    if (!(boolean) MyApplication.getInstance().get("gameShowed")) {
                                        Commercial commercial = new Commercial(getFragmentManager(), banner);
                                        commercial.loadData(0);
                                    }
                                }
                            };
                            // Example: a close delay of "115" gives (115 - 100) * 1000 = 15000 ms.
                            int closeDelay = (Integer.parseInt(addedBanners.get(i).getCloseDelay()) - 100) * 1000;
                            handlerInter.postDelayed(runnable, closeDelay);
                            break;
                        }
                    }
                }
                if (!isSet) {
                    if (googleAdMob.equals("1")) {
                        if (!(boolean) MyApplication.getInstance().get("gameShowed")) {
                            // The 15 second delay is fixed and does not depend on any banner's
                            // close delay.
                            handlerInterAdMob.postDelayed(runnableAdMob, 15000);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores this instance in MyApplication under "fragment", so code with access to
        // MyApplication can reach the visible instance.
        MyApplication.getInstance().set("fragment", SportsRadarFragment.this);
        // onPause clears the flag, so the screen is kept on again on every return.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStop() {
        // Removes pending interstitial callbacks so they do not fire after the fragment stops.
        // Only onCreateView schedules them again.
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

    /**
     * Only flag 2 with getDroidBetGameEnabled "1" shows the row; every other case hides both the
     * row and the prompt. Each button has three states: an odd of "-" shows the "noOddToBet"
     * message, a match id present in "betMatchIds" dims the button and shows "betAlreadyExists",
     * and otherwise the tap calls placeBet.
     */
    private void createOdds() {
        if (game != null) {
            // The flag 1 prompt is set but, because the visibility branch below only shows the row
            // for flag 2, it stays hidden.
            if (game.getFlag() == 2) {
                if (MyApplication.getInstance().get("appTerms") != null) {
                    selecione.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("homeGameBetInfo") != null ?
                            ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("homeGameBetInfo").getTerm() : "");
                }
            } else if (game.getFlag() == 1) {
                if (MyApplication.getInstance().get("appTerms") != null) {
                    selecione.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("whoWillWinn") != null ?
                            ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("whoWillWinn").getTerm() : "Who will win?");
                }
            }

            if (game.getFlag() == 2) {
                if (allLinks.getDroidBetGameEnabled().equals("1")) {
                    liveOdds.setVisibility(View.VISIBLE);
                    selecione.setVisibility(View.VISIBLE);
                    // Resets alpha and colour first, because a button dimmed to 0.3 by an earlier
                    // run would otherwise stay dimmed.
                    homeOddTxt.setAlpha(1f);
                    xOddTxt.setAlpha(1f);
                    awayOddTxt.setAlpha(1f);

                    homeOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                    xOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                    awayOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                    // Clears old listeners before each button gets exactly one new one below.
                    homeOdd.setOnClickListener(null);
                    awayOdd.setOnClickListener(null);
                    xOdd.setOnClickListener(null);
                    // "-" marks a missing odd; it is checked before the bet map, so a missing odd
                    // wins over an existing bet.
                    if (game.getHomeOdd().equals("-")) {
                        homeOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                        homeOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String terms = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet") == null ?
                                        "No odds to bet!" :
                                        ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet").getTerm();
                                showDefaultNotification(terms);
                            }
                        });
                    } else if (((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(game.getMatchID()))) {
                        homeOddTxt.setAlpha(0.3f);
                        homeOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String terms = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ?
                                        "Bet already placed!" :
                                        ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
                                showDefaultNotification(terms);
                            }
                        });
                    } else {
                        homeOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Home uses type 1.
                                placeBet(1);
                            }
                        });
                    }
                    if (game.getxOdd().equals("-")) {
                        xOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                        xOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String terms = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet") == null ?
                                        "No odds to bet!" :
                                        ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet").getTerm();
                                showDefaultNotification(terms);
                            }
                        });
                    } else if (((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(game.getMatchID()))) {
                        xOddTxt.setAlpha(0.3f);
                        xOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String terms = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ?
                                        "Bet already placed!" :
                                        ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
                                showDefaultNotification(terms);
                            }
                        });
                    } else {
                        xOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Draw uses type 3, not 2.
                                placeBet(3);
                            }
                        });
                    }
                    if (game.getAwayOdd().equals("-")) {
                        awayOddTxt.setTextColor(ContextCompat.getColor(context1, R.color.main_gray_color));
                        awayOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String terms = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet") == null ?
                                        "No odds to bet!" :
                                        ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet").getTerm();
                                showDefaultNotification(terms);
                            }
                        });
                    } else if (((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(game.getMatchID()))) {
                        awayOddTxt.setAlpha(0.3f);
                        awayOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String terms = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ?
                                        "Bet already placed!" :
                                        ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
                                showDefaultNotification(terms);
                            }
                        });
                    } else {
                        awayOdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Away uses type 2.
                                placeBet(2);
                            }
                        });
                    }

                    // Team short names label the outer buttons. The draw label is the uppercased
                    // "betDraw" term, or "DRAW". Without appTerms, xOddTxt keeps its layout text.
                    homeOddTxt.setText(game.getHomeShortName());
                    if (MyApplication.getInstance().get("appTerms") != null) {
                        xOddTxt.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDraw") != null ?
                                ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDraw").getTerm().toUpperCase() : "DRAW");
                    }
                    awayOddTxt.setText(game.getAwayShortName());
                } else {
                    // The betting feature is switched off remotely.
                    liveOdds.setVisibility(View.GONE);
                    selecione.setVisibility(View.GONE);
                }

            } else {
                // The game is not flag 2.
                liveOdds.setVisibility(View.GONE);
                selecione.setVisibility(View.GONE);
            }
        } else {
            // No game was passed in the arguments.
            liveOdds.setVisibility(View.GONE);
            selecione.setVisibility(View.GONE);
        }
    }

    //Livebets
    public void placeBet(int type) {
        if (Settings.getUserR(context1).equals("0")) {
            if (allLinks.getDroidRealBet().equals("1")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                Calendar cal = Calendar.getInstance();
                Date dateToday = new Date();

                try {
                    // If the date string is empty or fails to parse, date keeps the current time
                    // it was created with.
                    date = sdf.parse(allLinks.getActiveRealBetFromDate());
                } catch (Exception e) {

                }
                // Both outcomes open a PlaceBetDialog with the same arguments, so the date does
                // not change the result in this branch.
                if (allLinks.getActiveRealBetFromDate().equals("") || dateToday.after(date)) {
                    placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, type, leagueName, leagueId);
                    placeBetDialog.showDialog();
                } else {
                    PlaceBetDialog placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, type, leagueName, leagueId);
                    placeBetDialog.showDialog();
                }
            } else if (allLinks.getDroidRealBet().equals("0")) {
                PlaceBetDialog placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, type, leagueName, leagueId);
                placeBetDialog.showDialog();
            }
        } else if (!Settings.getUserR(context1).equals("0")) {
            if (Settings.getNickName(context1).equals("")) {
                // The cast requires the host to be MainActivity.
                verification18Dialog = new Verification18Dialog((MainActivity) context1, game, teamTerms, type, leagueName, leagueId);
                verification18Dialog.showDialog();
            } else {
                if (allLinks.getDroidRealBet().equals("1")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();
                    Calendar cal = Calendar.getInstance();
                    Date dateToday = new Date();

                    try {
                        date = sdf.parse(allLinks.getActiveRealBetFromDate());
                    } catch (Exception e) {

                    }
                    // The dialog choice below applies once the start date is empty or has passed;
                    // before that date, PlaceBetDialog is used.
                    if (allLinks.getActiveRealBetFromDate().equals("") || dateToday.after(date)) {
                        // "1" and "0" force one dialog. Any other value is compared as a number
                        // with the user's bet count. Example: popup "5" with count "7" gives 5 <
                        // 7, so GameBetDialog opens; with count "3", PlaceBetDialog opens.
                        // Non-numeric values throw NumberFormatException.
                        if (allLinks.getDroidBetPopup().equals("1")) {
                            gameBetDialog = new GameBetDialog(context1, game, teamTerms, type, leagueName, leagueId);
                            gameBetDialog.showDialog();
                        } else if (allLinks.getDroidBetPopup().equals("0")) {
                            placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, type, leagueName, leagueId);
                            placeBetDialog.showDialog();
                        } else if (Integer.parseInt(allLinks.getDroidBetPopup()) < Integer.parseInt(com.telnonia.settings.Settings.getNUmberUserBets(context1))) {
                            gameBetDialog = new GameBetDialog(context1, game, teamTerms, type, leagueName, leagueId);
                            gameBetDialog.showDialog();
                        } else if (Integer.parseInt(allLinks.getDroidBetPopup()) >= Integer.parseInt(com.telnonia.settings.Settings.getNUmberUserBets(context1))) {
                            placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, type, leagueName, leagueId);
                            placeBetDialog.showDialog();
                        }
                    } else {
                        PlaceBetDialog placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, type, leagueName, leagueId);
                        placeBetDialog.showDialog();
                    }
                } else if (allLinks.getDroidRealBet().equals("0")) {
                    PlaceBetDialog placeBetDialog = new PlaceBetDialog(context1, game, teamTerms, type, leagueName, leagueId);
                    placeBetDialog.showDialog();
                }
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides both progress views at the end of every load, including the first.
            progressBar.setVisibility(View.GONE);
            progressLogo.setVisibility(View.GONE);
            // Masks the key in the finished URL before logging, the same way as in onCreateView.
            Log.i("link", url.replaceAll("key=[^&]*", "key=***"));
            super.onPageFinished(view, url);
        }

        /**
         * This overload exists on API 21 and up; the overload below handles older devices with the
         * same rule.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The page is replaced only when the device is offline. Errors while connected leave
            // the WebView's own content in place.
            if (!com.telnonia.settings.Util.isNetworkConnected(view.getContext()))
                hideErrorPage(view);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (!com.telnonia.settings.Util.isNetworkConnected(view.getContext()))
                hideErrorPage(view);
        }

        /**
         * Requires appTerms with a "networkProblem" entry; the term is wrapped in white-font HTML
         * and loaded in place of the failed page.
         */
        private void hideErrorPage(WebView view) {
            view.loadData("<html> <font color=\"white\">" + ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm() + "</font></html>", "text/html; charset=utf-8", "UTF-8");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The logo is shown only on the very first load, because count is raised once and
            // never reset.
            if (count == 0) {
                progressLogo.setVisibility(View.VISIBLE);
                count++;
            }
            // The spinner is shown on every load, including reloads from the five buttons.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the keep-screen-on flag whenever the fragment pauses; onResume sets it again.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Does nothing while the MainActivity notification view is visible, so repeat taps within 2.5
     * s are dropped. Otherwise it shows an ERROR-style notification and hides it 2500 ms later.
     * "notificationHeight" must be a Long and "textSizeNotification" an Integer in MyApplication.
     */
    public void showDefaultNotification(String message) {
        Handler handler;
        if (((MainActivity) context1).notification.getVisibility() == View.GONE) {
            ((MainActivity) context1).notification.setVisibility(View.VISIBLE);
            GFMinimalNotificationStyle notificationStyle = GFMinimalNotificationStyle.ERROR;
            // The values 2000 and 500 are passed unchanged to Utils.makeNotification.
            Utils.makeNotification(notificationStyle, context1, message, (long) MyApplication.getInstance().get("notificationHeight"), (int) MyApplication.getInstance().get("textSizeNotification"), ((MainActivity) context1).notification, 2000, 500);
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) context1).notification.setVisibility(View.GONE);
                }
            }, 2500);
        }
    }

    /**
     * Public method that dims all three buttons and switches them to "betAlreadyExists" once the
     * game's match id is in "betMatchIds". It ignores "-" odds and never undoes the dimming. game
     * must be non-null, and the map must be present.
     */
    public void refreshPicks(){
        if (((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(game.getMatchID()))) {
            // Alpha 0.3 is the same dimmed look that createOdds uses for a match that already has
            // a bet.
            homeOddTxt.setAlpha(0.3f);
            homeOdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String terms = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ?
                            "Bet already placed!" :
                            ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
                    showDefaultNotification(terms);
                }
            });
            xOddTxt.setAlpha(0.3f);
            xOdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String terms = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ?
                            "Bet already placed!" :
                            ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
                    showDefaultNotification(terms);
                }
            });
            awayOddTxt.setAlpha(0.3f);
            awayOdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String terms = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ?
                            "Bet already placed!" :
                            ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
                    showDefaultNotification(terms);
                }
            });
        }
    }
}
