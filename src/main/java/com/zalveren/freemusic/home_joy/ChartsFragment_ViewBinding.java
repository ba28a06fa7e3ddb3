/*
 * Links ChartsFragment's three view fields to the views with matching ids in the inflated layout,
 * and sets them back to null on unbind. Construction fails if any id is missing or has the wrong
 * type. Because unbind clears target, it can succeed only once per binding.
 */
package com.zalveren.freemusic.home_joy;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class ChartsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null on unbind, which marks this binding as cleared.
   */
  private ChartsFragment target;

  public ChartsFragment_ViewBinding(ChartsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or not of the given class; the quoted string names
    // the field in that error.
    target.mRvHottest = Utils.findRequiredViewAsType(source, R.id.rv_hottest, "field 'mRvHottest'", RecyclerView.class);
    target.mRvGlobal = Utils.findRequiredViewAsType(source, R.id.rv_global, "field 'mRvGlobal'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChartsFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHottest = null;
    target.mRvGlobal = null;
    target.mProgressBar = null;
  }
}
