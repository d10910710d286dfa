/*
 * Feeds a RecyclerView with one league's game list: each Games entry's flag picks a finished,
 * live, upcoming or banner row, and the bind methods fill in team names, crests, dates, scores and
 * bet buttons. Shared state comes from the MyApplication key-value store: the links config, team
 * terms, app terms, banners, the set of already-bet match ids and an ad click counter. The
 * constructor reads the banners once to choose between a site picture banner and an AdMob banner
 * for banner rows. Tapping a row opens a SportsRadarFragment and may show an interstitial. Tapping
 * an odd runs placeBet, which chooses a bet or verification dialog.
 */
package com.telnonia.adapters.livescoredetails;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.commericalmeritum.Commercial;
import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.pojo.Banner;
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
import com.telnonia.fragments.SportsRadarFragment;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.Games;
import com.telnonia.pojo.TeamTerms;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Rows are created and bound by view type; the holder gets the view type along with the inflated
 * view.
 */
public class LiveScoresDetailsAdapter extends RecyclerView.Adapter<LivescoreDetailsHolder> {

    /**
     * Source of every row; adapter positions index straight into this list, and refresh swaps the
     * reference.
     */
    private ArrayList<Games> allGames = new ArrayList<>();
    /**
     * Keyed by team id string; loadPictures reads each team's crest timestamp from it, and every
     * bet dialog receives it.
     */
    private final LinkedHashMap<String, TeamTerms> teamTerms;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Handed unchanged to every bet dialog that placeBet opens.
     */
    private String leagueId;
    private FragmentManager fragmentManager;
    /**
     * Config that switches the bet buttons, real-bet dates, bet popup choice and crest source;
     * refresh reads it again.
     */
    private AllLinks allLinks;

    /**
     * Set in the constructor. It is true only when no type "1" banner for page index "5001" exists
     * and the last banner in the list has AdMob status "1".
     */
    private boolean adMobBanner = false;
    /**
     * Read from the store once in the constructor and reused by bindBannerItem and
     * addClickInterstitialBanner.
     */
    private ArrayList<Banner> banners;
    /**
     * The matching picture banner for banner rows, or null when the constructor finds none.
     */
    private Banner banner;

    /**
     * Replaced each time a banner row is bound with a site banner.
     */
    private Commercial commercial = null;
    //Place bet dialog
    private PlaceBetDialog placeBetDialog;

    /**
     * Passed to the bet dialogs and stored under "league_name" in the SportsRadarFragment
     * arguments.
     */
    private String leagueName;

    /**
     * Written by a row click just before that game is read back for the fragment arguments.
     */
    private int gamesPosition;

    /**
     * Kept in a field so the load listener can check isLoaded and show this same ad.
     */
    private InterstitialAd clickInterstitialAdMob;

    /**
     * Opened instead of a bet dialog when a registered user has no nickname yet.
     */
    private Verification18Dialog verification18Dialog;
    private GameBetDialog gameBetDialog;


    /**
     * The context is later cast to MainActivity in several places, so this adapter needs a
     * MainActivity as its context.
     */
    public LiveScoresDetailsAdapter(Context context, ArrayList<Games> allGames, FragmentManager fragmentManager, String leagueName, String leagueId) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.allGames = allGames;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.leagueName = leagueName;
        this.leagueId = leagueId;

