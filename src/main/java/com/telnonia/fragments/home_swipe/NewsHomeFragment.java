/*
 * Builds the home news screen: a swipeable carousel of up to four top stories with dot indicators,
 * a vertical latest-news list, a header picture banner or an AdMob ad, a match widget in a
 * WebView, and a three-button odds row that opens bet dialogs. Nearly every input is read from the
 * MyApplication key-value store (news lists, "allLinks", "homeMatchOdds", "appTerms", "banners"),
 * so those entries must be stored before the view is created. onCreateView runs prepareData, which
 * runs refreshHeader; that wires the odds row and WebView, posts the banner setup 1.5 s later, and
 * rebuilds the list and carousel. onResume starts a Timer that moves the carousel back and forth
 * every 4 s through a main-thread Handler, and onPause, onDestroy or a touch on the pager stop it.
 * Taps on the odds buttons go through placeBet, which chooses a dialog from the registration
 * state, nickname, live flag, real-bet settings and a popup threshold.
 */
package com.telnonia.fragments.home_swipe;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.commericalmeritum.Commercial;
import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.pojo.Banner;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.fantasygame.GameBetDialog;
import com.telnonia.fantasygame.NoInternetConnectionDialog;
import com.telnonia.fantasygame.PlaceBetDialog;
import com.telnonia.fantasygame.Verification18Dialog;
import com.telnonia.fragments.homescreen.HomeScreenSR;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.Games;
import com.telnonia.pojo.HomeScreenNews;
import com.telnonia.pojo.TeamTerms;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Settings;
import com.telnonia.settings.Util;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most view fields are bound in refreshHeader and the methods it calls, so they stay null until
 * onCreateView has run.
 */
public class NewsHomeFragment extends Fragment {
    private Context context;
    private Fragment fragment;
    private Bundle bundle;
    private FragmentManager fragmentManager;
    private NestedScrollView scrollView;
    private RecyclerView recylerViewNewsItems;
    private ArrayList<HomeScreenNews> newsArrayList;
    private NewsRecyclerAdapter newsAdapter;
    private View view;
    private LinearLayout relative, betOdds;
    private TextView homeOddTxt, awayOddTxt, xOddTxt;
    private RelativeLayout homeOdd, xOdd, awayOdd;
    private PictureBanner pictureBanner;
    private WebView wvWeb;
    private Verification18Dialog verification18Dialog;
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private PlaceBetDialog placeBetDialog;
    private GameBetDialog gameBetDialog;
    /**
     * Assigned when the fragment object is constructed, so a later replacement of "appTerms" in
     * the store is not seen through this field; setupOdds, placedBet, noOdds and placeBet read the
     * store again at call time.
     */
    private LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
    private AllLinks allLinks;
    private LinkedHashMap<String, TeamTerms> teamTerms;
    private AlphaAnimation animation;
    private boolean visibility = false;
    private AVLoadingIndicatorView progressBar;
    private ArrayList<Banner> banners;
    LinearLayout linear;
    // handler for swipe animation
    private Timer timer;
    /**
     * Carousel auto-swipe state: timer runs task on a background thread, and task posts the page
     * change through handler to the main thread.
     */
    private TimerTask task;
    private Handler handler;
    /**
     * Number of carousel pages, capped at 4 by refreshHeader; onResume starts the auto-swipe only
     * when this is above zero.
     */
    int sizeOfTopNews = 0;
    /**
     * Bet type codes passed to the dialogs: home is 1, away is 2 and draw is 3, so the numbers do
     * not follow the on-screen button order.
     */
    private static int HOME_BET = 1;
    private static int DRAW_BET = 3;
    private static int AWAY_BET = 2;
    /**
     * sliderPage is the page the auto-swipe last moved to, and countUp says whether the next step
     * moves forward or back.
     */
    private int sliderPage = 0;
    private boolean countUp = true;
    /**
     * Loader for the header picture banner, created by addHeaderBanner when a matching banner is
     * found.
     */
    private Commercial commercial = null;

