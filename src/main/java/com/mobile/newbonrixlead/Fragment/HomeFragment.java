/*
 * Hosts a ViewPager whose adapter creates the two tab pages through the child fragment manager.
 * The TabLayout is linked to the pager, so selecting a tab and swiping stay in sync.
 */
package com.mobile.newbonrixlead.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mobile.newbonrixlead.Activity.MainActivity;
import com.mobile.newbonrixlead.R;
import com.mobile.newbonrixlead.Utility.Constants;

/**
 * Home screen: the dashboard and the call log as two tabs. The pages are created in tab order
 * after this view, and each sets Constants.position; the call log comes last, so Home ends at
 * position 8, where back asks before exiting.
 */
public class HomeFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        Constants.position = 8;
        MainActivity.iv_menu.setBackgroundResource(R.drawable.settingblack);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // The child fragment manager ties the pages to this fragment, so they go away with it when
        // the container is replaced.
        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        // Creates one tab per adapter page, titled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void setToolbarForFragment() {

    }

    /**
     * FragmentPagerAdapter keeps pages it has already created and reattaches them, so getItem runs
     * only the first time each page is needed.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position other than 0 gives the call log. The order here must match the titles
            // in getPageTitle.
            if (position == 0) {
                return AllMyLeadsFragment.newInstance("Dashboard");
            }
            return CallLogFragment.newInstance("Call Log");
        }

        @Override
        public int getCount() {
            // Must equal the number of pages getItem and getPageTitle handle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Dashboard" : "Call Log";
        }
    }
}
