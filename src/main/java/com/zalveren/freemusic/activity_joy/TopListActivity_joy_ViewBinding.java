/*
 * Connects TopListActivity_joy to its layout. The constructor looks up the toolbar and the ad
 * container by id and stores them in the activity's fields. Each lookup throws if its view is
 * missing. unbind clears both fields and throws if it is called a second time.
 */
package com.zalveren.freemusic.activity_joy;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class TopListActivity_joy_ViewBinding implements Unbinder {
  private TopListActivity_joy target;

  public TopListActivity_joy_ViewBinding(TopListActivity_joy target, View source) {
    this.target = target;

    target.mGenresToolbar = Utils.findRequiredViewAsType(source, R.id.genres_toolbar, "field 'mGenresToolbar'", Toolbar.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopListActivity_joy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGenresToolbar = null;
    target.mAdContainer = null;
  }
}
