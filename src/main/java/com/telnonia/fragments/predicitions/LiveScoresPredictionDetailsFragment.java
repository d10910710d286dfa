/*
 * Shows one league's live games in a list that reloads every 20 seconds while the screen is
 * resumed. onCreateView reads the link, league name and id from the arguments. onResume calls
 * showGames, which builds the adapter from the app-wide "livescoreGames" list and scrolls to the
 * first game flagged 1 or 2, then startPolling, which starts a timer whose ticks run loadDataLive
 * on the main thread. Each loadDataLive downloads a gzip body and hands it to ParseLiveScores on a
 * worker thread, then rereads the shared list to build or refresh the adapter. onPause stops the
 * timer, saves the scroll position and drops the adapter, so the next resume rebuilds it.
 */
package com.telnonia.fragments.predicitions;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.telnonia.R;
import com.telnonia.adapters.livescoredetails.LinearLayoutManagerSmothScroll;
import com.telnonia.adapters.livescoredetails.LiveScoresDetailsAdapter;
import com.telnonia.download.parsers.ParseLiveScores;
import com.telnonia.pojo.Games;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPInputStream;

@SuppressWarnings("ALL")
public class LiveScoresPredictionDetailsFragment extends Fragment{
    ArrayList<Games> gamesList;
    private RecyclerView mRecyclerView;
    /**
     * Scroll position saved in onPause; when set, showGames restores it instead of scrolling to
     * the live game.
     */
    private Parcelable state;
    /**
     * Counts adapter builds in showGames; the loading indicator is shown only while this is still
     * 0.
     */
    private int loadData  = 0;
    private View view;
    private String leagueName;
    private String leagueId;
    private LiveScoresDetailsAdapter liveScoresDetailsAdapter;
    /**
     * Null whenever the fragment is paused; startPolling creates it on resume.
     */
    private Timer timer;
    private TimerTask task;
    private Handler handler;
    private String Url;
    private Context context;
    private loadDataLive load;
    private RelativeLayout rlSplashScreenMessageNotification;
    private FragmentManager fragmentManager;
    /**
     * Index scrolled to on a first build; stays 0 when no game has flag 1 or 2.
     */
    private int counter = 0;
    private AVLoadingIndicatorView animation;
    private LinearLayoutManagerSmothScroll layoutManager;
    private int position = 0;
    private int offsetTop = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_scores_details, container, false);

        TextView header = view.findViewById(R.id.header_name);
        // Falls back to a fixed title when the "menuLive" term is absent; the term map itself must
        // be in the store or this line throws.
        if(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("menuLive") == null){
            header.setText("LIVE SCORES");
        } else {
            header.setText(((LinkedHashMap<String,AppTerm>) MyApplication.getInstance().get("appTerms")).get("menuLive").getTerm());
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recylerLivescoreDetails);
        counter = 0;
        layoutManager = new LinearLayoutManagerSmothScroll(view.getContext(), LinearLayoutManager.VERTICAL, false);
        fragmentManager = getFragmentManager();
        animation = view.findViewById(R.id.animation);
        // The caller must set arguments with "link", "league_name" and "league_id"; a fragment
        // created without arguments throws NullPointerException on the next line.
        Bundle bundle = getArguments();
        Url = bundle.getString("link");
        leagueName = bundle.getString("league_name");
        leagueId = bundle.getString("league_id");
        rlSplashScreenMessageNotification = view.findViewById(R.id.rlSplashScreenMessageNotification);
        context = view.getContext();
        MyApplication.getInstance().set("fragment",this);
        // On first creation the adapter is still null here; showGames later stores the real one
        // under the same key.
        MyApplication.getInstance().set("adapter",liveScoresDetailsAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cached games appear at once, while the first network reload only comes 15 s later.
        showGames();
        startPolling();
    }

    /** Builds the adapter when there is none and the list has games, and scrolls to the game. */
    private void showGames() {
        if(context != null) {
            gamesList = (ArrayList<Games>) MyApplication.getInstance().get("livescoreGames");
            // The adapter is rebuilt on every resume because onPause nulls it. If the list is
            // empty, no adapter is attached until a background refresh brings games.
            if (liveScoresDetailsAdapter == null && gamesList.size() > 0) {
                Log.i("download", "first_time");
                liveScoresDetailsAdapter = new LiveScoresDetailsAdapter(view.getContext(), gamesList, fragmentManager, leagueName, leagueId);
                MyApplication.getInstance().set("adapter",liveScoresDetailsAdapter);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setAdapter(liveScoresDetailsAdapter);
                // The first game flagged either 1 or 2 wins; for flags [0, 0, 2, 1] the counter
                // becomes 2.
                for (int i = 0; i < gamesList.size(); i++) {
                    if (gamesList.get(i).getFlag() == 1) {
                        counter = i;
                        break;
                    } else if (gamesList.get(i).getFlag() == 2) {
                        counter = i;
                        break;
                    }
                }
                loadData++;
                // state is only set by onPause, so after the first resume the user's own position
                // is kept rather than jumping to the live game.
                if (state != null) {
                    layoutManager.onRestoreInstanceState(state);
                } else {
                    // The scroll runs 200 ms later on the main thread and reads counter at that
                    // moment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mRecyclerView.smoothScrollToPosition(counter);
                        }
                    }, 200);
                }
            }
        }
    }

    /** The rest of resuming: the 20 s reloads, the screen kept on and the stats. */
    private void startPolling() {
            // Network is checked here and again on each tick; when offline at resume no timer
            // starts, so nothing reloads until the next resume.
            if (Util.isNetworkConnected(context)) {
                // onPause always nulls the timer, so each resume builds a fresh Timer and
                // TimerTask; java.util.Timer refuses to schedule a cancelled task again.
                if (timer == null) {
                    timer = new Timer();
                    handler = new Handler();
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the timer's own thread; posting through this
                            // Handler, made in onResume on the main thread, starts the AsyncTask
                            // from the main thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (Util.isNetworkConnected(context)) {
                                        load = new loadDataLive();
                                        // The parallel executor keeps a reload that takes longer
                                        // than 20 s from queueing the next one behind it.
                                        load.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Url});
                                    }
                                }
                            });
                        }
                    };
                }
                // First reload 15000 ms after resume, then one every 20000 ms.
                timer.schedule(task, 15000, 20000);
            } else {
                animation.setVisibility(View.INVISIBLE);
                // The "networkProblem" term is read without a null check, unlike the header title.
                Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                        ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm(),
                        (Long) MyApplication.getInstance().get("notificationHeight"),
                        (Integer) MyApplication.getInstance().get("textSizeNotification"),
                        rlSplashScreenMessageNotification, 2000, 500);
            }
        MyApplication.getInstance().set("fragment",this);

        // The screen stays on only while this fragment is resumed; onPause clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Logged-in users are always reported with code "5001"; others only when "redownloadData"
        // is false, and that key must be present because the Boolean cast is unboxed.
        if(Settings.isLoggedIn(context)){
            com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, Settings.getUserR(context ), "5001");
        }else {
            if (!(Boolean) MyApplication.getInstance().get("redownloadData")) {
                com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, Settings.getUserD(context), "5001");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops future ticks only; a reload already running still reaches onPostExecute, which
        // checks isResumed before rebuilding.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if(task != null){
            task.cancel();
        }
        if(layoutManager != null) {
            // Saved before the adapter reference is dropped, so showGames can restore it on the
            // next resume.
            state = layoutManager.onSaveInstanceState();
        }
        if(liveScoresDetailsAdapter != null){
            liveScoresDetailsAdapter = null;
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Runs on a worker thread from doInBackground. Connect timeout 15 s, read timeout 10 s. The
     * body must be gzip-compressed or GZIPInputStream throws, and any exception is caught by the
     * caller, leaving the shared list unchanged.
     */
    private void downloadData(String Url) throws Exception{
        Log.i("redownload","redownload_started");
        URL url = new URL(Url);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("http.agent", "Unknown");
        conn.setDoInput(true);
        conn.connect();
        StringBuffer schedule = new StringBuffer();
        String line;
        InputStream is = conn.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(is)));
        // Line breaks are dropped; the lines are joined back to back before parsing.
        while((line=reader.readLine()) != null)
            schedule.append(line);
        is.close();
        reader.close();
        ParseLiveScores parser = new ParseLiveScores();
        // Nothing is returned; onPostExecute reads the outcome back from the application store.
        parser.ParseScores(schedule);

    }
    private class loadDataLive extends AsyncTask<String,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only a reload before any adapter was built shows the indicator; later reloads
            // refresh silently.
            if(loadData==0) {
                animation.setVisibility(View.VISIBLE);
            }
        }
        @Override
        protected String doInBackground(String... strings) {
            try {
                downloadData(strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always null, so a failed download and a successful one take the same path in
            // onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Hidden after every reload, failed ones included.
            animation.setVisibility(View.INVISIBLE);

            gamesList =  (ArrayList<Games>) MyApplication.getInstance().get("livescoreGames");
            // A list that was empty when the screen opened gets its adapter from the first reload
            // that brings games; a task that finishes after onPause skips the refresh.
            if (liveScoresDetailsAdapter == null && isResumed()) {
                showGames();
            } else if(gamesList.size() > 0 && liveScoresDetailsAdapter != null) {
                if (gamesList.size() > 0) {
                    try {
                        ((LiveScoresDetailsAdapter) mRecyclerView.getAdapter()).refresh(gamesList);
                        Log.i("redownload","redownload_succes");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
