/*
 * Binds the settings screen's views from a root view into a SettingFragment_joy's fields and
 * routes taps on seven of its rows to the fragment's handler methods. The constructor looks up
 * each view by id, stores it on the target, and, for clickable rows, also keeps the view in a
 * private field so its listener can be removed later. Calling unbind once releases it all by
 * clearing the target's fields and detaching every listener, and a second call throws.
 */
package com.zalveren.freemusic.fragment_joy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.zalveren.freemusic.R;

public class SettingFragment_joy_ViewBinding implements Unbinder {
  /**
   * Stays non-null from the constructor until unbind, and null afterwards marks the bindings as
   * already cleared.
   */
  private SettingFragment_joy target;

  /**
   * This and the other six View fields hold only the rows that got a click listener, because
   * unbind clears the target's own fields before it detaches the listeners.
   */
  private View rateUsView;

  private View powerSavingView;

  private View aboutUsView;

  private View shareAppView;

  private View privacyView;

  private View selectSizeView;

  private View sleepView;

  public SettingFragment_joy_ViewBinding(final SettingFragment_joy target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id, and the text names the field and method in that
    // error. castView then throws if the view is not a RelativeLayout.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rate_us, "field 'mRateUs' and method 'onMRateUsClicked'");
    target.mRateUs = butterknife.internal.Utils.castView(view, R.id.rate_us, "field 'mRateUs'", RelativeLayout.class);
    rateUsView = view;
    // ButterKnife's debouncing listener drops a tap that arrives before the previous one has been
    // handled, so a quick double tap runs onMRateUsClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMRateUsClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.power_saving, "field 'mPowerSaving' and method 'onMPowerSavingClicked'");
    target.mPowerSaving = butterknife.internal.Utils.castView(view, R.id.power_saving, "field 'mPowerSaving'", RelativeLayout.class);
    powerSavingView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMPowerSavingClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.about_us_rl, "field 'mAboutUsRl' and method 'onMAboutUsRlClicked'");
    target.mAboutUsRl = butterknife.internal.Utils.castView(view, R.id.about_us_rl, "field 'mAboutUsRl'", RelativeLayout.class);
    aboutUsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAboutUsRlClicked();
      }
    });
    // The share row calls onViewClicked rather than a share-named handler, so a search for the
    // share handler must follow this name.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.share_app, "field 'mShareApp' and method 'onViewClicked'");
    target.mShareApp = butterknife.internal.Utils.castView(view, R.id.share_app, "field 'mShareApp'", RelativeLayout.class);
    shareAppView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // These two views get no listener, so no View field keeps them and unbind only nulls them on
    // the target.
    target.mCbLock = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cb_lock, "field 'mCbLock'", SwitchCompat.class);
    target.mRlSignOut = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_sign_out, "field 'mRlSignOut'", RelativeLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.privacy, "field 'mPrivacy' and method 'onPrivacy'");
    target.mPrivacy = butterknife.internal.Utils.castView(view, R.id.privacy, "field 'mPrivacy'", RelativeLayout.class);
    privacyView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacy();
      }
    });
    target.mRlLock = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_lock, "field 'mRlLock'", RelativeLayout.class);
    target.mCountry = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.country, "field 'mCountry'", RelativeLayout.class);
    target.mIvCountry = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'mIvCountry'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.select_size, "field 'mSelectSize' and method 'onSelectSize'");
    target.mSelectSize = butterknife.internal.Utils.castView(view, R.id.select_size, "field 'mSelectSize'", RelativeLayout.class);
    selectSizeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectSize();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.sleep, "field 'mSleep' and method 'onSleep'");
    target.mSleep = butterknife.internal.Utils.castView(view, R.id.sleep, "field 'mSleep'", RelativeLayout.class);
    sleepView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSleep();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so the fragment can still be reached after this.target is set to null.
    SettingFragment_joy target = this.target;
    // A second unbind call fails here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field ensures the fragment holds no references to views that belong to a
    // destroyed layout.
    target.mRateUs = null;
    target.mPowerSaving = null;
    target.mAboutUsRl = null;
    target.mShareApp = null;
    target.mCbLock = null;
    target.mRlSignOut = null;
    target.mPrivacy = null;
    target.mRlLock = null;
    target.mCountry = null;
    target.mIvCountry = null;
    target.mSelectSize = null;
    target.mSleep = null;

    // Each listener is detached through its stored view because the anonymous listener holds a
    // reference to target. Without this, a view that outlives the binding would keep the fragment
    // alive.
    rateUsView.setOnClickListener(null);
    rateUsView = null;
    powerSavingView.setOnClickListener(null);
    powerSavingView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    selectSizeView.setOnClickListener(null);
    selectSizeView = null;
    sleepView.setOnClickListener(null);
    sleepView = null;
  }
}
