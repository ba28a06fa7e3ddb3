/*
 * Wires a TabLayout to a ViewPager whose pages come from two lists built in initTabs.
 * ResultPagerAdapter reads fragments and titles by the same position, so both lists must keep the
 * same length and order. The banner request goes through AdBannerLoader only when
 * AppPrefs.isBaseFlag1 is true.
 */
package com.zalveren.freemusic.fragment_joy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.ads.AdBannerLoader;
import com.zalveren.freemusic.ads.AdConfig;
import com.zalveren.freemusic.ads.AdListener;
import com.zalveren.freemusic.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the tabs of music, playlist and channel results for one query, with an optional banner ad.
 */
public class SearchResult_joy extends Fragment {


  /**
   * Page titles, kept at the same indexes as fragments.
   */
  List<String> titles;
  List<Fragment> fragments;

  @BindView(R.id.ad_container)
  LinearLayout adContainer;

  @BindView(R.id.tab_layout)
  TabLayout mMainTabLayout;

  @BindView(R.id.vp_chart)
  ViewPager mVpChart;

  TabLayout.Tab selectedTab;

  Unbinder unbinder;

  private String query;

  public static SearchResult_joy newInstance(String query) {
    SearchResult_joy fragment = new SearchResult_joy();
    Bundle args = new Bundle();
    args.putString("ARG_QUERY_KEY", query);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      query = getArguments().getString("ARG_QUERY_KEY");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_new_search_result, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    // Has to run before the pager adapter is created, because the adapter reads both lists.
    initTabs();
    mMainTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    // The tab layout follows the pager's adapter, so the tabs are taken from getPageTitle once the
    // adapter is set below.
    mMainTabLayout.setupWithViewPager(mVpChart);

    ResultPagerAdapter pagerAdapter = new ResultPagerAdapter(getChildFragmentManager());
    mVpChart.setAdapter(pagerAdapter);
    // Every tab keeps its view and list while another is shown.
    mVpChart.setOffscreenPageLimit(fragments.size());

    // Only the first two tabs get their text set again from titles; the third keeps the text from
    // getPageTitle, which is the same string.
    selectedTab = mMainTabLayout.getTabAt(0);
    selectedTab.setText(titles.get(0));

    selectedTab = mMainTabLayout.getTabAt(1);
    selectedTab.setText(titles.get(1));

    if (AppPrefs.isBaseFlag1(getContext())) {
      loadBannerAd();
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the views bound in onCreateView.
    unbinder.unbind();
  }

  private void loadBannerAd() {
    // Both callbacks are empty, so the outcome of the load changes nothing here.
    new AdBannerLoader().loadAd(getContext(), AdConfig.nativeAdUnitId, adContainer, new AdListener() {
      @Override
      public void onAdLoaded() {
      }

      @Override
      public void onAdFailed() {
      }
    });
  }

  class ResultPagerAdapter extends FragmentPagerAdapter {

    @Override
    public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }

    public ResultPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * FragmentPagerAdapter calls this only for a position with no fragment yet in the child
     * fragment manager and reuses any it finds there, so after a view rebuild the shown fragment
     * need not be the new one from initTabs.
     */
    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }
  }

  void initTabs() {
    fragments = new ArrayList<>();

    // Each tab gets the same query, and the order here sets the tab order.
    fragments.add(SearchVideo_joy.newInstance(query));
    fragments.add(SearchPlaylist_joy.newInstance(query));
    fragments.add(SearchChannel_joy.newInstance(query));

    titles = new ArrayList<>();
    titles.add("Music");
    titles.add("Playlist");
    titles.add("Channel");
  }

}