    /**
     * Must run on the main thread: refreshHeader, called through prepareData, creates Handlers and
     * touches views.
     */
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Passing a null root means any layout params on the layout's root element are not applied
        // from the container.
        view = inflater.inflate(R.layout.fragment_home_screen, null);
        context = view.getContext();
        recylerViewNewsItems = (RecyclerView) view.findViewById(R.id.home_list);
        // A new list is made from the shared one, so sorting or changing this copy does not alter
        // the stored list; a missing store entry makes this constructor throw.
        newsArrayList = new ArrayList<>((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("homeScreenArrayList"));
        linear = (LinearLayout) view.findViewById(R.id.linear);
        teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");
        scrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        // Press feedback shared by the odds buttons and the sponsor strip: it fades from full
        // opacity to 20%.
        animation = new AlphaAnimation(1f, 0.2f);
        // Runs after context, scrollView and teamTerms are set, because refreshHeader hands
        // scrollView to the list adapter and placeBet passes teamTerms on to the dialogs.
        prepareData();
        if (getUserVisibleHint()) {
            // app is on sight
            MyApplication.getInstance().set("fragment", this);
            // Only a fragment visible to the user stores itself and its adapter under the shared
            // "fragment" and "adapter" keys.
            MyApplication.getInstance().set("adapter", newsAdapter);
        }

        return view;
    }

