package com.zalveren.freemusic.fragment_joy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.k;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.zalveren.freemusic.R;
import com.zalveren.freemusic.ads.AdBannerLoader;
import com.zalveren.freemusic.ads.AdConfig;
import com.zalveren.freemusic.ads.AdListener;
import com.zalveren.freemusic.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two tabs, music and playlist results, for one query, with an optional banner ad.
 */
public class SearchResult_joy extends Fragment {


  List<String> titles;
  List<Fragment> fragments;

  @BindView(R.id.ad_container)
  LinearLayout adContainer;

  @BindView(R.id.tab_layout)
  TabLayout mMainTabLayout;

  @BindView(R.id.vp_chart)
  ViewPager mVpChart;

  TabLayout.f selectedTab;

  private String query;

  public static SearchResult_joy newInstance(String query) {
    SearchResult_joy fragment = new SearchResult_joy();
    Bundle args = new Bundle();
    args.putString("ARG_QUERY_KEY", query);
    fragment.g(args);
    return fragment;
  }

  @Override
  public void b(Bundle savedInstanceState) {
    super.b(savedInstanceState);
    if (k() != null) {
      query = k().getString("ARG_QUERY_KEY");
    }
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_new_search_result, container, false);
    ButterKnife.a(this, rootView);
    initTabs();
    mMainTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    mMainTabLayout.setupWithViewPager(mVpChart);

    ResultPagerAdapter pagerAdapter = new ResultPagerAdapter(q());
    mVpChart.setAdapter(pagerAdapter);

    // Tab titles are set by index, so titles and fragments must hold at least two entries in the
    // same order.
    selectedTab = mMainTabLayout.a(0);
    selectedTab.a(titles.get(0));

    selectedTab = mMainTabLayout.a(1);
    selectedTab.a(titles.get(1));

    if (AppPrefs.isAdEnabled(m())) {
      loadBannerAd();
    }
    return rootView;
  }

  private void loadBannerAd() {
    new AdBannerLoader().load(m(), AdConfig.BANNER_ID, adContainer, new AdListener() {
      @Override
      public void onLoaded() {
      }

      @Override
      public void onFailed() {
      }
    });
  }

  /**
   * Serves the prebuilt fragment list, so each tab shows the same instances for the life of this
   * adapter.
   */
  class ResultPagerAdapter extends k {

    @Override
    public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }

    public ResultPagerAdapter(androidx.fragment.app.g fm) {
      super(fm);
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

  /**
   * Must run before the pager adapter is set, because getCount and getPageTitle read these lists.
   * The order of fragments and titles must match.
   */
  void initTabs() {
    fragments = new ArrayList<>();

    fragments.add(SearchVideo_joy.newInstance(query));
    fragments.add(SearchPlaylist_joy.newInstance(query));

    titles = new ArrayList<>();
    titles.add("Music");
    titles.add("Playlist");
  }

}
