/*
 * Shows the standings table of one tournament. onCreateView puts the "league_name" argument into
 * the header text, applies the "bariol" typeface from the application store to the column header
 * views, and attaches a RankingsAdapter built over the tournament's standings list and this
 * fragment's manager. onResume records a user-stats event with the fixed code "74001". It passes
 * Settings.getUserR when the user is logged in and Settings.getUserD otherwise.
 */
package com.telnonia.fragments.standings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.commericalmeritum.settings.Util;
import com.esports.service.settings.Settings;
import com.telnonia.R;
import com.telnonia.adapters.RankingsAdapter;
import com.telnonia.pojo.Standing;
import com.telnonia.pojo.Tournament;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;

public class RankingsFragment extends Fragment {

    /**
     * This is set in onCreateView and read in onResume, which the fragment lifecycle runs after
     * the view exists.
     */
    private Context mContext;
    private Tournament tournament;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            View rootView =inflater.inflate(R.layout.fragment_rankings, container, false);

            Bundle arguments=this.getArguments();
            mContext=rootView.getContext();
            String name = arguments.getString("league_name");
            // The fragment expects a Tournament under "tournament". If it is absent, the
            // getStandings call below throws NullPointerException.
            tournament = (Tournament) arguments.getSerializable("tournament");

            TextView header_name = (TextView) rootView.findViewById(R.id.header_name);
            header_name.setText(name);
            // The adapter receives the tournament's own list object, so rows reflect its order and
            // contents.
            ArrayList<Standing> participiants = tournament.getStandings();
            ListView rankings = (ListView) rootView.findViewById(R.id.rankings_list);
            // The header is inflated with no parent, so its views get no layout parameters from a
            // container at this point.
            View headers = inflater.inflate(R.layout.rankings_header,null);
        ((TextView)headers.findViewById(R.id.hash)).setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
        ((TextView)headers.findViewById(R.id.team)).setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
        ((TextView)headers.findViewById(R.id.lost)).setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
      ((TextView)headers.findViewById(R.id.draw)).setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
        ((TextView)headers.findViewById(R.id.wins)).setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
       ((TextView)headers.findViewById(R.id.games_played)).setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
        ((TextView)headers.findViewById(R.id.last)).setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
         FragmentManager fm = this.getFragmentManager();
            RankingsAdapter adapter = new RankingsAdapter(participiants,rootView.getContext(),fm);
            rankings.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login state chooses which user id accompanies the stats event. The event code stays
        // the same in both branches.
        if (Settings.isLoggedIn(mContext)) {
            Util.collectUserStats(mContext, Constants.APP_ID, Settings.getUserR(mContext), "74001");
        } else {
            Util.collectUserStats(mContext, Constants.APP_ID, Settings.getUserD(mContext), "74001");
        }

    }
}
