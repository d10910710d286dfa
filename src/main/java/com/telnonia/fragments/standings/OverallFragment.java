/*
 * Shows one standings entry as a list of labelled statistic rows, each with an icon. onCreateView
 * reads the Standing stored under "participiant" in the fragment arguments, fills the points list
 * through preparedata when it is still empty, and hands that list to a PointsAdapter for the
 * ListView. preparedata builds nine rows in a fixed order: position, total points, played, won,
 * draw, lost, scored, conceded and goal difference. Each label is assembled from terms in the
 * application-wide "appTerms" map, and each value comes from the Standing.
 */
package com.telnonia.fragments.standings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.R;
import com.telnonia.adapters.PointsAdapter;
import com.telnonia.pojo.PointData;
import com.telnonia.pojo.Standing;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OverallFragment extends Fragment {


    /**
     * The field lives as long as the fragment instance, not its view, so the rows built the first
     * time are reused whenever onCreateView runs again on the same instance.
     */
    private final List<PointData> points = new ArrayList<>();
    private Standing participiant;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView =inflater.inflate(R.layout.fragment_overall, container, false);

        // The fragment needs arguments holding a Standing under this key. If the entry is missing,
        // participiant stays null and preparedata then throws on its first getter call.
        participiant = (Standing) this.getArguments().getSerializable("participiant");


        // This guard keeps a repeated onCreateView from appending another nine rows to the list it
        // already holds.
        if ( points.size() == 0 ){
            preparedata();
        }

        ListView pointlist = (ListView) rootView.findViewById(R.id.pointlist);
        // The adapter is given this same list object, so it shows exactly the rows built above.
        pointlist.setAdapter(new PointsAdapter(rootView.getContext(),points));
        return rootView;
    }

    /**
     * The fragment must be attached here, because getActivity supplies the resources. Every
     * "appTerms" key used here must also be present: a missing key yields null, and the getTerm
     * call then throws. Every row follows the same steps: create a PointData, decode its icon, set
     * its label and value, then append it.
     */
    private void preparedata(){

        PointData point = new PointData();
        Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.position_x4);
        point.setDescription(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankPositionT")).getTerm());
        point.setPoints(participiant.getPosition());
        point.setPicture(icon);
        this.points.add(point);
        point = new PointData();
        icon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.total_x4);
        // Compound labels join two terms with one space, the "rankTotalT" term followed by the
        // row-specific term such as the "rankPointsT" term.
        point.setDescription(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankTotalT")).getTerm() + " " + ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankPointsT")).getTerm());
        point.setPoints(participiant.getTotalPoints());
        point.setPicture(icon);
        this.points.add(point);
        point = new PointData();
        icon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.goals_x4);
        point.setDescription(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankTotalT")).getTerm() + " " + ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankPlayedT")).getTerm());
        point.setPoints(participiant.getTotalPlayed());
        point.setPicture(icon);
        this.points.add(point);
        point = new PointData();
        icon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.victory_x4);
        point.setDescription(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankTotalT")).getTerm() + " " + ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankWonT")).getTerm());
        point.setPoints(participiant.getTotalWon());
        point.setPicture(icon);
        this.points.add(point);
        point = new PointData();
        icon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.empate_x4);
        point.setPicture(icon);
        point.setDescription(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankTotalT")).getTerm() + " " + ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankDrawT")).getTerm());
        point.setPoints(participiant.getTotalDraw());
        this.points.add(point);
        point = new PointData();
        icon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.lost_x4);
        point.setDescription(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankTotalT")).getTerm() + " " + ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankLostT")).getTerm());
        point.setPicture(icon);
        point.setPoints(participiant.getTotalLost());
        this.points.add(point);
        point = new PointData();
        icon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.scored_x4);
        point.setDescription(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankTotalT")).getTerm() + " " + ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankScoredT")).getTerm());
        point.setPicture(icon);
        point.setPoints(participiant.getTotalScored());
        this.points.add(point);
        point = new PointData();
        point.setPicture(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.conceded_x4));
        point.setDescription(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankTotalT")).getTerm() + " " + ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankConcededT")).getTerm());
        point.setPoints(participiant.getTotalConceded());
        this.points.add(point);
        point = new PointData();
        point.setPicture(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.difference_x4));
        point.setDescription(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankTotalT")).getTerm() + " " + ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("rankDifferenceT")).getTerm());
        // Goal difference is computed from the string counts rather than read from the Standing.
        // For example, scored "15" and conceded "9" give "6", and "4" and "7" give "-3". A null or
        // non-numeric count makes Integer.parseInt throw NumberFormatException.
        point.setPoints(String.valueOf(Integer.parseInt(participiant.getTotalScored()) - Integer.parseInt(participiant.getTotalConceded())));
        this.points.add(point);
    }
}
