/*
 * Binds the splash screen's six views by id and routes the enter layout's click to onViewClicked,
 * then undoes all of it on unbind. The enter view is kept in its own field so that unbind can
 * still remove its click listener after the target's fields have been cleared.
 */
package com.zalveren.freemusic.activity_joy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class SplashActivity_joy_ViewBinding implements Unbinder {
  private SplashActivity_joy target;

  private View enterView;

  public SplashActivity_joy_ViewBinding(SplashActivity_joy target, View source) {
    this.target = target;

    target.mAppBackground = Utils.findRequiredViewAsType(source, R.id.app_background, "field 'mAppBackground'", RelativeLayout.class);
    // The description names both the field and the method, so a missing view reports both in its
    // error.
    View view = Utils.findRequiredView(source, R.id.enter_layout, "field 'mEnterLayout' and method 'onViewClicked'");
    target.mEnterLayout = Utils.castView(view, R.id.enter_layout, "field 'mEnterLayout'", LinearLayout.class);
    enterView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a rapid
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", LinearLayout.class);
    target.mTvTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_time_count, "field 'mTvTimeCount'", TextView.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'mArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity_joy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBackground = null;
    target.mEnterLayout = null;
    target.mTopLayout = null;
    target.mAdContainer = null;
    target.mTvTimeCount = null;
    target.mArrow = null;

    // Removing the listener stops a late click from reaching the activity after unbind.
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
