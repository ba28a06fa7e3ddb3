/*
 * Looks up SingleActivity_joy's toolbar and fragment container by id when constructed, and nulls
 * both on unbind. It is typed to the base class, so it accepts any SingleActivity_joy instance.
 */
package com.zalveren.freemusic.activity_joy;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class SingleActivity_joy_ViewBinding implements Unbinder {
  private SingleActivity_joy target;

  public SingleActivity_joy_ViewBinding(SingleActivity_joy target, View source) {
    this.target = target;

    target.mSettingToolbar = Utils.findRequiredViewAsType(source, R.id.setting_toolbar, "field 'mSettingToolbar'", Toolbar.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SingleActivity_joy target = this.target;
    // Throws on a second unbind, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingToolbar = null;
    target.mFragmentContainer = null;
  }
}
