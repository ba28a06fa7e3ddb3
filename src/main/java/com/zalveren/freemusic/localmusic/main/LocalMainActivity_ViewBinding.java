/*
 * Binds LocalMainActivity's toolbar for ButterKnife: the constructor finds it by id in source, and
 * unbind clears it.
 */
package com.zalveren.freemusic.localmusic.main;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class LocalMainActivity_ViewBinding implements Unbinder {
  private LocalMainActivity target;

  public LocalMainActivity_ViewBinding(LocalMainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LocalMainActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
