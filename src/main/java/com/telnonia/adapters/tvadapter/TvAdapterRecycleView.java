package com.telnonia.adapters.tvadapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonia.fragments.home_swipe.NewsRecyclerAdapter;
import com.telnonia.pojo.HomeScreenNews;
import com.telnonia.settings.Constants;

import java.util.ArrayList;

/**
 * The videos screen's list: rows like the home list's (a YouTube item's tap plays it in
 * YoutubeActivity) with the banners of the videos page.
 */
public class TvAdapterRecycleView extends NewsRecyclerAdapter {

    public TvAdapterRecycleView(ArrayList<HomeScreenNews> youtubeNews, Context context, FragmentManager fragmentManager, RecyclerView recyclerView) {
        super(youtubeNews, context, fragmentManager, recyclerView, Constants.VIDEO);
    }
}
