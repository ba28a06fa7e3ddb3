/*
 * Wires GlobalAdapter.HotItemViewHolder to its row. The constructor stores the cover and title
 * views in the holder's fields and sends taps on global_item to onItemClick, and unbind reverses
 * both. The holder's ButterKnife.bind call creates this binding, and each required lookup throws
 * if its id is missing from hot_global_item.
 */
package com.zalveren.freemusic.adapter_joy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class GlobalAdapter$HotItemViewHolder_ViewBinding implements Unbinder {
  private GlobalAdapter.HotItemViewHolder target;

  private View viewGlobalItem;

  public GlobalAdapter$HotItemViewHolder_ViewBinding(final GlobalAdapter.HotItemViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImageView'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    viewGlobalItem = Utils.findRequiredView(source, R.id.global_item, "method 'onItemClick'");
    // DebouncingOnClickListener filters rapid repeat taps, so they do not each reach onItemClick.
    viewGlobalItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    GlobalAdapter.HotItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextTitle = null;

    // Removing the listener stops the row view from keeping the holder reachable after unbinding.
    viewGlobalItem.setOnClickListener(null);
    viewGlobalItem = null;
  }
}
