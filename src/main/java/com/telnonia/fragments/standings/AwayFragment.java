/*
 * Shows one team's away record as a list of labelled figures. onCreateView reads the Standing
 * passed in the fragment arguments, fills the points list once through preparedata, and hands that
 * same list to a PointsAdapter on the away_list ListView. Each row pairs an icon decoded from a
 * drawable with a figure taken from the Standing. Its label joins the shared away term and a
 * statistic term, both looked up in the application's appTerms map.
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

public class AwayFragment  extends Fragment {

    /**
     * The field lives as long as the fragment instance, so it survives view recreation. The
     * adapter is given this same list, so rows appear in the order preparedata adds them.
     */
    private final List<PointData>   points = new ArrayList<>();
    private Standing participiant;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_away, container, false);
        // The fragment must be created with arguments holding a Serializable Standing under the
        // key participiant. Without arguments, getArguments returns null and this line throws.
        this.participiant = (Standing) getArguments().getSerializable("participiant");
        // onCreateView runs again when the view is rebuilt for the same fragment instance, such as
        // on return from the back stack. The empty check stops the eight rows from being appended
        // a second time.
        if(this.points.size()==0)
                this.preparedata();

        ListView list = (ListView) rootView.findViewById(R.id.away_list);
        list.setAdapter(new PointsAdapter(rootView.getContext(),this.points));
        return rootView;
    }

    /**
     * Appends eight rows in display order: points, played, won, draw, lost, scored, conceded,
     * difference. It needs an attached activity for getResources. The appTerms map must hold
     * AppTerm values for rankAwayT and each statistic key, because a missing key makes getTerm run
     * on null.
     */
    private void preparedata() {

        PointData point; Bitmap icon;
        point = new PointData();
        icon = BitmapFactory.decodeResource(getActivity().getResources(),
                R.drawable.total_x4);
        // The label is the away term, a space, then the statistic term, both fetched from the
        // shared map each time.
        point.setDescription(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankAwayT")).getTerm()+" "+((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankPointsT")).getTerm());
        point.setPoints(participiant.getAwayPoints());
        point.setPicture(icon);
        this.points.add(point);

        point = new PointData();
        icon = BitmapFactory.decodeResource(getActivity().getResources(),
                R.drawable.goals_x4);
        point.setDescription(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankAwayT")).getTerm()+" "+((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankPlayedT")).getTerm());
        point.setPoints(participiant.getAwayPlayed());
        point.setPicture(icon);
        this.points.add(point);

        point = new PointData();
        icon = BitmapFactory.decodeResource(getActivity().getResources(),
                R.drawable.victory_x4);
        point.setDescription(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankAwayT")).getTerm()+" "+((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankWonT")).getTerm());
        point.setPoints(participiant.getAwayWon());
        point.setPicture(icon);
        this.points.add(point);

        point = new PointData();
        icon = BitmapFactory.decodeResource(getActivity().getResources(),
                R.drawable.empate_x4);
        point.setDescription(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankAwayT")).getTerm()+" "+((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankDrawT")).getTerm());
        point.setPoints(participiant.getAwayDraw());
        point.setPicture(icon);
        this.points.add(point);

        point = new PointData();
        // Here the icon is decoded straight into the row rather than through the icon variable,
        // with the same result.
        point.setPicture(BitmapFactory.decodeResource(getActivity().getResources(),
                R.drawable.lost_x4));
        point.setDescription(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankAwayT")).getTerm()+" "+((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankLostT")).getTerm());
        point.setPoints(participiant.getAwayLost());
        this.points.add(point);

        point = new PointData();
        icon = BitmapFactory.decodeResource(getActivity().getResources(),
                R.drawable.scored_x4);
        point.setDescription(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankAwayT")).getTerm()+" "+((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankScoredT")).getTerm());
        point.setPicture(icon);
        point.setPoints(participiant.getAwayScored());

        this.points.add(point);

        point = new PointData();
        icon = BitmapFactory.decodeResource(getActivity().getResources(),
                R.drawable.conceded_x4);
        point.setDescription(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankAwayT")).getTerm()+" "+((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankConcededT")).getTerm());
        point.setPicture(icon);
        point.setPoints(participiant.getAwayConceded());
        this.points.add(point);

        point = new PointData();
        point.setPicture(BitmapFactory.decodeResource(getActivity().getResources(),
                R.drawable.difference_x4));
        point.setDescription(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankAwayT")).getTerm()+" "+((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankDifferenceT")).getTerm());
        // The difference is derived here rather than read. Both strings are parsed as ints, so
        // "12" scored and "7" conceded give "5", while a blank or non-numeric figure throws
        // NumberFormatException.
        point.setPoints(String.valueOf(Integer.parseInt(participiant.getAwayScored())-Integer.parseInt(participiant.getAwayConceded())));
        this.points.add(point);


    }



}