    /**
     * Picks the first banner whose position is "0", whose type is "1" and whose page index is "1",
     * and hands it to Commercial. If none matches, an AdMob banner is loaded instead when the
     * sponsor popup setting is not "1" and the status field of the last banner checked is "1".
     * Example: three banners match nothing and their statuses are "1", "0", "1"; the loop finishes
     * with status "1", so the ad is requested.
     */
    private void addHeaderBanner() {
        final PictureBanner banner = (PictureBanner) view.findViewById(R.id.banner_picture);
        final RelativeLayout adSpace = (RelativeLayout) view.findViewById(R.id.adspace);
        // The AdView is created on every call but is only added to the layout on the fallback
        // path.
        AdView adView = new AdView(view.getContext());
        // The ad space stays hidden until the ad listener reports a loaded ad, so a failed request
        // leaves no blank gap.
        adSpace.setVisibility(View.GONE);

        if (Settings.isBetCrisTurtorialShown(context)) {
            if (banners != null && banners.size() > 0) {
                boolean bannerLoaded = false;
                Banner b = null;
                String status = "";
                // status is overwritten for every banner inspected, and the loop stops at the
                // first match, so the fallback condition sees the status of the last banner
                // reached.
                for (int i = 0; i < banners.size(); i++) {
                    status = banners.get(i).getGoogleAdMobStatus();
                    if (banners.get(i).getPosition().equals("0")) {
                        if (banners.get(i).getBannerType().equals("1")) {
                            if (banners.get(i).getAppPageIndex().equals("1")) {
                                banner.setVisibility(View.VISIBLE);
                                b = banners.get(i);
                                // The host context must be a MainActivity; its openWeb field is
                                // passed on to the banner loader.
                                commercial = new Commercial(this.context, b, banner, (((MainActivity) context).openWeb));
                                commercial.loadData(0);
                                bannerLoaded = true;
                                break;
                            }
                        }
                    }
                }
                // bannerLoaded is true only when the loop broke on a match, so a picture banner
                // and an ad are never requested together.
                if (!com.esports.service.settings.Settings.getShowSponsorPopUp(context).equals("1") && !bannerLoaded && status.equals("1")) {
                    banner.setVisibility(View.GONE);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    adSpace.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    // The ad space is made visible only from this callback.
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            adSpace.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        } else {
            adSpace.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the whole header and the news list from the current store contents and can be
     * called again later. addHeaderItems runs first, and the banner setup is posted 1.5 s later on
     * a Handler bound to the calling thread's looper. The list adapter and carousel adapter are
     * then created from fresh copies of the stored lists.
     */
    public void refreshHeader() {
        addHeaderItems();
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read when the delayed runnable runs, not when it is posted, so banners stored
                // during the 1.5 s delay are used.
                banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
                addHeaderBanner();
            }
        }, 1500);
        newsArrayList = new ArrayList<>((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("homeScreenArrayList"));
        ArrayList<HomeScreenNews> newsHeader = (ArrayList<HomeScreenNews>) MyApplication.getInstance().get("topNewsList");
        // Unboxed directly, so the store must hold a Boolean under "topNewsHeader" or this line
        // throws.
        boolean topNewsHeader = (Boolean) MyApplication.getInstance().get("topNewsHeader");
        // A new adapter replaces the previous one on every call; getActivity() must be non-null,
        // so the fragment has to be attached.
        newsAdapter = new NewsRecyclerAdapter(newsArrayList, view.getContext(), getActivity().getSupportFragmentManager(), scrollView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(view.getContext());
        recylerViewNewsItems.setLayoutManager(mLayoutManager);
        recylerViewNewsItems.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off so the list scrolls with the enclosing NestedScrollView instead
        // of on its own.
        recylerViewNewsItems.setNestedScrollingEnabled(false);
        recylerViewNewsItems.setAdapter(newsAdapter);
        recylerViewNewsItems.setFocusable(false);
        TextView header = (TextView) view.findViewById(R.id.first_header_tekst);
        // The first header is labelled top news or most-read news depending on the stored flag,
        // each with an English fallback if the term is missing.
        if (topNewsHeader) {
            header.setText(appTerms.get("topNews") != null ? appTerms.get("topNews").getTerm() : "TOP NEWS");
        } else {
            header.setText(appTerms.get("mostReadNews") != null ? appTerms.get("mostReadNews").getTerm() : "MOST READ NEWS");
        }
        ((TextView) view.findViewById(R.id.second_header_tekst)).setText(appTerms.get("latestNews") != null ? appTerms.get("latestNews").getTerm() : "LATEST NEWS");
        TextView noDatatxt = ((TextView) view.findViewById(R.id.no_data));
        noDatatxt.setText(appTerms.get("noData") != null ? appTerms.get("noData").getTerm() : "Sin datos disponibles...");
        viewPager = ((ViewPager) view.findViewById(R.id.flipper));
        radioGroup = ((RadioGroup) view.findViewById(R.id.radio_group));

        // The carousel never shows more than four pages: 7 stories give 4 pages, 3 give 3, and 0
        // shows the no-data text instead of the pager and dots.
        if (newsHeader.size() > 4) {
            sizeOfTopNews = 4;
        } else {
            sizeOfTopNews = newsHeader.size();
        }
        if (sizeOfTopNews == 0) {
            noDatatxt.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
        } else {
            noDatatxt.setVisibility(View.GONE);

            viewPager.setVisibility(View.VISIBLE);

            radioGroup.setVisibility(View.VISIBLE);

            // set pager adapter
            SwipeAdapter adapter = new SwipeAdapter(context, newsHeader, sizeOfTopNews, getActivity().getSupportFragmentManager());
            // The pager adapter receives the full list together with the page count, so it shows
            // only the first sizeOfTopNews items.
            viewPager.setAdapter(adapter);
            viewPager.setPageMargin(20);

            // dynamically add radio buttons
            radioGroup.removeAllViews();
            // The old dots are removed just before this, so repeated refreshHeader calls do not
            // stack extra dots. One dot is added per page.
            for (int i = 0; i < sizeOfTopNews; i++) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setButtonDrawable(R.drawable.grey_circle_swipe);
                // Padding is the pixel size of the _1dp dimension resource, applied on the left
                // and right of each dot.
                int paddingPixel = dpToPx(context);
                radioButton.setPadding(paddingPixel, 0, paddingPixel, 0);
                // Dot ids match page indexes 0..n-1, which is what check(0) and
                // getChildAt(currentIndex) rely on.
                radioButton.setId(i);
                // Dots are disabled, so they only show the position and cannot be tapped to change
                // page.
                radioButton.setEnabled(false);
                radioGroup.addView(radioButton, i);
                if (i == 0) {
                    radioButton.setButtonDrawable(R.drawable.blue_circle_swipe);
                }
            }
            // The first dot was already given the blue drawable in the loop, matching the pager's
            // initial page 0.
            radioGroup.check(0);

            // The dots are repainted on every scroll callback: all of them turn grey, then the dot
            // at the pager's current item turns blue.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // The pager's current item is used instead of the callback's position, so the
                    // blue dot moves when the pager changes its current item during a swipe.
                    int currentIndex = viewPager.getCurrentItem();

                    for (int k = 0; k < radioGroup.getChildCount(); k++) {
                        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(k);
                        radioButton.setButtonDrawable(R.drawable.grey_circle_swipe);
                    }

                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(currentIndex);
                    radioButton.setButtonDrawable(R.drawable.blue_circle_swipe);
                }

                @Override
                public void onPageSelected(int position) {
                    viewPager.getCurrentItem();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    viewPager.getCurrentItem();
                }
            });
        }

    }

    /**
     * Caches allLinks for placeBet and the WebView tap handler, then sets up the match WebView and
     * the odds row.
     */
    private void addHeaderItems() {
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        pictureBanner = (PictureBanner) view.findViewById(R.id.banner_picture);
        // Reads getHomeMatchID from the stored AllLinks, so the store must already hold "allLinks"
        // when this runs.
        addSportsRadarView();
        setupOdds();
    }

    /**
     * Shows or hides the odds row from the stored "homeMatchOdds" game. With no game, both the
     * info panel and the buttons are hidden. Flag 1 shows only the info panel with the
     * who-will-win text. Flag 2 with betting enabled shows the buttons, which are dimmed when this
     * match already has a bet and active otherwise. Other flag values leave the visibility as it
     * is.
     */
    public void setupOdds() {

        betOdds = (LinearLayout) view.findViewById(R.id.live_odds);

        homeOdd = (RelativeLayout) view.findViewById(R.id.home_odd_button);
        xOdd = (RelativeLayout) view.findViewById(R.id.x_odd_button);
        awayOdd = (RelativeLayout) view.findViewById(R.id.away_odd_button);

        homeOddTxt = (TextView) view.findViewById(R.id.odd_home);
        xOddTxt = (TextView) view.findViewById(R.id.odd_x);
        awayOddTxt = (TextView) view.findViewById(R.id.odd_away);

        relative = (LinearLayout) view.findViewById(R.id.relative);
        TextView odds_info = (TextView) view.findViewById(R.id.explain);
        // This local variable shadows the field and is read again from the store; the store must
        // hold "appTerms" or isEmpty throws.
        LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        if (!appTerms.isEmpty()) {
            odds_info.setText(appTerms.get("homeGameBetInfo") != null ? appTerms.get("homeGameBetInfo").getTerm() : "Select the game results");
        }
        if (MyApplication.getInstance().get("homeMatchOdds") != null) {

            if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getFlag() == 1) {
                odds_info.setText(appTerms.get("whoWillWinn") != null ? appTerms.get("whoWillWinn").getTerm() : "Who will win?");
            }
            // check if bet already exists for match
            final String matchId = String.valueOf(((Games) MyApplication.getInstance().get("homeMatchOdds")).getMatchID());

            // Flag 2 marks a match that can take bets; anything other than "1" in
            // getDroidBetGameEnabled hides the whole odds area.
            if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getFlag() == 2) { // checking if match is available to bet

                // check if app admin has turned off betting
                if (((AllLinks) MyApplication.getInstance().get("allLinks")).getDroidBetGameEnabled().equals("1")) {
                    relative.setVisibility(View.VISIBLE);
                    betOdds.setVisibility(View.VISIBLE);
                    homeOddTxt.setText(((Games) MyApplication.getInstance().get("homeMatchOdds")).getHomeShortName());
                    if (MyApplication.getInstance().get("appTerms") != null) {
                        xOddTxt.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDraw") != null ? ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDraw").getTerm() : "DRAW");
                    }
                    awayOddTxt.setText(((Games) MyApplication.getInstance().get("homeMatchOdds")).getAwayShortName());

                    // A "-" home odd hides the button row even though the labels were just set.
                    if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getHomeOdd().equals("-")) {
                        betOdds.setVisibility(View.GONE);
                    } else {

                        if (MyApplication.getInstance().get("betMatchIds") != null) {
                            LinkedHashMap<String, String> betMatchIds = ((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds"));
                            Log.d("", "");
                            // Only the button labels are dimmed to 40% alpha, and every button
                            // then shows the bet-already-placed message instead of opening a
                            // dialog.
                            if (((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(matchId)) {
                                homeOddTxt.setAlpha(0.4f);
                                homeOdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        placedBet();
                                    }
                                });
                                awayOddTxt.setAlpha(0.4f);
                                awayOdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        placedBet();
                                    }
                                });
                                xOddTxt.setAlpha(0.4f);
                                xOdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        placedBet();
                                    }
                                });

                            } else {
                                // Both paths that find no bet for this match, including a missing
                                // betMatchIds map, make all three buttons active.
                                setupAvailableOdds();
                            }
                        } else {
                            setupAvailableOdds();
                        }
                    }
                } else {
                    relative.setVisibility(View.GONE);
                    betOdds.setVisibility(View.GONE);
                    visibility = false;
                }

            } else if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getFlag() == 1) {
                betOdds.setVisibility(View.GONE);
                relative.setVisibility(View.VISIBLE);
            }
        } else {
            relative.setVisibility(View.GONE);
            betOdds.setVisibility(View.GONE);
            visibility = false;
        }
    }

    /**
     * Shows the localized bet-already-placed text, or the English fallback, through the default
     * notification.
     */
    private void placedBet() {
        String txtBetAlreadyExists = null;
        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") != null) {
            txtBetAlreadyExists = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm();
        } else {
            txtBetAlreadyExists = "Bet already placed!";
        }
        showDefaultNotification(txtBetAlreadyExists);
    }

    /**
     * Gives each button full alpha and a click handler that plays the fade and then reads
     * "homeMatchOdds" again at click time. A "-" odd shows the no-odds message, and any other
     * value calls placeBet with that button's bet type. A "-" draw or away odd also hides the
     * whole row here.
     */
    private void setupAvailableOdds() {

        homeOdd.setAlpha(1f);
        homeOdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.startAnimation(animation);
                if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getHomeOdd().equals("-")) {
                    noOdds();
                } else {
                    placeBet(HOME_BET);
                }
            }

        });

        // The row is hidden when the draw odd is missing, but the listener below is still
        // attached.
        if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getxOdd().equals("-")) {
            betOdds.setVisibility(View.GONE);
        }
        xOdd.setAlpha(1f);
        xOdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.startAnimation(animation);
                if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getxOdd().equals("-")) {
                    noOdds();
                } else {
                    placeBet(DRAW_BET);
                }

            }
        });

        if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getAwayOdd().equals("-")) {
            betOdds.setVisibility(View.GONE);
        }
        awayOdd.setAlpha(1f);
        awayOdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.startAnimation(animation);
                if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getAwayOdd().equals("-")) {
                    noOdds();
                } else {
                    placeBet(AWAY_BET);
                }
            }
        });
    }

    /**
     * Shows the localized no-odds text, or the English fallback, through the default notification.
     */
    private void noOdds() {
        String noOdds = null;
        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet") != null) {
            noOdds = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet").getTerm();
        } else {
            noOdds = "No odds to bet!";
        }
        showDefaultNotification(noOdds);
    }

    /**
     * Chooses the bet dialog. An unregistered user (id "0") gets a PlaceBetDialog when the
     * real-bet setting is "1" or "0". A registered user without a nickname gets the 18+
     * verification dialog, and a flag-1 live match gets a message instead. Otherwise, with real
     * betting on, the popup setting decides between GameBetDialog and PlaceBetDialog. A real-bet
     * setting other than "1" or "0" opens nothing.
     */
    private void placeBet(int betType) {

        if (com.esports.service.settings.Settings.getUserR(context).equals("0")) {// not registered

            if (allLinks.getDroidRealBet().equals("1")) { // real bet enabled
                // Both branches below open the same PlaceBetDialog; the date check only decides
                // whether the dialog is also kept in the placeBetDialog field.
                SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
                Date dateWithTime = new Date();
                Calendar cal = Calendar.getInstance();
                Date current = new Date();
                try {
                    // A "yyyy-MM-dd" value parses to local midnight of that day; a parse failure,
                    // including an empty string, is swallowed and the initial Date is kept.
                    dateWithTime = formatDate.parse(allLinks.getActiveRealBetFromDate());
                } catch (Exception e) {
                }

                // The empty-string test handles an unset start date without relying on the parse
                // result.
                if (allLinks.getActiveRealBetFromDate().equals("") || current.after(dateWithTime) == true) {
                    placeBetDialog = new PlaceBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betType, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID());
                    placeBetDialog.showDialog();
                } else {
                    new PlaceBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betType, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID()).showDialog();
                }
            } else if (allLinks.getDroidRealBet().equals("0")) {
                new PlaceBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betType, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID()).showDialog();
            }
        } else if (!com.esports.service.settings.Settings.getUserR(context).equals("0")) { // registered
            // The nickname check comes before the live check, so a user without a nickname gets
            // the verification dialog even when the match is live.
            if (!com.esports.service.settings.Settings.getNickName(context).equals("")) { // checking if user has nickname

                // Flag 1 is treated as a live match, which cannot be bet on.
                if (((Games) MyApplication.getInstance().get("homeMatchOdds")).getFlag() != 1) { // checking if match is live
                    // check if real bet enabled
                    if (allLinks.getDroidRealBet().equals("1")) {
                        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
                        Date dateWithTime = new Date();
                        Calendar cal = Calendar.getInstance();
                        Date current = new Date();

                        try {
                            dateWithTime = formatDate.parse(allLinks.getActiveRealBetFromDate());
                        } catch (Exception e) {
                        }

                        // While a start date is set and has not been passed, a plain
                        // PlaceBetDialog opens without looking at the popup rules.
                        if (!allLinks.getActiveRealBetFromDate().equals("") && !current.after(dateWithTime)) {
                            new PlaceBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betType, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID()).showDialog();
                        } else {
                            // check for popup limits
                            if (allLinks.getDroidBetPopup().equals("1")) { // popup to confirm every bet
                                // A popup setting of "1" means every bet goes through the
                                // GameBetDialog confirmation.
                                gameBetDialog = new GameBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betType, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID());
                                gameBetDialog.showDialog();
                            } else if (allLinks.getDroidBetPopup().equals("0")) { // no confirmation
                                // A popup setting of "0" means no confirmation dialog.
                                placeBetDialog = new PlaceBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betType, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID());
                                placeBetDialog.showDialog();
                            } else if (Integer.parseInt(allLinks.getDroidBetPopup()) < Integer.parseInt(Settings.getNUmberUserBets(context))) {
                                gameBetDialog = new GameBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betType, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID());
                                gameBetDialog.showDialog();
                            } else if (Integer.parseInt(allLinks.getDroidBetPopup()) >= Integer.parseInt(Settings.getNUmberUserBets(context))) {
                                placeBetDialog = new PlaceBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betType, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID());
                                placeBetDialog.showDialog();
                            }
                        }
                    } else if (allLinks.getDroidRealBet().equals("0")) {

                        new PlaceBetDialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betType, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID()).showDialog();
                    }
                } else {
                    // show alert if match is live
                    String matchLive = null;
                    // The message is shown when the match is live.
                    if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("liveMatchBet") != null) {
                        matchLive = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("liveMatchBet").getTerm();
                    } else {
                        matchLive = "Cannot bet on match that is live.";
                    }
                    showDefaultNotification(matchLive);
                }
            } else {// no nickname

                // Without a nickname the user goes through the 18+ verification dialog, which gets
                // the same match data and bet type.
                verification18Dialog = new Verification18Dialog((MainActivity) context, (Games) MyApplication.getInstance().get("homeMatchOdds"), teamTerms, betType, ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeTournamentName(), ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID());
                verification18Dialog.showDialog();
            }
        }
    }

    /**
     * Shows the home match widget in the WebView when the home match id is neither "0" nor empty,
     * and hides the WebView otherwise. The touch listener turns a tap without movement into
     * navigation to HomeScreenSR for that match.
     */
    private void addSportsRadarView() {
        // This is the manager that holds this fragment, so HomeScreenSR replaces the fragment_main
        // container and the back stack entry returns here.
        fragmentManager = getFragmentManager();
        wvWeb = (WebView) view.findViewById(R.id.wvWeb);

        if (!((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID().equals("0") && !((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID().equals("")) {
            wvWeb.setWebViewClient(new MyWebViewClient());
            // DOM storage and JavaScript are turned on for the loaded page.
            wvWeb.getSettings().setDomStorageEnabled(true);
            wvWeb.getSettings().setJavaScriptEnabled(true);
            wvWeb.setOnTouchListener(new View.OnTouchListener() {

                public static final int FINGER_RELEASED = 0;
                public static final int FINGER_TOUCHED = 1;
                public static final int FINGER_DRAGGING = 2;
                public static final int FINGER_UNDEFINED = 3;

                // Small tap detector. DOWN sets TOUCHED, and a MOVE from TOUCHED or DRAGGING sets
                // DRAGGING. UP opens the match screen unless the state is DRAGGING. Example: DOWN
                // then UP navigates, while DOWN, MOVE, UP just resets to RELEASED. Any MOVE event,
                // however short, counts as a drag.
                private int fingerState = FINGER_RELEASED;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            fingerState = FINGER_TOUCHED;
                            break;

                        // Only DRAGGING is excluded, so an UP after an UNDEFINED state, such as
                        // one following a cancel event, also navigates.
                        case MotionEvent.ACTION_UP:
                            // a tap without dragging opens the match screen
                            if (fingerState != FINGER_DRAGGING) {
                                fingerState = FINGER_RELEASED;
                                Bundle bundle = new Bundle();
                                String matchId = allLinks.getHomeMatchID();
                                bundle.putString("matchID", allLinks.getHomeMatchID());
                                fragment = new HomeScreenSR();
                                fragment.setArguments(bundle);
                                // Inserting Fragment
                                fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                            } else if (fingerState == FINGER_DRAGGING) {
                                fingerState = FINGER_RELEASED;
                            } else {
                                fingerState = FINGER_UNDEFINED;
                            }
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // A MOVE with no preceding DOWN sets UNDEFINED, and a following UP
                            // still counts as a tap.
                            if (fingerState == FINGER_TOUCHED || fingerState == FINGER_DRAGGING)
                                fingerState = FINGER_DRAGGING;
                            else
                                fingerState = FINGER_UNDEFINED;
                            break;

                        default:
                            fingerState = FINGER_UNDEFINED;
                    }

                    // Returning false lets the WebView keep handling every touch itself, including
                    // scrolling.
                    return false;
                }
            });

            // transparent white
            wvWeb.setBackgroundColor(0x00FFFFFF);
            // The time zone parameter is built as "GMT", then the value from
            // Utils.dayLightSavingTime, then "00", followed by the app's language setting.
            String dlt = Utils.dayLightSavingTime();
            String url = "http://www.sportsfeed.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=2&match=" + allLinks.getHomeMatchID() + "&tz=GMT" + dlt + "00&apid=22&lang=" + com.esports.service.settings.Settings.getLanguage(context);

            // enable javascript
            wvWeb.getSettings().setJavaScriptEnabled(true);
            // load url
            wvWeb.loadUrl(url);
        } else if (((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID().equals("0") || ((AllLinks) MyApplication.getInstance().get("allLinks")).getHomeMatchID().equals("")) {
            // A missing home match hides the WebView and attaches neither a client nor a touch
            // listener.
            wvWeb.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the header, carousel and list through refreshHeader, then replaces newsArrayList
     * with another copy of itself, so the adapter keeps the list it was given.
     */
    private void prepareData() {
        refreshHeader();

        getArguments();
        newsArrayList = new ArrayList<>(newsArrayList);
    }

    /**
     * Makes the WebView visible once a page finishes. When the host name cannot be resolved, it
     * replaces the page with the localized network-problem text.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs after every finished load, including the replacement HTML that
            // hideErrorPage loads.
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only ERROR_HOST_LOOKUP is handled; any other error code leaves the WebView's own
            // error page in place.
            switch (errorCode) {
                case WebViewClient.ERROR_HOST_LOOKUP: {
                    hideErrorPage(view);
                }
                break;
            }
        }

        private void hideErrorPage(WebView view) {
            // The term is wrapped in a minimal html element and loaded as UTF-8 HTML data, with a
            // "No data" fallback.
            if (appTerms.get("networkProblem") != null) {
                view.loadData("<html>" + appTerms.get("networkProblem").getTerm() + "</html>", "text/html; charset=utf-8", "UTF-8");
            } else {
                view.loadData("<html>No data</html>", "text/html; charset=utf-8", "UTF-8");
            }
        }
    }

    /**
     * Fills the sponsor strip text with a hard-coded fallback for each missing term. It shows the
     * strip when the stored sponsor flag is "1", hides it when the flag is "0", and leaves other
     * values at the layout default. A tap with a connection shows a register-first message to an
     * unregistered user and does nothing in this listener for a registered user; a tap without a
     * connection opens the no-internet dialog.
     */
    private void addSponsorPopUpBanner() {

        LinearLayout sponsorPopUp = (LinearLayout) view.findViewById(R.id.sponsor_popup);
        TextView sponsorTitle = (TextView) view.findViewById(R.id.sponsor_first_text);
        TextView sponsorTxt = (TextView) view.findViewById(R.id.sponsor_second_text);
        if (appTerms != null) {
            sponsorTitle.setText(appTerms.get("betCrisSponsortitle") != null ? appTerms.get("betCrisSponsortitle").getTerm() : "¡Apuesta con Dinero Real");
            sponsorTxt.setText(appTerms.get("betCrisSponsorTxt") != null ? appTerms.get("betCrisSponsorTxt").getTerm() : "Juega e gana con BETCRIS. REcibe hasta $300 USD en tu primer depósito");
        }
        progressBar = (AVLoadingIndicatorView) view.findViewById(R.id.animation);
        if (com.esports.service.settings.Settings.getShowSponsorPopUp(context).equals("1")) {
            sponsorPopUp.setVisibility(View.VISIBLE);
        } else if (com.esports.service.settings.Settings.getShowSponsorPopUp(context).equals("0")) {
            sponsorPopUp.setVisibility(View.GONE);
        }
        sponsorPopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(animation);
                // The connection check comes first, so the no-internet dialog is shown whatever
                // the registration state.
                if (Util.isNetworkConnected(context)) {
                    if (com.esports.service.settings.Settings.getUserR(context).equals("0")) {
                        String txtRegNeeded = null;
                        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("fantasyRegTxt") != null) {
                            txtRegNeeded = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("fantasyRegTxt").getTerm();
                        } else {
                            txtRegNeeded = "You nedd to register first.";
                        }
                        ((MainActivity) context).showNotification(txtRegNeeded);
                    }
                } else {
                    NoInternetConnectionDialog noInternetConnectionDialog = new NoInternetConnectionDialog(context);
                    noInternetConnectionDialog.showDialog();
                }
            }
        });
    }

    /**
     * getDimension returns pixels already scaled for the screen density, and the cast truncates
     * toward zero, so 2.75 px becomes 2.
     */
    public int dpToPx(Context context) {
        return (int) context.getResources().getDimension(R.dimen._1dp);
    }

    /**
     * Sorts the given list in place by view count, highest first, and returns the same list. The
     * comparator subtracts in reverse order: for 120 and 45 views it returns 45 - 120 = -75, so
     * the 120-view item comes first.
     */
    private ArrayList<HomeScreenNews> sortingListByRanking(ArrayList<HomeScreenNews> list) {
        Collections.sort(list, new Comparator<HomeScreenNews>() {
            @Override
            public int compare(HomeScreenNews first, HomeScreenNews second) {
                Integer firstViews = first.getNewsViews();
                Integer secondViews = second.getNewsViews();
                return secondViews - firstViews;
            }
        });
        return list;
    }

    /**
     * Stops the carousel auto-swipe. A cancelled Timer cannot schedule again, so timer is set to
     * null to make onResume build a new Timer, task and Handler.
     */
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // The old task is cancelled too; onResume replaces it only when it creates a new timer.
        if (task != null) {
            task.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(null);
            handler = null;
        }
    }

    /**
     * Runs the same teardown as onPause, in case the fragment is destroyed without a matching
     * pause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (task != null) {
            task.cancel();
        }

        if (handler != null) {
            handler.removeCallbacks(null);
            handler = null;
        }
    }

    /**
     * Starts the carousel auto-swipe when there are pages, reruns the list after a recorded add
     * click, and reports a stats event. The first step runs 4000 ms after scheduling and then
     * every 4000 ms. The Handler is created here on the main thread, so the posted page changes
     * touch the ViewPager from the UI thread.
     */
    public void onResume() {
        super.onResume();
        if (sizeOfTopNews > 0) {
            // A new Timer, Handler and task are built only when the previous timer was cleared by
            // onPause, onDestroy or a touch.
            if (timer == null) {
                timer = new Timer();
                handler = new Handler();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                // The carousel goes back and forth instead of wrapping around.
                                // With 3 pages starting at 0, the steps are 0 to 1, 1 to 2, then
                                // at 2 (2 + 1 == 3) back to 1 with countUp false, then 1 to 0,
                                // where countUp becomes true again.
                                if (countUp) {
                                    if (viewPager.getCurrentItem() + 1 < viewPager.getAdapter().getCount()) {
                                        sliderPage++;
                                        viewPager.setCurrentItem(sliderPage, true);
                                    } else if (viewPager.getCurrentItem() + 1 == viewPager.getAdapter().getCount()) {
                                        sliderPage--;
                                        viewPager.setCurrentItem(sliderPage, true);
                                        countUp = false;
                                    }
                                } else {
                                    sliderPage--;
                                    viewPager.setCurrentItem(sliderPage, true);
                                    // The direction turns around only when sliderPage reaches
                                    // exactly 0.
                                    if (sliderPage == 0) {
                                        countUp = true;
                                    }
                                }
                            }
                        });
                    }
                };
            }

            timer.schedule(task, 4000, 4000);

            // Any touch on the pager stops the auto-swipe until the next onResume. Returning false
            // leaves the pager's own swipe handling in place.
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                    if (task != null) {
                        task.cancel();
                    }
                    if (handler != null) {
                        handler.removeCallbacks(null);
                        handler = null;
                    }
                    return false;
                }
            });
        }

        // The adapter flag reports an add click; the shared stopPosition is reset to 0 and the
        // list is rebound.
        if (newsAdapter != null) {
            if (newsAdapter.getAddClickedFlag()) {
                com.commericalmeritum.settings.Util.stopPosition = 0;
                newsAdapter.notifyDataSetChanged();
            }
        }

        // A logged-in user is reported with the id from getUserR and anyone else with the id from
        // getUserD, under the same app id and code "10".
        if (com.esports.service.settings.Settings.isLoggedIn(context)) {
            com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserR(context), "10");
        } else {
            com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, com.esports.service.settings.Settings.getUserD(context), "10");
        }
    }

    /**
     * Shows an error-style message in MainActivity's notification view and hides it again after
     * 2500 ms. A message that arrives while the view is already visible is dropped, not queued.
     * The host must be a MainActivity, and the store must hold "notificationHeight" and
     * "textSizeNotification".
     */
    public void showDefaultNotification(String text) {
        if (((MainActivity) context).notification.getVisibility() == View.GONE) {
            ((MainActivity) context).notification.setVisibility(View.VISIBLE);
            // The 2000 and 500 arguments are passed straight to Utils.makeNotification; the 2500
            // ms hide delay below is their sum.
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, text, (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), ((MainActivity) context).notification, 2000, 500);
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) context).notification.setVisibility(View.GONE);
                }
            }, 2500);
        }
    }
}
