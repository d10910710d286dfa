/*
 * Supplies the three pager pages of the team ranking screen: overall, home and away. Each page is
 * a new fragment given the bundle handed in by the owner. getCount fixes the page count at three,
 * matching the cases in getItem.
 */
package com.telnonia.fragments.standings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class TabsPageAdapter extends FragmentPagerAdapter {

    /**
     * The same Bundle object is set as the arguments of every page, so all three read the same
     * "participiant".
     */
    private Bundle bundle = null;

    public TabsPageAdapter(FragmentManager fm, Bundle bundle) {
        super(fm);
        this.bundle = bundle;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                OverallFragment overallFragment = new OverallFragment();
                overallFragment.setArguments(this.bundle);
                return overallFragment;
            case 1:
                HomeStandingsFragment homeStandingsFragment = new HomeStandingsFragment();
                homeStandingsFragment.setArguments(this.bundle);

                return homeStandingsFragment;
            case 2:

                AwayFragment awayFragment = new AwayFragment();
                awayFragment.setArguments(this.bundle);

                return awayFragment;

        }

        notifyDataSetChanged();

        // Only positions outside 0 to 2 reach this line, and they yield null. The pager asks only
        // for positions below getCount.
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }

}
