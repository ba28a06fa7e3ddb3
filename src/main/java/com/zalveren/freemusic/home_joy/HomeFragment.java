/*
 * Hosts three tabs in a ViewPager. setupTabs builds the fragment and title lists in matching
 * order, the pager adapter serves them by position, and the TabLayout mirrors the pager. With an
 * offscreen limit of 3 and only three pages, every page stays created once it has been built,
 * since no page is more than 2 positions away from another.
 */
package com.zalveren.freemusic.home_joy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.fragment_joy.NewTopFragment_joy;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    @BindView(R.id.vp_chart)
    ViewPager mVpChart;
    @BindView(R.id.main_tab_layout)
    TabLayout mMainTabLayout;

    Unbinder binder;
    TabLayout.Tab firstTab;
    TabLayout.Tab secondTab;
    TabLayout.Tab thirdTab;

    /**
     * Parallel lists: entry i of fragments goes with entry i of titles. getCount uses the size of
     * fragments, so titles needs at least as many entries.
     */
    List<Fragment> fragments;
    List<String> titles;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart, container, false);
        binder = ButterKnife.bind(this, view);

        // Must run before the adapter is set, because the adapter reads both lists.
        setupTabs();

        mMainTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Linked before setAdapter. TabLayout listens for the pager's adapter change and builds
        // its tabs from the adapter's page titles when the adapter is set below.
        mMainTabLayout.setupWithViewPager(mVpChart);
        mVpChart.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        // Pages up to 3 positions from the current one are kept. For example, from page 0 both
        // page 1 and page 2 stay alive.
        mVpChart.setOffscreenPageLimit(3);


        // getTabAt assumes at least three tabs already exist; a missing one would be null and
        // throw here. setText writes the same titles again and keeps the returned tabs.
        firstTab = mMainTabLayout.getTabAt(0).setText(titles.get(0));
        secondTab = mMainTabLayout.getTabAt(1).setText(titles.get(1));
        thirdTab = mMainTabLayout.getTabAt(2).setText(titles.get(2));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    void setupTabs() {
        fragments = new ArrayList<>();
        fragments.add(FeaturedFragment.newInstance());
        fragments.add(new ChartsFragment());
        fragments.add(new NewTopFragment_joy());

        titles = new ArrayList<>();
        titles.add("Top");
        titles.add("Charts");
        titles.add("Hot");
    }

    /**
     * getItem returns the instances built in setupTabs rather than new ones. FragmentPagerAdapter
     * calls it only when the child manager has no fragment stored for that position.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
