/*
 * Reuses the live-scores list adapter, passing it an empty banner list. It overrides only the hook
 * that creates the details screen, so opening a tournament here leads to the prediction details
 * fragment instead of the parent's default.
 */
package com.telnonia.fragments.predicitions.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.pojo.Banner;
import com.telnonia.adapters.livescores.LiveScoresRecyclerAdapter;
import com.telnonia.fragments.predicitions.LiveScoresPredictionDetailsFragment;

import java.util.ArrayList;

/**
 * The predictions' league list: the live-scores rows without banners, whose tournaments open
 * their prediction details.
 */
public class LiveScoresPredicitonAdapter extends LiveScoresRecyclerAdapter {

    public LiveScoresPredicitonAdapter(Context context, GridLayoutManager gridLayoutManager, FragmentManager fragmentManager, RecyclerView recyclerView) {
        // The new empty list means no banner data reaches the parent adapter.
        super(context, fragmentManager, recyclerView, new ArrayList<Banner>());
    }

    @Override
    protected Fragment newDetailsFragment() {
        return new LiveScoresPredictionDetailsFragment();
    }
}
