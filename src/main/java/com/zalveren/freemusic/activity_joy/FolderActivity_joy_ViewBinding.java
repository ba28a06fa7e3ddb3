/*
 * Binds the folder screen's toolbar and ad container into the activity from a root view and clears
 * them on unbind.
 */
package com.zalveren.freemusic.activity_joy;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class FolderActivity_joy_ViewBinding implements Unbinder {
  private FolderActivity_joy target;

  public FolderActivity_joy_ViewBinding(FolderActivity_joy target, View source) {
    this.target = target;

    // Either lookup throws when the id is missing or the view type differs from the field's type.
    target.mGenresToolbar = Utils.findRequiredViewAsType(source, R.id.genres_toolbar, "field 'mGenresToolbar'", Toolbar.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FolderActivity_joy target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGenresToolbar = null;
    target.adContainer = null;
  }
}
