/*
 * Fills the channel screen's toolbar and fragment container fields from a root view and nulls them
 * on unbind.
 */
package com.zalveren.freemusic.activity_joy;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class ChannelActivity_joy_ViewBinding implements Unbinder {
  private ChannelActivity_joy target;

  public ChannelActivity_joy_ViewBinding(ChannelActivity_joy target, View source) {
    this.target = target;

    // Throws if either id is absent from the layout or holds a view of another type.
    target.mSettingToolbar = Utils.findRequiredViewAsType(source, R.id.setting_toolbar, "field 'mSettingToolbar'", Toolbar.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChannelActivity_joy target = this.target;
    // Unbinding twice throws; the target reference is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingToolbar = null;
    target.mFragmentContainer = null;
  }
}
