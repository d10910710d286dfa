/*
 * Detail screen for one team entry: a localised title, the club logo, the club name, and a TabHost
 * of three tabs kept in step with a ViewPager whose pages come from TabsPageAdapter. Picking a tab
 * moves the pager in onTabChanged, and scrolling the pager moves the tab in onPageScrolled. The
 * current tab title is shown bold and red, the others regular. Labels, typefaces, screen metrics
 * and links are read from the application-wide store in MyApplication. Selecting any tab but the
 * first locks the main activity's navigation drawer. onResume records a stats event with the fixed
 * code "74002".
 */
package com.telnonia.fragments.standings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.settings.Settings;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.Standing;
import com.telnonia.pojo.TeamTerms;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;

import java.util.LinkedHashMap;

public class TeamRankingScoreFragment extends Fragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {


    private Context mContext;
    private ViewPager viewPager;
    private   TabsPageAdapter tabsPagerAdapter;
    private TabHost tabHost;
    private AllLinks allLinks;
    public TeamRankingScoreFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView =inflater.inflate(R.layout.fragment_team_ranking_score, container, false);

        Bundle arguments=this.getArguments();

        // Both references are cleared before the view hierarchy is rebuilt, and they are
        // reassigned further down.
        tabsPagerAdapter = null;
        viewPager = null;

        // The Standing is read here for the header. Child pages get it separately, because the
        // same arguments bundle is passed to TabsPageAdapter.
        Standing participiant = (Standing) arguments.getSerializable("participiant");
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        mContext = rootView.getContext();

