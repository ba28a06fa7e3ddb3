/*
 * Fills and clears the RecyclerView field of a SearchMain_joy: the constructor finds rv_content in
 * the given view and assigns it. unbind drops the target before clearing, so a second call throws
 * instead of running twice.
 */
package com.zalveren.freemusic.fragment_joy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class SearchMain_joy_ViewBinding implements Unbinder {
  private SearchMain_joy target;

  public SearchMain_joy_ViewBinding(SearchMain_joy target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchMain_joy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
