/*
 * Shows the shared "youtubeNews" list in a single-column RecyclerView under a header taken from
 * the app terms, with a fixed title as fallback. onCreateView reads its data from the
 * MyApplication store, builds the view and adapter, then registers this fragment and its adapter
 * back into that store. onResume, which the lifecycle runs after the view exists, refreshes the
 * list when the adapter flags a click and reports a statistics event.
 */
package com.telnonia.fragments.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.settings.Util;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.settings.Settings;
import com.telnonia.R;
import com.telnonia.adapters.tvadapter.TvAdapterRecycleView;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TvFragment extends Fragment {

    private TvAdapterRecycleView tvAdapter;
    private RecyclerView lvTvItems;
    private Bundle bundle;

    private Context context;
    private boolean noData = false;

    public TvFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_tv, container, false);

        // An empty news list sets noData, but the adapter below is still built over that same
        // list.
        if (((ArrayList) MyApplication.getInstance().get("youtubeNews")).size() <= 0) {
            noData = true;
        }
        TextView headerText = (TextView) view.findViewById(R.id.header_name);

        // When the terms map has no "menuVideo" entry the header shows the fixed title; otherwise
        // it shows that term's text.
        if(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("menuVideo")==null){
            headerText.setText("VIDEOS");
        }else{
            headerText.setText((((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("menuVideo")).getTerm());
        }

        // Kept in a field because onResume needs it for the settings and stats calls.
        context = view.getContext();

        lvTvItems = (RecyclerView) view.findViewById(R.id.tvList);
        tvAdapter = new TvAdapterRecycleView( ((ArrayList) MyApplication.getInstance().get("youtubeNews")), view.getContext(), getFragmentManager(), lvTvItems);
        // A grid with span count 1 lays the items out as one column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(view.getContext(), 1);

        lvTvItems.setLayoutManager(mLayoutManager);
        lvTvItems.setItemAnimator(new DefaultItemAnimator());
        lvTvItems.setAdapter(tvAdapter);

        // Other code can reach this fragment and its adapter through the "fragment" and "adapter"
        // keys.
        MyApplication.getInstance().set("fragment", this);
        MyApplication.getInstance().set("adapter", tvAdapter);

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();

        // The null check covers a resume before the adapter exists. After a flagged click, the
        // shared stop position goes back to 0 and every row is rebound.
        if (tvAdapter!=null && tvAdapter.getAddClickedFlag()) {

            Util.stopPosition = 0;

            tvAdapter.notifyDataSetChanged();
        }
        // The same stats call is made either way; only the user value passed changes with the
        // login state.
        if (Settings.isLoggedIn(context))
            Util.collectUserStats(context,Constants.APP_ID, Settings.getUserR(context),"20");
        else
            Util.collectUserStats(context,Constants.APP_ID, Settings.getUserD(context),"20");
    }
}
