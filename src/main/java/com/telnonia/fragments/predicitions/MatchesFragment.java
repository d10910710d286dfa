/*
 * Two-tab screen: the left button shows LiveMatchesFragment and the right one
 * LiveScoresPreditcionFragment, each placed in the holder frame through the child fragment
 * manager. firstFragmentOpened and secondFragmentOpened record which tab is showing, and they stop
 * a tab from being replaced by itself. onDestroyView copies the flags into a Bundle kept in a
 * field. The next onCreateView uses it to reopen that tab and restyle the buttons; without it, the
 * left tab opens.
 */
package com.telnonia.fragments.predicitions;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.R;
import com.telnonia.settings.MyApplication;

import java.util.LinkedHashMap;

@SuppressWarnings("ALL")
public class MatchesFragment extends Fragment {
    private Button start;
    private Button league;
    private Context context;
    private boolean firstFragmentOpened = false;
    private boolean secondFragmentOpened = false;
    private FrameLayout frameLayout;
    private FragmentManager fragmentManager;
    /**
     * Kept only in this field, not in the system's saved instance state, so it lasts as long as
     * this fragment instance.
     */
    private Bundle savedState;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches, container, false);
        context = view.getContext();
        // The children live in this fragment's own layout, so its child manager places them.
        fragmentManager = getChildFragmentManager();
        start = (Button) view.findViewById(R.id.left_button);
        league = (Button) view.findViewById(R.id.right_button);
        league.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
        start.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        league.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        // Both labels fall back to fixed English text when their term is absent; the term map
        // itself must be present.
        if(((LinkedHashMap<String,AppTerm>) MyApplication.getInstance().get("appTerms")).get("aboutToStart") != null){
            start.setText(((LinkedHashMap<String,AppTerm>) MyApplication.getInstance().get("appTerms")).get("aboutToStart").getTerm().toUpperCase());
        } else {
            start.setText("ABOUT TO START");
        }

        if(((LinkedHashMap<String,AppTerm>) MyApplication.getInstance().get("appTerms")).get("leaguesTxt") != null){
            league.setText(((LinkedHashMap<String,AppTerm>) MyApplication.getInstance().get("appTerms")).get("leaguesTxt").getTerm().toUpperCase());
        } else {
            league.setText("LEAGUES");
        }

        frameLayout = (FrameLayout) view.findViewById(R.id.frament_matches_holder);


        // Restore the tab that was open before the view was destroyed
        if(savedState != null) {
            if (savedState.getBoolean("firstFragment", false)) {
                setupFrragment();
                firstButtonClicked();
            } else if (savedState.getBoolean("secondFragment", false)) {
                setupSecondFragment();
                secondButtonClicked();
            }
        } else {
            setupFrragment();
        }



        setupThread();


        return view;
    }

    @Override
    public void onDestroyView() {
        // The same Bundle is reused across repeated view destructions and is overwritten each
        // time.
        if (savedState == null) {
            savedState = new Bundle();
        }

        savedState.putBoolean("firstFragment", firstFragmentOpened);
        savedState.putBoolean("secondFragment", secondFragmentOpened);
        // Reset so the guards in setupFrragment and setupSecondFragment let the next view place
        // its child again; otherwise the restored tab would be skipped and the new frame left
        // empty.
        firstFragmentOpened = false;
        secondFragmentOpened = false;
        super.onDestroyView();

    }

    /**
     * Wires both buttons; each click restyles both of them, then switches the tab. Restoring uses
     * firstButtonClicked and secondButtonClicked, which apply the same drawables but use
     * white_color where the clicks use main_color_white.
     */
    private void setupThread(){
        start.setOnClickListener(new View.OnClickListener() {
            // View.setBackground needs API 16 (Jelly Bean), which is what this annotation marks.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                start.setBackground(ContextCompat.getDrawable(context, R.drawable.left_button));
                start.setTextColor(ContextCompat.getColor(context, R.color.main_color_white));
                league.setBackground(ContextCompat.getDrawable(context, R.drawable.right_button));
                league.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
                setupFrragment();
            }
        });

        league.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                start.setBackground(ContextCompat.getDrawable(context, R.drawable.left_button_white));
                start.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
                league.setBackground(ContextCompat.getDrawable(context, R.drawable.right_button_blue));
                league.setTextColor(ContextCompat.getColor(context, R.color.main_color_white));
                setupSecondFragment();
            }
        });
    }


    private void firstButtonClicked(){
        start.setBackground(ContextCompat.getDrawable(context, R.drawable.left_button));
        start.setTextColor(ContextCompat.getColor(context, R.color.white_color));
        league.setBackground(ContextCompat.getDrawable(context, R.drawable.right_button));
        league.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
    }

    private void secondButtonClicked(){
        start.setBackground(ContextCompat.getDrawable(context, R.drawable.left_button_white));
        start.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
        league.setBackground(ContextCompat.getDrawable(context, R.drawable.right_button_blue));
        league.setTextColor(ContextCompat.getColor(context, R.color.white_color));
    }

    private void setupFrragment(){
        // A click on the tab that is already open does nothing, so the child is not recreated.
        if(!firstFragmentOpened) {
            firstFragmentOpened = true;
            secondFragmentOpened = false;
            // A new child is created on every switch and the old one is removed; no back-stack
            // entry is added.
            fragmentManager.beginTransaction().replace(R.id.frament_matches_holder, new LiveMatchesFragment()).commit();
        }
    }

    private void setupSecondFragment(){
        if(!secondFragmentOpened) {
            secondFragmentOpened = true;
            firstFragmentOpened = false;
            // This child takes the activity's fragment manager in its own onCreate, so a league
            // opened from it is placed outside this tab frame.
            fragmentManager.beginTransaction().replace(R.id.frament_matches_holder, new LiveScoresPreditcionFragment()).commit();

        }
    }
}
