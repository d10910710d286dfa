/*
 * Shows a leaderboard of bet users with a weekly/monthly toggle and a header row for the current
 * user. Each load runs an AsyncTask that POSTs to the ranking service for one period and hands the
 * response text to ParseBetRanking. On the UI thread it then reads the "betuserslist" and
 * "registerBetuser" entries from the MyApplication store to fill the list and the header. onStop
 * cancels the current task and sets a flag, and onResume uses that flag and isWeekly to reload the
 * period that was showing. Labels come from the shared "appTerms" map, with literal text as a
 * fallback when a term is missing.
 */
package com.telnonia.fragments.predicitions;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.adapters.prognosticosrankings.PrognosticosrankingAdapter;
import com.telnonia.download.parsers.ParseBetRanking;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.BetUsers;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The hosting activity must be a MainActivity, because noInternetConnection casts the context to
 * it to reach its notification view.
 */
public class PredictionsRankingFragment extends Fragment {

    private Context context;
    private View view;
    /**
     * Holds only the most recently started download, so onStop can cancel that task and no earlier
     * one.
     */
    private AsyncTask asyncTask;
    private PrognosticosrankingAdapter mAdapter;

    private AllLinks allLinks;

    private TextView noInternet;
    private AVLoadingIndicatorView progressBar;
    private RecyclerView rankings;
    private Button weekly;
    private Button monthly;

    private boolean moreDataDownloading = false;
    private int pageId = 0;
    /**
     * Set by onStop when it cancels a task and cleared by onResume once it has started a reload.
     */
    private boolean startThreadAgain = false;
    /**
     * Chooses the period a reload requests: true maps to "0" and false to "1", matching the
     * strings the buttons pass to downloadData.
     */
    private boolean isWeekly = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //Find Variables
        view = inflater.inflate(R.layout.fragment_predictions_ranking, container, false);
        context = view.getContext();
        progressBar = view.findViewById(R.id.animation);
        progressBar.setVisibility(View.GONE);

        rankings = view.findViewById(R.id.ranking);

        weekly = view.findViewById(R.id.left_button);
        monthly = view.findViewById(R.id.right_button);
        // Weekly is the initial selection, so monthly starts with the dark text of the unselected
        // state.
        monthly.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
        weekly.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        monthly.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

        // Looks up the term and falls back to a fixed label when the "appTerms" map has no entry
        // for the key.
        if(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankWeeks") != null)
            weekly.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankWeeks").getTerm());
        else
            weekly.setText("Weekly");

        if(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankMonth") != null)
            monthly.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("rankMonth").getTerm());
        else
            monthly.setText("Monthly");

        noInternet = view.findViewById(R.id.no_internet);
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");

        // The first load is always the weekly period, because checkInternet requests "0".
        checkInternet();
        setupThread();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The weekly reload goes through checkInternet and so shows the offline message when there
        // is no network, while the monthly branch below calls downloadData directly without a
        // connectivity check.
        if(startThreadAgain && isWeekly) {
            checkInternet();
            startThreadAgain = false;
        }

        if(startThreadAgain && !isWeekly) {
            downloadData("1", view);
            startThreadAgain = false;
        }
    }

    private void setupThread() {

        // Each button checks connectivity first; when offline it shows a transient notification
        // and leaves isWeekly, pageId and the button styles as they were.
        weekly.setOnClickListener(new View.OnClickListener(){
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (Util.isNetworkConnected(context)) {
                    isWeekly = true;
                    pageId = 0;
                    // Swaps the two buttons' backgrounds and text colours so that only the chosen
                    // one looks selected.
                    weekly.setBackground(ContextCompat.getDrawable(context, R.drawable.left_button));
                    weekly.setTextColor(ContextCompat.getColor(context, R.color.main_color_white));
                    monthly.setBackground(ContextCompat.getDrawable(context, R.drawable.right_button));
                    monthly.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
                    downloadData("0", view);

                } else {
                    noInternetConnection();
                }
            }
        });

