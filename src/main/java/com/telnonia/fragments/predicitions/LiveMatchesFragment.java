/*
 * Shows live and upcoming matches in a list and reloads them every 20 seconds while the screen is
 * in front. onResume calls startDownload, which starts a Timer whose task posts prepareData to the
 * main thread through a Handler. prepareData runs an AsyncTask that downloads and parses a gzipped
 * schedule off the main thread, then fills the list in onPostExecute. The first result creates the
 * adapter through addItems, and later results replace its contents through refreshData. onPause
 * stops the timer and any running download, saves the scroll position and drops the adapter, so
 * the next result rebuilds the adapter and scrolls back.
 */
package com.telnonia.fragments.predicitions;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.adapters.homematchesadapter.GameLiveItem;
import com.telnonia.adapters.homematchesadapter.GameUpcomingItem;
import com.telnonia.adapters.homematchesadapter.HeaderLUItem;
import com.telnonia.adapters.homematchesadapter.Item;
import com.telnonia.adapters.homematchesadapter.LeagueName;
import com.telnonia.adapters.homematchesadapter.NoGameItem;
import com.telnonia.download.parsers.ParsePredictionMatches;
import com.telnonia.fragments.predicitions.adapters.PredictionMatchesAdapter;
import com.telnonia.pojo.Games;
import com.telnonia.pojo.TournamentTerms;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPInputStream;

/**
 * Downloads data from web and shows it
 */

public class LiveMatchesFragment extends Fragment {

    private PredictionMatchesAdapter predictionAdapter;
    private RecyclerView matchesList;
    private Context context;
    private TextView loading;
    private FragmentManager fragmentManager;

    private LinearLayoutManager layoutManager;
    private Handler handler;
    private Timer timer;
    private TimerTask task;
    /**
     * The download currently in flight; onPause cancels it only while its status is RUNNING.
     */
    private AsyncTask asyncTask;

