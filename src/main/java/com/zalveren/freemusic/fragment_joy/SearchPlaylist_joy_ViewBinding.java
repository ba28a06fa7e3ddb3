/*
 * Fills and clears the two view fields of a SearchPlaylist_joy. The constructor finds progress_bar
 * and rv_content in the given view and assigns each as its type. unbind drops the target before
 * nulling both fields, so a second call throws.
 */
package com.zalveren.freemusic.fragment_joy;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class SearchPlaylist_joy_ViewBinding implements Unbinder {
  private SearchPlaylist_joy target;

  public SearchPlaylist_joy_ViewBinding(SearchPlaylist_joy target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchPlaylist_joy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRvContent = null;
  }
}