        monthly.setOnClickListener(new View.OnClickListener(){
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (Util.isNetworkConnected(context)) {
                    isWeekly = false;
                    pageId = 0;
                    weekly.setBackground(ContextCompat.getDrawable(context, R.drawable.left_button_white));
                    weekly.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
                    monthly.setBackground(ContextCompat.getDrawable(context, R.drawable.right_button_blue));
                    monthly.setTextColor(ContextCompat.getColor(context, R.color.main_color_white));
                    downloadData("1", view);

                } else {
                    noInternetConnection();
                }
            }
        });
    }

    /**
     * When online it starts a weekly load and clears the message text; when offline it shows a
     * message only if the list is still empty, so rows already on screen stay visible without a
     * warning.
     */
    private void checkInternet() {
        if (Util.isNetworkConnected(context)) {
            downloadData("0", view);
            noInternet.setText("");

        } else {
            // Uses the "noBetsYet" term as the offline message when it exists; otherwise it uses
            // the hard-coded Spanish text.
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noBetsYet") != null) {
                if (mAdapter != null && mAdapter.getItemCount() > 0)
                    noInternet.setText("");
                else
                    noInternet.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noBetsYet").getTerm());
            } else {
                if (mAdapter != null && mAdapter.getItemCount() > 0)
                    noInternet.setText("");
                else
                    noInternet.setText("Sin conexión a internet...");
            }
        }
    }

    private void downloadData(final String period, final View view) {

        // Runs on THREAD_POOL_EXECUTOR, so tapping the buttons quickly can leave several downloads
        // running at once, and each one rebuilds the list when it finishes.
        asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {

                // Any network or parse exception is printed and swallowed, so onPostExecute still
                // runs and shows whatever the application store holds at that moment.
                try {
                    downloadWeekData(period);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);

                // A one-column grid lays the rows out like a vertical list, and a new adapter is
                // built on every completed load.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
                if(MyApplication.getInstance().get("betuserslist") != null) {
                    mAdapter = new PrognosticosrankingAdapter(context, (ArrayList<BetUsers>) MyApplication.getInstance().get("betuserslist"));

                    rankings.setLayoutManager(layoutManager);
                    rankings.setItemAnimator(new DefaultItemAnimator());
                    rankings.setAdapter(mAdapter);

                }else {
                    // Only when the store has no user list does it replace the message text with
                    // the "noBetsHist" term or the Spanish fallback.
                    if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noBetsHist") != null)
                        noInternet.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noBetsHist").getTerm());
                    else
                        noInternet.setText("Sin datos disponibles...");
                }

                // These header views belong to the fragment layout passed in as view, not to list
                // rows.
                TextView ranking_number = view.findViewById(R.id.ranking_number);
                TextView name = view.findViewById(R.id.name);
                TextView points = view.findViewById(R.id.points);

                // Fills in the raw rank, nick and score first; the block below overwrites them
                // with formatted values.
                if(MyApplication.getInstance().get("registerBetuser") != null) {
                    ranking_number.setText(((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserRank());
                    name.setText(((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserNick());

                    if(allLinks != null)
                        points.setText(allLinks.getBetGameDollarEnabled().equals("1") ? "$"+((BetUsers) MyApplication.getInstance().get("registerBetuser")).getScore() : ((BetUsers) MyApplication.getInstance().get("registerBetuser")).getScore());
                }

                if(MyApplication.getInstance().get("registerBetuser") != null) {

                    // An empty rank shows "-". A rank above 9999 is shown alone, and any other
                    // rank is followed by the total count, for example rank "12" with count "350"
                    // gives "12 / 350".
                    if(!((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserRank().equals("")){

                        String theRank = ((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserRank();
                        if(Integer.parseInt(theRank) > 9999)
                            ranking_number.setText(theRank);
                        else
                            ranking_number.setText(((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserRank() + " / " + ((BetUsers) MyApplication.getInstance().get("registerBetuser")).getRankCount());

                    }else{
                        ranking_number.setText("-");
                    }

                    // The name falls back in order: server nick, then the locally saved nickname,
                    // then the "nickNameGuest" term, then "Guest".
                    if(!((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserNick().equals("")){

                        name.setText(((BetUsers) MyApplication.getInstance().get("registerBetuser")).getUserNick());

                    }else{
                        if (Settings.getNickName(context) != null){
                            if (!Settings.getNickName(context).equals(""))
                                name.setText(Settings.getNickName(context));
                            else
                                name.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("nickNameGuest") != null ? ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("nickNameGuest").getTerm() : "Guest");
                        }else {
                            name.setText("Guest");
                        }
                    }

                    // When dollar mode is "1" the score gets a "$" prefix, so "40" shows as "$40".
                    // With allLinks null the text set by the earlier block stays.
                    if(!((BetUsers) MyApplication.getInstance().get("registerBetuser")).getScore().equals("")){

                        if(allLinks != null)
                            points.setText(allLinks.getBetGameDollarEnabled().equals("1") ? "$"+((BetUsers) MyApplication.getInstance().get("registerBetuser")).getScore() : ((BetUsers) MyApplication.getInstance().get("registerBetuser")).getScore());

                    }else{
                        points.setText("-");
                    }

                }else{
                    // With no user entry in the store, rank and points show "-" and the name comes
                    // only from local settings or the guest label.
                    ranking_number.setText("-");

                    if(Settings.getNickName(getContext()) == null || Settings.getNickName(getContext()).isEmpty()){
                        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("nickNameGuest") != null)
                            name.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("nickNameGuest").getTerm());
                        else
                            name.setText("Guest");
                    }else{
                        name.setText(Settings.getNickName(getContext()));
                    }

                    points.setText("-");
                }

                ImageView imgClub = view.findViewById(R.id.logo_club);

                // The club logo loads only when clubIcons is "2" or "3". The fixed signature keeps
                // Glide's cache key the same across loads, and SOURCE caches the downloaded
                // original on disk.
                if(allLinks != null && (allLinks.getClubIcons().equals("2") ||
                        allLinks.getClubIcons().equals("3"))) {

                    Glide.with(context)
                            .load("http://www.appserver.example/esports/content/special/logos/logo_22.png")
                            .placeholder(R.drawable.placeholder_club)
                            .error(R.drawable.placeholder_club)
                            .signature(new StringSignature("timestamp"))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(imgClub);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onStop() {
        //Remove all async Threads
        if (asyncTask!=null && (asyncTask.getStatus()==AsyncTask.Status.FINISHED || asyncTask.getStatus()==AsyncTask.Status.RUNNING)) {
            // cancel(true) may interrupt the background thread, and a cancelled task runs
            // onCancelled instead of onPostExecute, so the views are not touched after stopping.
            asyncTask.cancel(true);
            asyncTask = null;
            startThreadAgain = true;
        }
        super.onStop();
    }

    /**
     * Runs on the background thread. It always requests page 0 for the given period and the user
     * id stored in Settings, reads the whole body and passes it to the parser.
     */
    private void downloadWeekData(String period) throws Exception {
        //The Code to manage the Download
        StringBuffer chaine = new StringBuffer("");

        URL url = new URL("https://www.appserver.example/esports/service/user_common.php?key=YOUR_API_KEY&p=rankpage&app_id=YOUR_APP_ID&user_id="+Settings.getUserR(context)+"&page=0&period="+period);
        // getPath excludes the query string, so the key and ids in it are not written to the log.
        Log.i("url_first_page", url.getPath().toString());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Read timeout is 10 s and connect timeout is 15 s, so a stalled server fails the load
        // with an exception that doInBackground swallows.
        connection.setReadTimeout(10 * 1000);
        connection.setConnectTimeout(15 * 1000);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("http.agent", "Unknown");
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.connect();
        // Only a 200 response is read. For any other status chaine stays empty and the parser
        // still runs, receiving an empty buffer.
        if (connection.getResponseCode() == 200) {
            InputStream inputStream = connection.getInputStream();

            BufferedReader rd = new BufferedReader(new InputStreamReader(new BufferedInputStream(inputStream)));
            String line = "";

            // readLine strips line breaks, so the lines are joined with no separator between them.
            while ((line = rd.readLine()) != null) {
                chaine.append(line);
            }
            inputStream.close();
            rd.close();
        }

        ParseBetRanking parseBetRanking = new ParseBetRanking();
        parseBetRanking.ParseBetRanking(chaine, 0);
    }

    /**
     * Shows the "networkProblem" term, or the Spanish fallback, in the activity's notification
     * view and hides that view again 2500 ms later.
     */
    public void noInternetConnection() {

        ((MainActivity)context).notification.setVisibility(View.VISIBLE);
        String noInternet = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem") == null ? "Sin conexión a internet..." : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm();
        Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, noInternet, (Long) MyApplication.getInstance().get("notificationHeight"),
                (Integer) MyApplication.getInstance().get("textSizeNotification"), ((MainActivity)context).notification, 2000, 500);

        // Created from a click listener, so the Handler posts to the main thread's looper, which
        // the view change needs.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                ((MainActivity)context).notification.setVisibility(View.GONE);
            }
        }, 2500);
    }

}
