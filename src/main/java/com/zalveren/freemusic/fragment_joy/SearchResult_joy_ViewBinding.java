/*
 * Looks up three required views in the source view and assigns them to the results page's fields,
 * and unbind sets those fields back to null.
 */
package com.zalveren.freemusic.fragment_joy;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalveren.freemusic.R;

/**
 * Binds the ad container, the tab strip and the pager of the results page.
 */
public class SearchResult_joy_ViewBinding implements Unbinder {
  private SearchResult_joy target;

  /**
   * Each lookup throws when the view is missing or of another type, naming the field in the
   * message.
   */
  public SearchResult_joy_ViewBinding(SearchResult_joy target, View source) {
    this.target = target;

    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    target.mMainTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mMainTabLayout'", TabLayout.class);
    target.mVpChart = Utils.findRequiredViewAsType(source, R.id.vp_chart, "field 'mVpChart'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchResult_joy target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.mMainTabLayout = null;
    target.mVpChart = null;
  }
}