        // Both lookups are unchecked casts from the shared store; a missing entry leaves the field
        // null until it is first used.
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        teamTerms = (LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses");


        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");

    /*Banners*/
        if (banners != null && banners.size() > 0) {
            // Keeps the AdMob status of the most recently examined banner, which is the last one
            // in the list when the loop finds no match.
            String adMobStatus = "";
            int hasBanner = 0;
            for (int i = 0; i < banners.size(); i++) {
                adMobStatus = banners.get(i).getGoogleAdMobStatus();
                // Cleared on every pass, so banner is non-null after the loop only when the break
                // was taken on a match.
                banner = null;
                if (banners.get(i).getBannerType().equals("1")) {
                    if (banners.get(i).getAppPageIndex().equals("5001")) {
                        banner = banners.get(i);
                        hasBanner = 1;
                        adMobBanner = false;
                        break;
                    }
                }
            }
            // Example: banners [type "4", status "1"] then [type "1", page "2000", status "0"]
            // give no match, adMobStatus is "0", and adMobBanner becomes false.
            if (hasBanner == 0) {
                if (adMobStatus.equals("1")) {
                    adMobBanner = true;
                } else {
                    adMobBanner = false;
                }
            }
        }

    }

    /**
     * Flags 0 to 3 map to the four row kinds; any other flag yields -1, which matches no layout
     * and no bind case.
     */
    @Override
    public int getItemViewType(int position) {
        if (allGames.get(position).getFlag() == 0) {
            return Item.TYPE_HISTORY_GAME;
        } else if (allGames.get(position).getFlag() == 1) {
            return Item.TYPE_LIVE_GAME;
        } else if (allGames.get(position).getFlag() == 2) {
            return Item.TYPE_UPCOMING_GAME;
        } else if (allGames.get(position).getFlag() == 3) {
            return Item.TYPE_BANNER;
        } else {
            return -1;
        }
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView adds the row itself.
     */
    @Override
    public LivescoreDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == Item.TYPE_HISTORY_GAME) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_game, parent, false);
        } else if (viewType == Item.TYPE_LIVE_GAME) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.live_game, parent, false);
        } else if (viewType == Item.TYPE_UPCOMING_GAME) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.upcoming_game, parent, false);
        } else if (viewType == Item.TYPE_BANNER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.banner_holder, parent, false);
        }
        return new LivescoreDetailsHolder(view, viewType);
    }

    /**
     * Finished game: team names, the day/month it was played and the final score in the large
     * result size.
     */
    private void bindHistoryGame(final LivescoreDetailsHolder holder, final int position) {
        View view = holder.itemView;
        Games games = allGames.get(position);
        final TextView firstClub = holder.firstClub;
        // Typefaces are fetched from the shared store by key on every bind.
        firstClub.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        firstClub.setText(games.getHomeName());
        final TextView secondClub = holder.secondClub;
        secondClub.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        secondClub.setText(games.getAwayName());
        //Set text league or club
        if (games.getAwayID().equals("5257")) {
            secondClub.setText("LIGA");
        } else if (games.getHomeID().equals("5257")) {
            firstClub.setText("LIGA");
        }
        final TextView datePlayed = holder.datePlayed;
        datePlayed.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
        final TextView result = holder.result;
        result.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
        //Load pictures
        loadPictures(view, position, holder.firstClubImage, holder.secondClubImage);
        //Date&Time
        Date date = games.getDtime();
        // Dtime is formatted to text and passed through Util.convertDateWithTimezoneToDate; day
        // and month are then read from the Date it returns.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = simpleDateFormat.format(date);
        Date theDate = Util.convertDateWithTimezoneToDate(strDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(theDate);
        // Calendar.MONTH counts from 0, so one is added; March gives 2 + 1 = 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        String resultDay = "";
        String resultMonth = "";
        // Zero-padding: day 5 of month 3 becomes "05 / 03".
        if (day < 10) {
            resultDay = "0" + String.valueOf(day);
        } else {
            resultDay = String.valueOf(day);
        }
        if (month < 10) {
            resultMonth = "0" + String.valueOf(month);
        } else {
            resultMonth = String.valueOf(month);
        }
        // This white is replaced by the main gray color at the end of the method, so gray is the
        // colour that shows.
        datePlayed.setTextColor(Color.parseColor("#ffffff"));
        datePlayed.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        datePlayed.setText(resultDay + " / " + resultMonth);

        // Plain text score, for example "2 : 1"; live rows colour the digits instead.
        result.setText(games.getHomeScore() + " : " + games.getAwayScore());
        result.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.big_game_result));
        result.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
        datePlayed.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));

    }


    /**
     * Live game: the same names, crests and date as a finished game, plus the match state text and
     * a score with coloured digits.
     */
    private void bindLiveGame(final LivescoreDetailsHolder holder, final int position) {
        View view = holder.itemView;
        Games games = allGames.get(position);
        final TextView firstClub = holder.firstClub;
        firstClub.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        final TextView secondClub = holder.secondClub;
        secondClub.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        final View littleLine = holder.littleLine;
        final TextView result = holder.result;
        result.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
        final TextView minutes = holder.minutes;
        minutes.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
        final ImageView firstClubImage = holder.firstClubImage;
        final ImageView secondClubImage = holder.secondClubImage;
        final TextView datePlayed = holder.datePlayed;
        firstClub.setText(games.getHomeName());
        secondClub.setText(games.getAwayName());
        //Set text league or club
        if (games.getAwayID().equals("5257")) {
            secondClub.setText("LIGA");
        } else if (games.getHomeID().equals("5257")) {
            firstClub.setText("LIGA");
        }
        //Load pictures
        loadPictures(view, position, firstClubImage, secondClubImage);
        //Date & Time
        Date date = games.getDtime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = simpleDateFormat.format(date);
        Date theDate = Util.convertDateWithTimezoneToDate(strDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(theDate);

        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        String resultDay = "";
        String resultMonth = "";
        if (day < 10) {
            resultDay = "0" + String.valueOf(day);
        } else {
            resultDay = String.valueOf(day);
        }
        if (month < 10) {
            resultMonth = "0" + String.valueOf(month);
        } else {
            resultMonth = String.valueOf(month);
        }
        datePlayed.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        datePlayed.setTextColor(Color.parseColor("#ffffff"));
        datePlayed.setText(resultDay + " / " + resultMonth);


        String status = games.getMatchState();
        // The match state string is the key into the appTerms map, and the mapped term's text
        // becomes the minutes label.
        minutes.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get(status).getTerm());
        minutes.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
        minutes.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));


        // Builds the score in three spans: home digits red, the spaced colon gray, away digits
        // red. Scores 2 and 1 give "2  :  1".
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String homeScore = String.valueOf(games.getHomeScore());
        SpannableString redSpannable = new SpannableString(homeScore);
        redSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_red_color)), 0, homeScore.length(), 0);
        builder.append(redSpannable);

        String separator = "  :  ";
        SpannableString separatorSpannable = new SpannableString(separator);
        separatorSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_gray_color)), 0, separator.length(), 0);
        builder.append(separatorSpannable);

        String awayScore = String.valueOf(games.getAwayScore());
        redSpannable = new SpannableString(awayScore);
        redSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_red_color)), 0, awayScore.length(), 0);
        builder.append(redSpannable);

        // SPANNABLE keeps the colour spans when the text is set.
        result.setText(builder, TextView.BufferType.SPANNABLE);
        result.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.big_game_result));
        datePlayed.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
        // The accent line under live rows is always painted red.
        littleLine.setBackgroundColor(ContextCompat.getColor(context, R.color.main_red_color));

        // Looked up from the row view rather than the holder. The "whoWillWinn" term is used when
        // present, otherwise "Who will win?"; without appTerms the text is left as it is.
        TextView whoWillWin = (TextView) view.findViewById(R.id.who_will_win);
        if (MyApplication.getInstance().get("appTerms") != null) {
            whoWillWin.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                    .get("whoWillWinn") != null ? (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("whoWillWinn").getTerm()) :
                    "Who will win?"));
        }
    }


    /**
     * Upcoming game: the kick-off date and time, plus three bet buttons (home, draw, away) when
     * bets are enabled.
     */
    private void bindUpcomingGame(LivescoreDetailsHolder holder, final int position) {
        View view = holder.itemView;
        final TextView firstClub = holder.firstClub;
        firstClub.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        final TextView secondClub = holder.secondClub;
        secondClub.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        final TextView playDate = holder.playDate;
        playDate.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
        final TextView playTime = holder.playTime;
        playTime.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
        final ImageView firstClubImage = holder.firstClubImage;
        final ImageView secondClubImage = holder.secondClubImage;

        final LinearLayout liveOdds = holder.liveOdds;

        final RelativeLayout homeOdd = holder.homeOdd;

        final RelativeLayout xOdd = holder.xOdd;

        final RelativeLayout awayOdd = holder.awayOdd;

        final TextView homeOddTxt = holder.homeOddTxt;

        final TextView xOddTxt = holder.xOddTxt;

        final TextView awayOddTxt = holder.awayOddTxt;

        final TextView selecione = holder.selecione;

        // Uses the "homeGameBetInfo" term, or an empty string when that term is missing.
        if (MyApplication.getInstance().get("appTerms") != null) {
            selecione.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("homeGameBetInfo") != null ?
                    ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("homeGameBetInfo").getTerm() :
                    "");
        }

    /*If bets in Droid are enabled*/
        if (allLinks.getDroidBetGameEnabled().equals("1")) {
            liveOdds.setVisibility(View.VISIBLE);

            // Rows are recycled, so alpha, colour and listeners are reset before each button is
            // set up; otherwise a dimmed or disabled state from another game would carry over.
            homeOddTxt.setAlpha(1.0f);
            xOddTxt.setAlpha(1.0f);
            awayOddTxt.setAlpha(1.0f);

            homeOddTxt.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
            xOddTxt.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
            awayOddTxt.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));

            homeOdd.setOnClickListener(null);
            awayOdd.setOnClickListener(null);
            xOdd.setOnClickListener(null);

      /*Home Odd Section*/
            if (allGames.get(position).getHomeOdd().equals("-")) {
                homeOddTxt.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
                homeOdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet") == null ? "No odds to bet!" :
                                (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet").getTerm());
                        showDefaultNotification(text);
                    }
                });
            } else {
                // A match id already in the "betMatchIds" map dims the button to 30% and shows the
                // "betAlreadyExists" message; only a fresh match reaches placeBet.
                if (((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(allGames.get(position).getMatchID()))) {
                    homeOddTxt.setAlpha(0.3f);
                    homeOdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ? "Bet already placed!" :
                                    (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm());
                            showDefaultNotification(text);
                        }
                    });
                } else {
                    homeOdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Bet type codes used here: 1 for home, 3 for draw, 2 for away. The
                            // position captured at bind time is the one used on click.
                            placeBet(position, 1);
                        }
                    });
                }

            }
     /*X Odd Section*/
            if (allGames.get(position).getxOdd().equals("-")) {
                xOddTxt.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
                xOdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet") == null ? "No odds to bet!" :
                                (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet").getTerm());
                        showDefaultNotification(text);
                    }
                });
            } else {
                if (((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(allGames.get(position).getMatchID()))) {
                    xOddTxt.setAlpha(0.3f);
                    xOdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ? "Bet already placed!" :
                                    (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm());
                            showDefaultNotification(text);
                        }
                    });
                } else {
                    xOdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            placeBet(position, 3);
                        }
                    });
                }
            }

        /*Away Odd Section*/
            if (allGames.get(position).getAwayOdd().equals("-")) {
                awayOddTxt.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
                awayOdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet") == null ? "No odds to bet!" :
                                (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noOddToBet").getTerm());
                        showDefaultNotification(text);
                    }
                });
            } else {
                if (((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).containsKey(String.valueOf(allGames.get(position).getMatchID()))) {
                    awayOddTxt.setAlpha(0.3f);
                    awayOdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists") == null ? "Bet already placed!" :
                                    (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betAlreadyExists").getTerm());
                            showDefaultNotification(text);
                        }
                    });
                } else {
                    awayOdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            placeBet(position, 2);
                        }
                    });
                }
            }
            // The home and away buttons show the teams' short names rather than odd values; the
            // draw button shows the uppercased "betDraw" term or "DRAW".
            homeOddTxt.setText(allGames.get(position).getHomeShortName());

            if (MyApplication.getInstance().get("appTerms") != null) {
                xOddTxt.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDraw") != null ?
                        (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDraw").getTerm().toUpperCase()) : "DRAW");
            }

            awayOddTxt.setText(allGames.get(position).getAwayShortName());
        } else {
            liveOdds.setVisibility(View.GONE);
        }
    /*Home fixture*/
        firstClub.setText(allGames.get(position).getHomeName());
        //Away fixture
        secondClub.setText(allGames.get(position).getAwayName());
        //Set text league or club

        if (allGames.get(position).getAwayID().equals("5257")) {
            secondClub.setText("LIGA");
        } else if (allGames.get(position).getHomeID().equals("5257")) {
            firstClub.setText("LIGA");
        }
        loadPictures(view, position, firstClubImage, secondClubImage);
        //Date & Time
        Date date = allGames.get(position).getDtime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = simpleDateFormat.format(date);
        Date theDate = Util.convertDateWithTimezoneToDate(strDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(theDate);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        String resultDay = "";
        String resultMonth = "";
        if (day < 10) {
            resultDay = "0" + String.valueOf(day);
        } else {
            resultDay = String.valueOf(day);
        }
        if (month < 10) {
            resultMonth = "0" + String.valueOf(month);
        } else {
            resultMonth = String.valueOf(month);
        }
        playDate.setTextColor(ContextCompat.getColor(context, R.color.main_gray_color));
        // Date in gray, time in blue at the large result size.
        playTime.setTextColor(ContextCompat.getColor(context, R.color.main_blue_color));
        playDate.setText(resultDay + " / " + resultMonth);
        playDate.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        int min, hour;
        String minStr, hourStr;
        // HOUR_OF_DAY gives a 24-hour clock, so 9:05 becomes "09:05" and 21:30 becomes "21:30".
        min = calendar.get(Calendar.MINUTE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (min < 10) {
            minStr = "0" + String.valueOf(min);
        } else {
            minStr = String.valueOf(min);
        }
        if (hour < 10) {
            hourStr = "0" + String.valueOf(hour);
        } else {
            hourStr = String.valueOf(hour);
        }
        playTime.setText(hourStr + ":" + minStr);
        playTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.big_game_result));
    }


    /**
     * Chooses which dialog handles a tap on an odd. betType is the 1/2/3 code set in
     * bindUpcomingGame, and position indexes allGames.
     */
    public void placeBet(final int position, int betType) {
        // A user R value of "0" never reaches the nickname check or the popup logic. With real
        // bets on or off it opens a PlaceBetDialog; any other real-bet value opens nothing.
        if (Settings.getUserR(context).equals("0")) {
            if (allLinks.getDroidRealBet().equals("1")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date fromDate = new Date();
                Date now = new Date();
                try {
                    // The pattern has no time part, so the parsed moment is the start of that day.
                    // If parsing fails, fromDate keeps the current time it was created with.
                    fromDate = sdf.parse(allLinks.getActiveRealBetFromDate());
                } catch (final Exception e) {

                }
                // The start-date test only decides whether the dialog is also kept in
                // placeBetDialog; both branches show a PlaceBetDialog.
                if (!allLinks.getActiveRealBetFromDate().equals("") && !now.after(fromDate)) {
                    new PlaceBetDialog(context, allGames.get(position), teamTerms, betType, leagueName, leagueId).showDialog();
                } else {
                    placeBetDialog = new PlaceBetDialog(context, allGames.get(position), teamTerms, betType, leagueName, leagueId);
                    placeBetDialog.showDialog();
                }
            } else if (allLinks.getDroidRealBet().equals("0")) {
                new PlaceBetDialog(context, allGames.get(position), teamTerms, betType, leagueName, leagueId).showDialog();
            }
        } else if (!Settings.getUserR(context).equals("0")) {
            // An empty nickname sends the user to age verification first, with the same game and
            // bet arguments. This needs the context to be a MainActivity.
            if (Settings.getNickName(context).equals("")) {
                verification18Dialog = new Verification18Dialog((MainActivity) context, allGames.get(position), teamTerms, betType, leagueName, leagueId);
                verification18Dialog.showDialog();
            } else {
                if (allLinks.getDroidRealBet().equals("1")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date fromDate = new Date();
                    Date now = new Date();
                    try {
                        fromDate = sdf.parse(allLinks.getActiveRealBetFromDate());
                    } catch (final Exception e) {

                    }
                    // Before the real-bet start moment (a non-empty date that now is not after), a
                    // plain PlaceBetDialog is shown. After it, the popup setting decides.
                    if (!allLinks.getActiveRealBetFromDate().equals("") && !now.after(fromDate)) {
                        new PlaceBetDialog(context, allGames.get(position), teamTerms, betType, leagueName, leagueId).showDialog();
                    } else if (allLinks.getDroidBetPopup().equals("1")) {
                        gameBetDialog = new GameBetDialog(context, allGames.get(position), teamTerms, betType, leagueName, leagueId);
                        gameBetDialog.showDialog();
                    } else if (allLinks.getDroidBetPopup().equals("0")) {
                        placeBetDialog = new PlaceBetDialog(context, allGames.get(position), teamTerms, betType, leagueName, leagueId);
                        placeBetDialog.showDialog();
                    } else {

                        // Example: threshold "5" with 7 user bets gives 5 < 7, so GameBetDialog;
                        // with 3 bets, PlaceBetDialog. Both strings must parse as integers, or
                        // Integer.parseInt throws.
                        if (Integer.parseInt(allLinks.getDroidBetPopup()) < Integer.parseInt(com.telnonia.settings.Settings.getNUmberUserBets(context))) {
                            gameBetDialog = new GameBetDialog(context, allGames.get(position), teamTerms, betType, leagueName, leagueId);
                            gameBetDialog.showDialog();
                        } else {
                            if (Integer.parseInt(allLinks.getDroidBetPopup()) >= Integer.parseInt(com.telnonia.settings.Settings.getNUmberUserBets(context))) {
                                placeBetDialog = new PlaceBetDialog(context, allGames.get(position), teamTerms, betType, leagueName, leagueId);
                                placeBetDialog.showDialog();
                            }
                        }
                    }
                } else if (allLinks.getDroidRealBet().equals("0")) {
                    new PlaceBetDialog(context, allGames.get(position), teamTerms, betType, leagueName, leagueId).showDialog();
                }
            }
        }
    }


    /**
     * Loads both crests and attaches the row's click handler, which opens the game detail
     * fragment. All three bind methods for game rows call it.
     */
    public void loadPictures(final View view, final int position, ImageView firstClubImage, ImageView secondClubImage) {
        //Load pictures
        //Download pictures
        String homeID = allGames.get(position).getHomeID();
        String awayID = allGames.get(position).getAwayID();

        String srcImg = "";
        try {
            //No timestamp for the team: show the placeholder only
            if (teamTerms.get(String.valueOf(homeID)).getTs().equals("")) {
                // An empty timestamp loads an empty source, and Glide falls back to the
                // placeholder drawable.
                Glide.with(context).load("")
                        .placeholder(R.drawable.placeholder_club).error(R.drawable.placeholder_club).into(firstClubImage);
            } else {
                // A URL is built only for crest modes "2" and "3". Example: base + "12" +
                // ".png?pic=" + ts. In other modes srcImg stays empty and the placeholder is
                // shown.
                if (allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3")) {
                    srcImg = (MyApplication.getInstance().get("teamIconUrl") + homeID + ".png?pic=" + teamTerms.get(String.valueOf(homeID)).getTs());
                }
                // The timestamp is the cache signature, so a changed timestamp makes Glide fetch
                // again instead of reusing the cached crest; SOURCE caches the downloaded
                // original.
                Glide.with(context).load(srcImg).placeholder(R.drawable.placeholder_club).error(R.drawable.placeholder_club).
                        signature(new StringSignature(teamTerms.get(String.valueOf(homeID)).getTs())).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(firstClubImage);
            }


            if (teamTerms.get(String.valueOf(awayID)).getTs().equals("")) {
                Glide.with(context).load("")
                        .placeholder(R.drawable.placeholder_club).error(R.drawable.placeholder_club).into(secondClubImage);

            } else {
                if (allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3")) {
                    srcImg = (MyApplication.getInstance().get("teamIconUrl") + awayID + ".png?pic=" + teamTerms.get(String.valueOf(awayID)).getTs());
                }
                Glide.with(context).load(srcImg).placeholder(R.drawable.placeholder_club).error(R.drawable.placeholder_club)
                        .signature(new StringSignature(teamTerms.get(String.valueOf(awayID)).getTs())).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(secondClubImage);
            }

            // Set on the whole row. It counts the click toward interstitials before opening the
            // fragment.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addClickInterstitialBanner();
                    gamesPosition = position;
                    Games games = allGames.get(gamesPosition);
                /*Open Sport Radar fragment*/
                    Bundle arguments = new Bundle();
                    // The fragment receives the match id as a string, the whole Games object and
                    // the league name.
                    arguments.putString("game", String.valueOf(games.getMatchID()));
                    arguments.putSerializable("full_game", games);
                    arguments.putSerializable("league_name", leagueName);
                    SportsRadarFragment myFragment = new SportsRadarFragment();

                    myFragment.setArguments(arguments);
                    // Replaces whatever is in fragment_main and adds the change to the back stack,
                    // so Back returns to this list.
                    fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left).replace(R.id.fragment_main, myFragment).addToBackStack(null).commit();

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Counts row clicks in the shared store and shows an interstitial when the count hits a
     * configured number. A site interstitial is preferred to AdMob.
     */
    private void addClickInterstitialBanner() {
        // The counter must already be in the store as an Integer; unboxing a missing value throws.
        int counter = (int) MyApplication.getInstance().get("clickInterstitialAdCounter");
        counter++;
        MyApplication.getInstance().set("clickInterstitialAdCounter", counter);
        /*Approach to load the ad too popup via regular banner from site*/
        int hasBanner = 0;
        // With no banners the count still rises, but no ad is considered.
        if (banners != null && banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                banners.get(i).getGoogleAdMobStatus();
                // A type "4" banner for page index "5001" is a site interstitial. Any such banner
                // sets hasBanner, even when its delay is not yet reached, and that blocks the
                // AdMob fallback.
                if (banners.get(i).getBannerType().equals("4")) { //If it's interstitial in the app
                    if (banners.get(i).getAppPageIndex().equals("5001")) {
                        // closeDelay is read as the click count to show on. With "3", the third
                        // click shows the ad. The counter is not reset here, so later clicks never
                        // equal 3 again.
                        if (counter == Integer.parseInt(banners.get(i).getCloseDelay())) {
                            // Nothing is shown while the store's "gameShowed" flag is true.
                            if (!(boolean) MyApplication.getInstance().get("gameShowed")) {
                                new Commercial(fragmentManager, banners.get(i)).loadData(0);
                            }
                            hasBanner = 1;
                            break;
                        } else {
                            hasBanner = 1;
                        }
                    }
                }
            }
            if (hasBanner == 0) { //No interstitial on site --> show admob
                // The AdMob fallback fires only on exactly the fourth counted click.
                if (counter == 4) {
                    if (!(boolean) MyApplication.getInstance().get("gameShowed")) {
                        loadAdMob();
                    }
                }
            }
        }
    }

    /**
     * Builds a new interstitial on each call and shows it as soon as it finishes loading, unless
     * "gameShowed" is true by then.
     */
    private void loadAdMob() {
        if (!(boolean) MyApplication.getInstance().get("gameShowed")) {
            clickInterstitialAdMob = new InterstitialAd(context);
            clickInterstitialAdMob.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            clickInterstitialAdMob.loadAd(adRequest);
            clickInterstitialAdMob.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (clickInterstitialAdMob.isLoaded()) {
                        clickInterstitialAdMob.show();
                    }
                }
            });
        }
    }

    /**
     * Dispatches on the same flag mapping as getItemViewType. A -1 type matches no case and is
     * left unbound.
     */
    @Override
    public void onBindViewHolder(LivescoreDetailsHolder holder, int position) {
        int viewType;
        viewType = getItemViewType(position);
        switch (viewType) {
            case Item.TYPE_HISTORY_GAME:
                bindHistoryGame(holder, position);
                break;
            case Item.TYPE_LIVE_GAME:
                bindLiveGame(holder, position);
                break;
            case Item.TYPE_UPCOMING_GAME:
                bindUpcomingGame(holder, position);
                break;
            case Item.TYPE_BANNER:
                bindBannerItem(holder, position);
        }
    }


    /**
     * Banner row: a site picture banner when the constructor found one, otherwise an AdMob large
     * banner when adMobBanner is set, otherwise nothing.
     */
    private void bindBannerItem(final LivescoreDetailsHolder holder, final int position) {
        View view = holder.itemView;
        PictureBanner pictureBanner = (PictureBanner) view.findViewById(R.id.banner_picture);
        AdView adView;
        final RelativeLayout adspace = (RelativeLayout) view.findViewById(R.id.adspace);
        if (banners != null && banners.size() > 0) {
            adView = new AdView(view.getContext());
            if (banner != null) {
                pictureBanner.setVisibility(View.VISIBLE);
                // The context is cast to MainActivity to hand its openWeb to the Commercial, and
                // loadData is called with 5.
                commercial = new Commercial(context, banner, pictureBanner, ((MainActivity) context).openWeb);
                commercial.loadData(5);
            } else if (adMobBanner) {
                pictureBanner.setVisibility(View.GONE);
                adspace.setVisibility(View.VISIBLE);
                adView.setAdSize(AdSize.LARGE_BANNER);
                adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The AdView joins adspace only after it loads. Old views are removed
                        // first so a recycled row does not stack banners.
                        adspace.removeAllViews();
                        adspace.addView(adView);
                    }
                });
            }
        }
    }

    /**
     * Shows a short error bar on the activity's notification view. A call made while the bar is
     * visible is ignored, because the bar must be GONE.
     */
    public void showDefaultNotification(String text) {
        if (((MainActivity) context).notification.getVisibility() == View.GONE) {
            ((MainActivity) context).notification.setVisibility(View.VISIBLE);
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, text,
                    (Long) MyApplication.getInstance().get("notificationHeight"),
                    (Integer) MyApplication.getInstance().get("textSizeNotification"),
                    ((MainActivity) context).notification,
                    2000,
                    500);
            // Hides the bar 2500 ms later. new Handler() posts to the calling thread's Looper,
            // which is the main thread for click handlers.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) context).notification.setVisibility(View.GONE);
                }
            }, 2500);
        }
    }

    /**
     * Counts every entry, banner rows included.
     */
    @Override
    public int getItemCount() {
        return allGames.size();
    }

    /**
     * Takes the caller's list reference as is and reloads the links config; banners and team terms
     * are not reloaded. notifyDataSetChanged rebinds every row.
     */
    public void refresh(ArrayList<Games> allGames) {
        this.allGames = allGames;
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        notifyDataSetChanged();
    }

}
