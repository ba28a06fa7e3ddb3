/*
 * Connects SpotlightOnViewAllActivity to its layout. The constructor looks up the five views by id
 * and stores them in the activity's fields. It also routes taps on the retry button to
 * onViewClicked through a debouncing listener, which ignores rapid repeated clicks. unbind is the
 * reverse: it clears those fields and detaches the click listener, and it can only run once.
 */
package com.zalveren.freemusic.activity_joy;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class SpotlightOnViewAllActivity_ViewBinding implements Unbinder {
  private SpotlightOnViewAllActivity target;

  /**
   * The retry button is kept here so that unbind can remove its click listener.
   */
  private View retryView;

  public SpotlightOnViewAllActivity_ViewBinding(final SpotlightOnViewAllActivity target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The id is looked up once because it serves both as the mBtnRetry field and as the click
    // source. Each required lookup throws if the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'onViewClicked'");
    target.mBtnRetry = Utils.castView(view, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mNetworkErrorLl = Utils.findRequiredViewAsType(source, R.id.network_error_ll, "field 'mNetworkErrorLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpotlightOnViewAllActivity target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mBtnRetry = null;
    target.mNetworkErrorLl = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
