/*
 * Attaches and detaches the header title view for GlobalAdapter.HotHeadViewHolder. The constructor
 * runs from ButterKnife.bind in the holder, looks up tv_head in the row and stores it in
 * mTextView, and unbind clears the field again.
 */
package com.zalveren.freemusic.adapter_joy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class GlobalAdapter$HotHeadViewHolder_ViewBinding implements Unbinder {
  private GlobalAdapter.HotHeadViewHolder target;

  public GlobalAdapter$HotHeadViewHolder_ViewBinding(GlobalAdapter.HotHeadViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GlobalAdapter.HotHeadViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
