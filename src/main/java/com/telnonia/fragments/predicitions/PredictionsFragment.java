/*
 * Hosts three tab labels that swap a child fragment in predictions_holder. showTab records the
 * chosen index, restyles the labels through markTab, then replaces the child; choosing the tab
 * already shown does nothing. currentTab lives on the fragment instance rather than the view. So
 * when the view is re-created, only the label styles are restored and the existing child is not
 * replaced again.
 */
package com.telnonia.fragments.predicitions;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.telnonia.R;
import com.telnonia.fantasygame.PlaceBetDialog;
import com.telnonia.settings.MyApplication;

/**
 * The predictions game (menu 620): tabs for the matches to bet on (MatchesFragment), the user's
 * bets (PicksFragment) and the ranking (PredictionsRankingFragment). The argument "tab" (0, 1, 2)
 * chooses the first tab.
 */
public class PredictionsFragment extends Fragment {

    private TextView[] tabs;
    /**
     * -1 means no tab has been shown yet. The first onCreateView uses this to open the tab named
     * by the arguments.
     */
    private int currentTab = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_predictions, container, false);
        tabs = new TextView[]{view.findViewById(R.id.predictions_tab_matches), view.findViewById(R.id.predictions_tab_picks),
                view.findViewById(R.id.predictions_tab_ranking)};
        // Each pair is a term key and its fallback text, in the same order as tabs.
        String[][] labels = {{"menuBetPredictions", "Pron\u00f3sticos"}, {"menuBetPicks", "Mis apuestas"}, {"menuBetRank", "Ranking"}};
        for (int i = 0; i < tabs.length; i++) {
            // The lambda needs an effectively final copy of the loop index.
            final int tab = i;
            tabs[i].setText(PlaceBetDialog.term(labels[i][0], labels[i][1]).toUpperCase());
            tabs[i].setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
            tabs[i].setOnClickListener(v -> showTab(tab));
        }
        // With no arguments the first tab is 0; a Bundle without "tab" also yields 0 from getInt.
        if (currentTab < 0)
            showTab(getArguments() == null ? 0 : getArguments().getInt("tab"));
        else
            markTab();
        return view;
    }

    private void showTab(int tab) {
        if (tab == currentTab)
            return;
        currentTab = tab;
        markTab();
        // Any index other than 0 or 1 opens the ranking, for example 2.
        Fragment child = tab == 0 ? new MatchesFragment() : tab == 1 ? new PicksFragment() : new PredictionsRankingFragment();
        // replace discards the previous child, so switching back to a tab builds a fresh fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.predictions_holder, child).commit();
    }

    private void markTab() {
        for (int i = 0; i < tabs.length; i++) {
            // The current tab is marked selected and red; every other tab is unselected and black.
            tabs[i].setSelected(i == currentTab);
            tabs[i].setTextColor(ContextCompat.getColor(tabs[i].getContext(), i == currentTab ? R.color.main_red_color : R.color.main_color_black));
        }
    }
}
