/*
 * Binds the tv_head view into HottestAdapter.HotHeadViewHolder.mTextView when the holder calls
 * ButterKnife.bind, and unbind sets the field back to null. Unbinding twice throws
 * IllegalStateException because target has already been cleared.
 */
package com.zalveren.freemusic.adapter_joy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class HottestAdapter$HotHeadViewHolder_ViewBinding implements Unbinder {
  private HottestAdapter.HotHeadViewHolder target;

  public HottestAdapter$HotHeadViewHolder_ViewBinding(HottestAdapter.HotHeadViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HottestAdapter.HotHeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
