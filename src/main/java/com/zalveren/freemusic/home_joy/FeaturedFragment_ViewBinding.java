/*
 * Links FeaturedFragment's list and progress bar fields to the views with matching ids in its
 * layout, and sets them back to null on unbind. A missing or wrongly typed view makes construction
 * throw, and unbind may run only once.
 */
package com.zalveren.freemusic.home_joy;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class FeaturedFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound, set to null on unbind so a repeat call can be detected.
   */
  private FeaturedFragment target;

  public FeaturedFragment_ViewBinding(FeaturedFragment target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FeaturedFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mProgressBar = null;
  }
}
