/*
 * Connects HottestAdapter.HotItemViewHolder to its hot_item row. The constructor looks up the
 * cover and the three song-title views by id, stores them in the holder, and sends taps on
 * rl_hot_item through a debouncing listener to onHotItemClick. unbind clears those fields and the
 * listener, and a second unbind throws because target is already null.
 */
package com.zalveren.freemusic.adapter_joy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class HottestAdapter$HotItemViewHolder_ViewBinding implements Unbinder {
  private HottestAdapter.HotItemViewHolder target;

  private View viewHotItem;

  public HottestAdapter$HotItemViewHolder_ViewBinding(final HottestAdapter.HotItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view has a different type, so
    // the layout must keep all five ids.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImageView'", ImageView.class);
    target.mTextViewOne = Utils.findRequiredViewAsType(source, R.id.tv_song_one, "field 'mTextViewOne'", TextView.class);
    target.mTextViewTwo = Utils.findRequiredViewAsType(source, R.id.tv_song_two, "field 'mTextViewTwo'", TextView.class);
    target.mTextViewThree = Utils.findRequiredViewAsType(source, R.id.tv_song_three, "field 'mTextViewThree'", TextView.class);
    viewHotItem = Utils.findRequiredView(source, R.id.rl_hot_item, "method 'onHotItemClick'");
    viewHotItem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHotItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    HottestAdapter.HotItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextViewOne = null;
    target.mTextViewTwo = null;
    target.mTextViewThree = null;

    viewHotItem.setOnClickListener(null);
    viewHotItem = null;
  }
}