        TextView ranking_text = (TextView) rootView.findViewById(R.id.ranking_text);
        // When "rankingDetailTitle" has no entry, a fixed English title is used instead of
        // throwing on getTerm.
        if ( ((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankingDetailTitle") == null) {
            ranking_text.setText("TEAM RANKING");
        }
        else {
            ranking_text.setText(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankingDetailTitle")).getTerm());
        }

        ImageView logo = (ImageView) rootView.findViewById(R.id.logo_team_ranking);
        // The logo first shows a bundled drawable scaled to one sixth of the stored screen width,
        // using integer division (a width of 1080 gives 180). Glide then replaces it.
        logo.setImageBitmap(Util.scaleDown(BitmapFactory.decodeResource(getResources(),R.drawable.reg_mail),((Integer) (MyApplication.getInstance().get("screenWidth"))/6),false));
        String teamId = String.valueOf(participiant.getTeamID());

        // The "teamTermses" map must hold an entry for this team id, or this line throws. An empty
        // ts string loads an empty path, so Glide falls back to the club placeholder.
        if ( ((LinkedHashMap<String,TeamTerms>) MyApplication.getInstance().get("teamTermses")).get(teamId).getTs().equals("") ) {
            Glide.with(getContext()).load("").placeholder(R.drawable.placeholder_club).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.placeholder_club).into(logo);
        } else {
            String clubImgUrl = "";
            // A URL is built only when clubIcons is "2" or "3", for example teamIconUrl +
            // "12.png?pic=" + ts. Any other value leaves the URL empty, and Glide shows the error
            // placeholder.
            if (allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3")) {
                clubImgUrl = (String) MyApplication.getInstance().get("teamIconUrl") + teamId + ".png" + "?pic=" +
                        ((LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses")).get(teamId).getTs();
            }

            // The signature is the team's ts value, so a changed ts produces a new cache key and a
            // fresh download instead of the cached image.
            Glide.with(getContext())
                    .load(clubImgUrl)
                    .placeholder(R.drawable.placeholder_club)
                    .error(R.drawable.placeholder_club)
                    .signature(new StringSignature(((LinkedHashMap<String, TeamTerms>) MyApplication.getInstance().get("teamTermses")).get(teamId).getTs()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(logo);
        }

        TextView name = (TextView) rootView.findViewById(R.id.club_name);
        name.setTypeface((Typeface) MyApplication.getInstance().get("bariolBold"));
        name.setText(participiant.getTeamName());

        tabHost = rootView.findViewById( R.id.tabHost);

        // setup must run before addTab when the TabHost is looked up by id.
        tabHost.setup();
        TabWidget tabWidget = tabHost.getTabWidget();
        viewPager = rootView.findViewById( R.id.viewPager);
        TabHost.TabSpec tabSpec;
        // Each tab's tag and indicator use the same term. The order of addTab calls gives the
        // indexes 0, 1 and 2, which match the page positions in TabsPageAdapter.
        tabSpec = tabHost.newTabSpec(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankOverallT")).getTerm());
        tabSpec.setIndicator(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankOverallT")).getTerm());
        tabSpec.setContent(new DummyTabContent(rootView.getContext()));
        tabHost.addTab(tabSpec);


        tabSpec = tabHost.newTabSpec(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankHomeT")).getTerm());
        tabSpec.setIndicator(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankHomeT")).getTerm());
        tabSpec.setContent(new DummyTabContent(rootView.getContext()));
        tabHost.addTab(tabSpec);


        tabSpec = tabHost.newTabSpec(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankAwayT")).getTerm());
        tabSpec.setIndicator(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankAwayT")).getTerm());
        tabSpec.setContent(new DummyTabContent(rootView.getContext()));
        tabHost.addTab(tabSpec);
        // The listener is registered after the tabs are added. The automatic selection of tab 0
        // during the first addTab therefore never reaches onTabChanged.
        tabHost.setOnTabChangedListener(this);

        // Styles every tab title. Tab 0 starts in the selected style, bold and red, and the rest
        // start regular and black.
        for (int loop =0 ; loop < tabHost.getTabWidget().getChildCount();loop++ ) {
            View 	v = tabWidget.getChildAt(loop);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(loop).findViewById(android.R.id.title);
            tv.setTypeface( (Typeface) MyApplication.getInstance().get("bariol"));
            tv.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.main_color_black));
            tv.setGravity(Gravity.CENTER);

            tv.getLayoutParams().height= LinearLayout.LayoutParams.MATCH_PARENT;
            tv.getLayoutParams().width= LinearLayout.LayoutParams.WRAP_CONTENT;
            if ( loop == 0) {
                tv.setTypeface( (Typeface) MyApplication.getInstance().get("bariolBold"));
                tabHost.getTabWidget().getChildAt(loop).setBackgroundColor(Color.parseColor("#CDD1D2")); // selected
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_red_color));
            }
            else {
                tv.setTypeface( (Typeface) MyApplication.getInstance().get("bariol"));
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color_black));
            }

            // Title size follows the stored screen diagonal: 23 at 10 inches or more, 22 from 6.7
            // up, otherwise 14. A diagonal of 8.0, for example, gives 22. The stored value must be
            // a non-null Double.
            if ( (Double)MyApplication.getInstance().get("diagonalInches") >= 10 ) {
                tv.setTextSize(23);
            }
            else if ( (Double)MyApplication.getInstance().get("diagonalInches") >= 6.7 ){
                tv.setTextSize(22);
            }
            else {
                tv.setTextSize(14);
            }

            v.getLayoutParams().height= LinearLayout.LayoutParams.MATCH_PARENT;
            tabHost.getTabWidget().getChildAt(loop).setBackgroundResource(R.drawable.tab_selector);
        }

        // The child fragment manager nests the pages inside this fragment.
        tabsPagerAdapter = new TabsPageAdapter(getChildFragmentManager(),arguments);
        viewPager.setAdapter(tabsPagerAdapter);

        viewPager.addOnPageChangeListener(this);


        return rootView;
    }

    /**
     * Drops the pager and adapter references when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        viewPager =null;
        tabsPagerAdapter = null;
    }

    /**
     * Takes the smaller of the width and height ratios so the aspect ratio is kept. For example, a
     * 400x200 image with maxImageSize 100 gets a ratio of 0.25 and becomes 100x50.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,boolean filter) {
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width,
                height, filter);
    }

    /**
     * Moves the pager to the chosen tab and resets every other title to regular gray. The chosen
     * title is styled in onPageSelected. The host activity must be a MainActivity, or the cast
     * throws.
     */
    @Override
    public void onTabChanged(String tabId) {
        int index = tabHost.getCurrentTab();
        viewPager.setCurrentItem(index);
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++)
        {
            if ( i != index ) {
                TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
                tv.setTypeface( (Typeface) MyApplication.getInstance().get("bariol"));
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_gray_color));
            }
        }


        if ( index != 0 ) {
            ((MainActivity)getActivity()).lockNavigationDrawer();
        }
        else {
            ((MainActivity)getActivity()).unLockNavigationDrawer();
        }
    }

    /**
     * This fires repeatedly during a drag. TabHost.setCurrentTab returns early for the tab that is
     * already current, so onTabChanged runs only when the index actually changes.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        int index = viewPager.getCurrentItem();
        tabHost.setCurrentTab(index);
    }

    /**
     * Highlights the newly selected page's title. Resetting the other titles is left to
     * onTabChanged.
     */
    @Override
    public void onPageSelected(int position) {
        TextView tv = (TextView) tabHost.getTabWidget().getChildAt(position).findViewById(android.R.id.title);
        tv.setTypeface( (Typeface) MyApplication.getInstance().get("bariolBold"));
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_red_color));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (Settings.isLoggedIn(mContext)) {
            com.commericalmeritum.settings.Util.collectUserStats(mContext, Constants.APP_ID, Settings.getUserR(mContext), "74002");
        } else {
            com.commericalmeritum.settings.Util.collectUserStats(mContext, Constants.APP_ID, Settings.getUserD(mContext), "74002");
        }

    }
}
