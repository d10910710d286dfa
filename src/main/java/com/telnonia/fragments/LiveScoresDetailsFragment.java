/*
 * Lists the games of one league from the shared "livescoreGames" list in a RecyclerView and keeps
 * them current while the screen is in front. onCreate may schedule a full-screen commercial or an
 * AdMob interstitial from the banner list, and onStop cancels whichever is still pending. Each
 * resume builds the adapter, scrolls to the first live or upcoming game or back to the saved
 * position, and starts a Timer whose ticks launch loadDataLive on the main thread. That task
 * downloads the gzip feed from the "link" argument, hands it to ParseLiveScores, then re-reads the
 * shared list and refreshes the adapter. onPause stops the timer, saves the scroll state and drops
 * the adapter, so the next resume rebuilds it.
 */
package com.telnonia.fragments;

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

import com.commericalmeritum.Commercial;
import com.commericalmeritum.pojo.Banner;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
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

public class LiveScoresDetailsFragment extends Fragment {

    private String Url;
    private AVLoadingIndicatorView animation;
    private View view;
    private Context context;
    private FragmentManager fragmentManager;
    private TimerTask task;
    private Timer timer;
    private Handler handler;
    private RecyclerView mRecyclerView;
    /**
     * Read again from the store in showGames and after every reload, so it always reflects the
     * latest parse.
     */
    ArrayList<Games> gamesList;
    private loadDataLive load;
    private LinearLayoutManagerSmothScroll layoutManager;
    private RelativeLayout rlSplashScreenMessageNotification;
    private Parcelable state;
    private LiveScoresDetailsAdapter liveScoresDetailsAdapter;
    /**
     * loadData counts adapter builds and gates the loading indicator; counter is the list index
     * the view scrolls to.
     */
    private int loadData = 0, counter = 0;
    private String leagueName, leagueId;
    private int position = 0, offsetTop = 0;
    private InterstitialAd interstitialAd;
    private Handler handlerInter;
    private Handler handlerInterAdMob;
    private Runnable runnable;
    private Runnable runnableAdMob;
    /**
     * Set by addInterstitialBanner when a banner for this page is found; showGames then scrolls
     * one row higher.
     */
    private boolean commericalExistsInList = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interstitial click counter in the shared store is reset each time this fragment is
        // created.
        MyApplication.getInstance().set("clickInterstitialAdCounter", 0);
        // Runs before onCreateView, so view is still null here; the AdMob runnable only reads view
        // when its delay ends.
        addInterstitialBanner();
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_scores_details, container, false);
        TextView headerName = (TextView) view.findViewById(R.id.header_name);
        if(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("menuLive") == null){
            headerName.setText("LIVE SCORES");
        }else{
            headerName.setText(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("menuLive").getTerm());
        }

        mRecyclerView = (RecyclerView)view.findViewById(R.id.recylerLivescoreDetails);
        counter = 0;
        layoutManager = new LinearLayoutManagerSmothScroll(view.getContext(), LinearLayoutManager.VERTICAL, false);
        fragmentManager = getFragmentManager();
        animation = (AVLoadingIndicatorView) view.findViewById(R.id.animation);
        Bundle bundle = this.getArguments();
        // The arguments bundle must carry "link", which becomes the polling URL; "league_name" and
        // "league_id" go to the adapter.
        Url = bundle.getString("link");
        leagueName = bundle.getString("league_name");
        leagueId = bundle.getString("league_id");
        rlSplashScreenMessageNotification = (RelativeLayout) view.findViewById(R.id.rlSplashScreenMessageNotification);
        context = view.getContext();
        // The fragment and its current adapter field are published in the shared store; showGames
        // replaces the "adapter" entry once it builds one.
        MyApplication.getInstance().set("fragment", this);
        MyApplication.getInstance().set("adapter", liveScoresDetailsAdapter);
        return view;
    }

    private void addInterstitialBanner(){

        ArrayList<Banner> bannerList = (ArrayList<Banner>)MyApplication.getInstance().get("banners");
        handlerInterAdMob = new Handler();
        // The "gameShowed" flag is checked when the runnable fires, not when it is scheduled, so a
        // later change still suppresses the ad.
        runnableAdMob = new Runnable(){
            public void run() {
                if(!((Boolean)MyApplication.getInstance().get("gameShowed"))) {
                    interstitialAd = new InterstitialAd(view.getContext());
                    interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    interstitialAd.loadAd(new AdRequest.Builder().build());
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

        if (bannerList != null && bannerList.size() > 0) {
            boolean includedCommerial = false;
            String googleAdMobStatus = "";
            for (int i = 0; i < bannerList.size(); i++) {
                googleAdMobStatus = bannerList.get(i).getGoogleAdMobStatus();

                // The first banner of type "4" for page "5001" with a close delay above 100 wins:
                // it schedules a Commercial and ends the loop.
                if (bannerList.get(i).getBannerType().equals("4") &&
                        bannerList.get(i).getAppPageIndex().equals("5001") &&
                        Integer.parseInt(bannerList.get(i).getCloseDelay()) > 100) {
                    final Banner banner = bannerList.get(i);
                    handlerInter = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!((Boolean) MyApplication.getInstance().get("gameShowed"))) {
                                new Commercial(fragmentManager, banner).loadData(0);
                            }
                        }
                    };
                    // The wait is the close delay minus 100, in seconds; a close delay of "105"
                    // gives (105 - 100) * 1000 = 5000 ms.
                    int delay = (Integer.parseInt(bannerList.get(i).getCloseDelay()) - 100) * 1000;
                    handlerInter.postDelayed(runnable, delay);
                    includedCommerial = true;
                    break;
                }else if(bannerList.get(i).getBannerType().equals("1") &&
                        bannerList.get(i).getAppPageIndex().equals("5001")) {
                    // A type "1" banner for this page only marks that a commercial sits in the
                    // list; nothing is scheduled for it.
                    commericalExistsInList = true;
                }else {
                    if(googleAdMobStatus.equals("1")){
                        // Banners matching neither rule still mark the list when their AdMob
                        // status is "1".
                        commericalExistsInList = true;
                    }
                }
            }

            // googleAdMobStatus holds the status of the last banner examined, so only that banner
            // decides whether the AdMob interstitial is scheduled 15 s later.
            if(!includedCommerial && googleAdMobStatus.equals("1") && !((Boolean)MyApplication.getInstance().get("gameShowed"))) {
                int delay = 15000;
                handlerInterAdMob.postDelayed(runnableAdMob, delay);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pending ads are cancelled on stop, not on pause, so a delay can still end while the
        // fragment is paused but visible.
        if (handlerInter != null) {
            // Remove the pending task from the message queue.
            if (runnable != null) {
                handlerInter.removeCallbacks(runnable);
            }

            handlerInter = null;
        }

        if (handlerInterAdMob != null) {
            // Remove the pending task from the message queue.
            if (runnableAdMob != null) {
                handlerInterAdMob.removeCallbacks(runnableAdMob);
            }

            handlerInterAdMob = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // showGames runs first so the adapter exists before the timer's first reload, which comes
        // 15 s later.
        showGames();
        startPolling();
    }

    /** Builds the adapter when there is none and the list has games, and scrolls to the game. */
    private void showGames() {
        // context is set in onCreateView; without it nothing is built.
        if (context != null){

            gamesList = ((ArrayList<Games>) MyApplication.getInstance().get("livescoreGames"));
            // The adapter is built only when none exists and the list has games; an empty list
            // leaves the build to the first reload that brings games.
            if (liveScoresDetailsAdapter == null) {
                if(gamesList.size() > 0) {
                    Log.i("download", "first_time");
                    liveScoresDetailsAdapter = new LiveScoresDetailsAdapter(view.getContext(), gamesList, fragmentManager, leagueName, leagueId);
                    MyApplication.getInstance().set("adapter", liveScoresDetailsAdapter);
                    mRecyclerView.setLayoutManager(layoutManager);
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());

                    mRecyclerView.setAdapter(liveScoresDetailsAdapter);
                    // Scans for the first live game (flag 1) or first not-started game (flag 2);
                    // if neither appears, counter keeps its last value, 0 after onCreateView.
                    for (int i = 0; i < gamesList.size(); i++) {
                        if (gamesList.get(i).getFlag() == 1) {//live games
                            counter = i;
                            break;
                        } else if (gamesList.get(i).getFlag() == 2) {//not started games
                            counter = i;
                            if(commericalExistsInList)
                            {
                                // With a commercial in the list the target moves up one row, e.g.
                                // a first not-started game at index 4 gives counter 3.
                                counter--;
                            }
                            break;
                        }
                    }
                    // After the first build the loading indicator no longer appears for background
                    // reloads.
                    loadData++;


                    // A state saved in onPause wins over scrolling to counter; the scroll is
                    // posted 200 ms later so the RecyclerView can lay out first.
                    if (state != null) {
                        layoutManager.onRestoreInstanceState(state);
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                mRecyclerView.smoothScrollToPosition(counter);
                            }
                        }, 200);
                    }
                }
            }

        }
    }

    /** The rest of resuming: the 20 s reloads, the screen kept on and the stats. */
    private void startPolling() {
        if (Util.isNetworkConnected(context)) {
            // onPause nulls the timer, so each resume creates a fresh Timer and TimerTask; a
            // cancelled TimerTask cannot be scheduled again.
            if(timer == null) {
                timer = new Timer();
                handler = new Handler();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // Timer ticks run on a background thread; posting to the main-thread
                        // handler lets the AsyncTask start from the main thread.
                        handler.post(new Runnable() {
                            public void run() {
                                // The network is checked on every tick, so ticks while offline are
                                // skipped instead of failing.
                                if(Util.isNetworkConnected(context)) {
                                    load = new loadDataLive();
                                    load.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Url});
                                }
                            }
                        });
                    }
                };
            }
            // Reloads every 20 seconds, starting after 15 seconds
            timer.schedule(task, 15*1000, 20*1000);
        }else{
            animation.setVisibility(View.INVISIBLE);
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
        }
        MyApplication.getInstance().set("fragment", this);

        // The screen stays on while this fragment is resumed; onPause clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(Settings.isLoggedIn(context))
        {
            com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, Settings.getUserR(context), "5001");
        }
        else
        {
            // Logged-out users are counted only when "redownloadData" is false, whereas logged-in
            // users are counted on every resume.
            if(!((Boolean)MyApplication.getInstance().get("redownloadData"))) {
                com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, Settings.getUserD(context), "5001");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel stops further ticks and purge drops cancelled tasks from the timer's queue before
        // it is released.
        if(timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if(task != null){
            task.cancel();
        }
        if(layoutManager != null) {
            // Saved so the next showGames restores the same scroll position instead of jumping to
            // counter.
            state = layoutManager.onSaveInstanceState();
        }
        if (liveScoresDetailsAdapter != null) {
            // Dropping the adapter makes the next resume rebuild it from the latest shared list.
            liveScoresDetailsAdapter = null;
        }

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private class loadDataLive extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The indicator shows only while no adapter has been built yet.
            if (loadData == 0) {
                animation.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any failure in the download or parse is caught and printed, so a failed reload
                // just leaves the current list in place.
                downloadData(params[0]);


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Always null: onPostExecute ignores its argument and reads the result from the shared
            // store.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            animation.setVisibility(View.INVISIBLE);

            // The list is read from the store after the parse instead of from this task's result.
            gamesList = (ArrayList<Games>) MyApplication.getInstance().get("livescoreGames");

            // A list that was empty when the screen opened gets its adapter from the first reload
            // that brings games; a task that finishes after onPause skips the refresh.
            if (liveScoresDetailsAdapter == null && isResumed()) {
                showGames();
            } else if (liveScoresDetailsAdapter != null && gamesList.size() > 0) {
                try {
                    ((LiveScoresDetailsAdapter) mRecyclerView.getAdapter()).refresh(gamesList);
                    Log.i("redownload", "redownload_succes");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void downloadData(String Url) throws Exception{
        Log.i("redownload", "redownload_started");
        StringBuffer chaine = new StringBuffer("");

        // Uses a 15 s connect timeout and a 10 s read timeout; a timeout throws out to
        // doInBackground.
        HttpURLConnection connection = (HttpURLConnection) new URL(Url).openConnection();
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(15000);
        connection.setRequestMethod("GET");
        connection.setRequestProperty("http.agent","Unknown");
        connection.setDoInput(true);

        connection.connect();

        // Read the gzip-compressed response
        BufferedReader rd;
        String line;
        InputStream inputStreamHeader = connection.getInputStream();
        // The body is always read as gzip; a response that is not gzip-compressed throws while the
        // stream is opened.
        rd = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStreamHeader)));
        while ((line = rd.readLine()) != null) {
            // readLine drops line breaks, so the parser receives the body as one joined string.
            chaine.append(line);
        }
        inputStreamHeader.close();
        rd.close();

        // ParseLiveScores receives the raw text; loadDataLive expects the updated games under
        // "livescoreGames" in the shared store afterwards.
        new ParseLiveScores().ParseScores(chaine);
    }
}
