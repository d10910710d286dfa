/*
 * Lists leagues grouped under headings, taken from the app-wide "test" map of heading to
 * tournaments. onCreate takes the activity's fragment manager, and onCreateView builds a
 * one-column grid with LiveScoresPredicitonAdapter and fills it through addLSItems. addLSItems
 * adds a HeaderItemLS for each key, then a ChildItemLS for each tournament under it. When the map
 * is missing, a "noData" notification is shown and the list stays empty. onResume redraws the list
 * after an add click, reports stats and registers the fragment and adapter in the application
 * store again.
 */
package com.telnonia.fragments.predicitions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.Util;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.telnonia.R;
import com.telnonia.adapters.livescores.ChildItemLS;
import com.telnonia.adapters.livescores.HeaderItemLS;
import com.telnonia.fragments.predicitions.adapters.LiveScoresPredicitonAdapter;
import com.telnonia.pojo.Tournament;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class LiveScoresPreditcionFragment extends Fragment{
    /**
     * Replaced in onCreateView by the stored map, which may be null.
     */
    private LinkedHashMap<String, ArrayList<Tournament>> leaguesData = new LinkedHashMap<>();
    private RecyclerView leagues;
    private ArrayList<Banner> banners;
    private FragmentManager fragmentManager;
    private LiveScoresPredicitonAdapter liveScoresAdapter;
    private Context context;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity's manager is passed to the adapter in onCreateView: a league opens in its main container.
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_scores_preditcion, container, false);
        RelativeLayout rlSplashScreenMessageNotification = view.findViewById(R.id.rlSplashScreenMessageNotification);
        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");

        context = view.getContext();

        leaguesData = (LinkedHashMap<String, ArrayList<Tournament>>) MyApplication.getInstance().get("test");
        if(leaguesData == null){
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, view.getContext(),
                    ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noData") == null ? "Sin datos disponibles..." :
                            ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("noData").getTerm(),
                    (Long) MyApplication.getInstance().get("notificationHeight"),
                    (Integer) MyApplication.getInstance().get("textSizeNotification"),
                    rlSplashScreenMessageNotification, 2000, 500);
        }

        leagues = (RecyclerView) view.findViewById(R.id.expLeagues1);
        // A span count of 1 lays the rows out as a single vertical column; the adapter also gets
        // this layout manager and the RecyclerView.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        liveScoresAdapter = new LiveScoresPredicitonAdapter(getContext(),layoutManager, fragmentManager,leagues);
        leagues.setLayoutManager(layoutManager);
        leagues.setItemAnimator(new DefaultItemAnimator());
        leagues.setAdapter(liveScoresAdapter);
        // Items are added after the adapter is attached, so they go straight into the shown list.
        addLSItems(liveScoresAdapter);

        // The details fragment writes the same "fragment" and "adapter" keys, so whichever screen
        // set them last is the one stored.
        MyApplication.getInstance().set("fragment", this);
        MyApplication.getInstance().set("adapter", liveScoresAdapter);


        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        if(liveScoresAdapter != null){
            // When the adapter reports an add click, Util.stopPosition is reset to 0 and every row
            // is redrawn.
            if(liveScoresAdapter.getAddClickedFlag()){
                Util.stopPosition = 0;
                liveScoresAdapter.notifyDataSetChanged();
            }

        }
        // Reported with code "50" for both logged-in and anonymous users; only the user value
        // differs.
        if(Settings.isLoggedIn(context)){
            Util.collectUserStats(context, Constants.APP_ID, Settings.getUserR(context ), "50");
        }else {
            Util.collectUserStats(context, Constants.APP_ID, Settings.getUserD(context), "50");
        }
        MyApplication.getInstance().set("fragment", this);
        MyApplication.getInstance().set("adapter", liveScoresAdapter);
    }
    /**
     * Rereads the map from the store rather than the field. Headers go to the field adapter and
     * children to the parameter; onCreateView passes the field, so both reach one adapter.
     */
    public void addLSItems(LiveScoresPredicitonAdapter adapter){
        List<String> headers = new ArrayList<>();
        LinkedHashMap<String, ArrayList<Tournament>> leaguesData =
                (LinkedHashMap<String, ArrayList<Tournament>>) MyApplication.getInstance().get("test");
        // No data available; the notification has already been shown
        if (leaguesData == null) {
            return;
        }

            for (String title : leaguesData.keySet()) {
                headers.add(title);
            }

        // Each heading scans all entries for its key. Because keys are unique and the map keeps
        // insertion order, keys A (2 tournaments) and B (1) give Header A, Child, Child, Header B,
        // Child.
        for (int i = 0; i < headers.size(); i++) {
            for (Map.Entry<String, ArrayList<Tournament>> entry : leaguesData.entrySet() ) {
                if (entry.getKey().equals(headers.get(i))) {
                    ArrayList<Tournament> tournaments = entry.getValue();
                    liveScoresAdapter.addItem(new HeaderItemLS(headers.get(i)));
                    fillChildData(tournaments,adapter);
                }
            }
        }
    }

    private void fillChildData(ArrayList<Tournament> tournaments, LiveScoresPredicitonAdapter liveScoresAdapter) {
        for (Tournament tournament : tournaments){
            if (liveScoresAdapter != null) {
                liveScoresAdapter.addItem(new ChildItemLS(tournament,0));
            }
        }
    }
}
