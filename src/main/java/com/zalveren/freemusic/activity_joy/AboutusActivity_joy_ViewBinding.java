/*
 * Fills the about screen's toolbar, version text and progress layout fields from a root view, and
 * clears them again on unbind.
 */
package com.zalveren.freemusic.activity_joy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class AboutusActivity_joy_ViewBinding implements Unbinder {
  private AboutusActivity_joy target;

  public AboutusActivity_joy_ViewBinding(AboutusActivity_joy target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.mAboutToolbar = Utils.findRequiredViewAsType(source, R.id.about_toolbar, "field 'mAboutToolbar'", Toolbar.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLlProgress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AboutusActivity_joy target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutToolbar = null;
    target.mVersion = null;
    target.mLlProgress = null;
  }
}