    /**
     * Read once, when the fragment is created. onCreateView checks it for null, but refreshData
     * and addItems use it and tournamentTerms without checks.
     */
    private LinkedHashMap<String, AppTerm> appTerms =(LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms");
    LinkedHashMap<String, TournamentTerms> tournamentTerms = (LinkedHashMap<String, TournamentTerms>)MyApplication.getInstance().get("tournamentTermses");
    /**
     * Counts results applied by the first and refresh branches of onPostExecute; while it is 0,
     * the loading text is shown and the first result builds a fresh adapter.
     */
    private int counter=0;
    /**
     * Scroll state saved in onPause and reapplied when the adapter is rebuilt after a resume.
     */
    private int position=0, offsetTop=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_matches, container, false);
        context=view.getContext();
        matchesList = (RecyclerView) view.findViewById(R.id.matches_list);
        loading= (TextView) view.findViewById(R.id.loading);
        if (appTerms!=null){
            loading.setText(appTerms.get("loadingPage")!=null?appTerms.get("loadingPage").getTerm():"Loading...");
        }
        // The activity's fragment manager, passed to every PredictionMatchesAdapter this fragment
        // creates.
        fragmentManager=getActivity().getSupportFragmentManager();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // onPause has already cancelled the timer and task; this also drops the Handler so that
        // startDownload builds new ones.
        timer=null;
        handler=null;
        task=null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling and nulling the timer makes the next startDownload create a new Timer and
        // TimerTask; a TimerTask can only be scheduled once.
        if (timer!=null){
            timer.cancel();
            timer.purge();
            timer=null;
        }
        if (task!=null)task.cancel();
        if (asyncTask!=null&&asyncTask.getStatus()==AsyncTask.Status.RUNNING){
            asyncTask.cancel(true);
            asyncTask=null;
        }
        if (matchesList!=null){
            // Example: if item 5 is the first fully visible row and child 0 has top -40, position
            // becomes 5 and offsetTop -40, and a later rebuild scrolls to row 4 at -40. When
            // position is 0 or below, offsetTop keeps its earlier value.
            position=layoutManager.findFirstCompletelyVisibleItemPosition();
            View v = layoutManager.getChildAt(0);
            if (position>0) offsetTop=v.getTop();
        }
        // Nulling the adapter sends the next result to the rebuild branch of onPostExecute rather
        // than to refresh.
        if (predictionAdapter!=null)predictionAdapter=null;
    }

    @Override
    public void onResume() {
        super.onResume();
        startDownload();
    }

    public void startDownload() {
        // A new layout manager on each call resets scrolling, and the saved position is restored
        // only when the adapter is rebuilt.
        layoutManager=new LinearLayoutManager(context);
        matchesList.setLayoutManager(layoutManager);
        boolean networkConnected = Util.isNetworkConnected(context);

        if (networkConnected){
            // A new timer, handler and task are created only when timer is null; the Handler is
            // built here on the main thread, so posted work runs there too.
            if(timer==null){
                timer=new Timer();
                handler=new Handler();
                task=new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask.run executes on the Timer's own thread, so prepareData, which
                        // starts an AsyncTask and touches views, is posted back to the main
                        // thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                prepareData();
                            }
                        });
                    }
                };
            }
            // Reload every 20 seconds
            timer.schedule(task,0L,20000L);
        }else showDefaultNotification(MyApplication.getInstance().get("appTerms")!=null&&((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("noInternet1")!=null?((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("noInternet1").getTerm():"No internet connection...");
    }
    /**
     * Works only when the view's context is a MainActivity. If its notification view is already
     * visible, nothing happens, so repeated calls do not stack. Otherwise the view is shown,
     * filled through Utils.makeNotification using the stored height and text size, and hidden
     * again after 2500 ms.
     */
    public void showDefaultNotification(String noInternet) {
        if (((MainActivity)context).notification.getVisibility()== View.GONE){
            ((MainActivity)context).notification.setVisibility(View.VISIBLE);
            Utils.makeNotification(GFMinimalNotificationStyle.DEFAULT,context, noInternet,(Long)MyApplication.getInstance().get("notificationHeight"),(Integer)MyApplication.getInstance().get("textSizeNotification"), ((MainActivity)context).notification, 2000, 500);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity)context).notification.setVisibility(View.GONE);
                }
            },2500L);
        }
    }

    /**
     * Each tick builds a new AsyncTask on the thread-pool executor, so a slow download can overlap
     * with the next 20-second tick.
     */
    private void prepareData(){
        asyncTask = new AsyncTask<Void, Void, LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The loading text is shown only until the first result has been applied; later
                // reloads update the list silently.
                if (counter<1) loading.setVisibility(View.VISIBLE);
            }

            @Override
            protected LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> doInBackground(Void... params) {
                return downloadData();
            }
            @Override
            protected void onPostExecute(final LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> result) {
                super.onPostExecute(result);

                // A null result from a failed download or parse leaves the list unchanged, and on
                // the first load the loading text stays visible.
                if (result!=null){
                    loading.setVisibility(View.INVISIBLE);
                    // First load: a new adapter is filled item by item.
                    if (counter<1){
                        Log.i("adapter_matches","counter<1");
                        predictionAdapter=new PredictionMatchesAdapter(context,fragmentManager);
                        matchesList.setAdapter(predictionAdapter);
                        addItems(predictionAdapter,result);
                        counter++;

                    }else if (predictionAdapter !=null){
                        Log.i("adapter_matches","refresh");
                        predictionAdapter.refresh(refreshData(result));
                        counter++;
                    }else {
                        Log.i("adapter_matches","new adapter");
                        predictionAdapter=new PredictionMatchesAdapter(context,fragmentManager);
                        matchesList.setAdapter(predictionAdapter);
                        addItems(predictionAdapter,result);
                        layoutManager.scrollToPositionWithOffset(position-1,offsetTop);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the same sequence as addItems but returns it as a list. For each game type in map
     * order it adds a header only for liveGames, a NoGameItem when there are no leagues, and a
     * LeagueName row per league followed by its matches. Example: {liveGames: {}, upcomingGames:
     * {L1: [g1, g2]}} gives header, no-data, L1, g1, g2. Game types other than liveGames and
     * upcomingGames get league rows but no match rows.
     */
    private ArrayList<Item> refreshData(LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> result) {
        ArrayList<Item> currentItems=new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, ArrayList<Games>>> game : result.entrySet()) {
                String gameType = game.getKey();
                LinkedHashMap<String, ArrayList<Games>> leagues = game.getValue();
                if (gameType.equals("liveGames")){
                    HeaderLUItem headerLU = new HeaderLUItem(appTerms.get("liveGames")!=null?appTerms.get("liveGames").getTerm():"Live games");
                    currentItems.add(headerLU);
                }
                if (leagues.size()==0){
                    NoGameItem noGameItem = new NoGameItem(appTerms.get("noData")!=null?appTerms.get("noData").getTerm():"No data available...");
                    currentItems.add(noGameItem);
                }
                for (Map.Entry<String, ArrayList<Games>> league : leagues.entrySet()) {
                    String key = league.getKey();
                    // A league with no entry in tournamentTerms gets an empty name.
                    String value = tournamentTerms.get(key)!=null?tournamentTerms.get(key).getTerm():"";
                    LeagueName leagueRow = new LeagueName(value,key);
                    currentItems.add(leagueRow);
                    ArrayList<Games> matches = league.getValue();
                    for (int i=0;i<matches.size() ;i++){
                        // Each match is stamped with its league's display name, which can be
                        // empty, before it is wrapped.
                        matches.get(i).setLeagueName(value);
                        if (gameType.equals("liveGames")){
                            GameLiveItem gameLive = new GameLiveItem(matches.get(i));
                            currentItems.add(gameLive);
                        }else if (gameType.equals("upcomingGames")){
                            GameUpcomingItem gameUpcomingItem = new GameUpcomingItem(matches.get(i));
                            currentItems.add(gameUpcomingItem);
                        }
                    }
                }
        }
        return currentItems;
    }

    /**
     * Same walk as refreshData, but each item is added straight to the given adapter.
     */
    private void addItems(PredictionMatchesAdapter adapter,LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> result) {
            for (Map.Entry<String, LinkedHashMap<String, ArrayList<Games>>> game : result.entrySet()) {
                String gameType = game.getKey();
                LinkedHashMap<String, ArrayList<Games>> leagues = game.getValue();
                if (gameType.equals("liveGames")){
                    HeaderLUItem headerLU = new HeaderLUItem(appTerms.get("liveGames")!=null?appTerms.get("liveGames").getTerm():"Live games");
                    adapter.addItem(headerLU);
                }
                if (leagues.size()==0){
                    NoGameItem noGameItem = new NoGameItem(appTerms.get("noData")!=null?appTerms.get("noData").getTerm():"No data available...");
                    adapter.addItem(noGameItem);
                }
                for (Map.Entry<String, ArrayList<Games>> league : leagues.entrySet()) {
                    String key = league.getKey();
                    String value = tournamentTerms.get(key)!=null?tournamentTerms.get(key).getTerm():"";
                    LeagueName leagueRow = new LeagueName(value,key);
                    adapter.addItem(leagueRow);
                    ArrayList<Games> matches = league.getValue();
                    for (int i=0;i<matches.size() ;i++){
                        matches.get(i).setLeagueName(value);
                        if (gameType.equals("liveGames")){
                            GameLiveItem gameLive = new GameLiveItem(matches.get(i));
                            adapter.addItem(gameLive);
                        }else if (gameType.equals("upcomingGames")){
                            GameUpcomingItem gameUpcomingItem = new GameUpcomingItem(matches.get(i));
                            adapter.addItem(gameUpcomingItem);
                        }
                    }
                }
            }
    }

    /**
     * Makes a GET request with a 15 s connect timeout and a 10 s read timeout, gunzips the body
     * and joins its lines without separators. The text is then passed to
     * ParsePredictionMatches.parseXml. Any exception is printed and null is returned, which
     * onPostExecute ignores.
     */
    private LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> downloadData(){
        LinkedHashMap <String, LinkedHashMap<String, ArrayList<Games>>>result=null;
        try {
            URL url = new URL("http://www.schedules.example/esports/content/schedule1/schedule_custom_22.gz");
            HttpURLConnection urlConnection;
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("http.agent", "Unknown");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            StringBuffer stringBuffer = new StringBuffer();//string buffer to append
            InputStream inputStream = urlConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream)));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            inputStream.close();
            bufferedReader.close();
            result = new ParsePredictionMatches().parseXml(stringBuffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
