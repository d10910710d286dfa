/*
 * Shows the news list in a single-column RecyclerView. Its header text comes from the app terms
 * map, and its items come from the news list held in the application store. It registers itself
 * and its adapter in that store under "fragment" and "adapter". On each resume it refreshes the
 * list when the adapter reports its add-clicked flag, and it records a usage stat for the current
 * user.
 */
package com.telnonia.fragments.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.settings.Util;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.settings.Settings;
import com.telnonia.R;
import com.telnonia.adapters.newsadapter.NewsRecyclerAdapter;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class NewsFragment extends Fragment {

    private RecyclerView lvNewsItems;
    private NewsRecyclerAdapter newsAdapter;
    private Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, null);
        lvNewsItems = (RecyclerView) rootView.findViewById(R.id.lvNewsItems);
        TextView header_title = (TextView)rootView.findViewById(R.id.header_name);

        // The terms map must be present. A missing menuNews entry falls back to the literal NEWS.
        LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>)
                MyApplication.getInstance().get("appTerms");
        if(appTerms.get("menuNews") == null){
            header_title.setText("NEWS");
        }else{
            header_title.setText(appTerms.get("menuNews").getTerm());
        }

        newsAdapter = new NewsRecyclerAdapter((ArrayList) MyApplication.getInstance().get("newses"), rootView.getContext(), getFragmentManager(), lvNewsItems);
        // A grid with a span of 1 lays the items out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(rootView.getContext(), 1);
        lvNewsItems.setLayoutManager(gridLayoutManager);
        lvNewsItems.setItemAnimator(new DefaultItemAnimator());
        lvNewsItems.setAdapter(newsAdapter);
        context = rootView.getContext();
        MyApplication.getInstance().set("fragment", this);
        MyApplication.getInstance().set("adapter", newsAdapter);



        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (newsAdapter!=null && newsAdapter.getAddClickedFlag()) {
            // Runs only when the adapter has its add-clicked flag set. stopPosition is reset to 0
            // before the whole list is rebound.
            Util.stopPosition = 0;
            newsAdapter.notifyDataSetChanged();
        }
        // Logged-in users are recorded under their getUserR id and guests under getUserD, both
        // with the code "10".
        if (Settings.isLoggedIn(context)) {
            Util.collectUserStats(context, Constants.APP_ID, Settings.getUserR(context), "10");
        } else {
            // Guests are counted only when redownloadData is false. That entry must hold a
            // Boolean, since a null would fail on unboxing.
            if (!(Boolean)MyApplication.getInstance().get("redownloadData")) {
                Util.collectUserStats(context, Constants.APP_ID, Settings.getUserD(context), "10");
            }
        }
    }


}
