/*
 * Links HomeFragment's ViewPager and TabLayout fields to the views with matching ids in its
 * layout, and sets them back to null on unbind. A missing or wrongly typed view makes construction
 * throw, and unbind may run only once.
 */
package com.zalveren.freemusic.home_joy;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalveren.freemusic.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound, set to null on unbind so a repeat call can be detected.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mVpChart = Utils.findRequiredViewAsType(source, R.id.vp_chart, "field 'mVpChart'", ViewPager.class);
    target.mMainTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mMainTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpChart = null;
    target.mMainTabLayout = null;
  }
}
