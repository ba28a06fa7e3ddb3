/*
 * Binds the six views of NewTopListActivity_joy to its fields by resource id, and clears those
 * fields again on unbind. The constructor needs the activity's layout to be in place already,
 * because each lookup requires its view to exist under source. Unbind may run only once per
 * binding.
 */
package com.zalveren.freemusic.activity_joy;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class NewTopListActivity_joy_ViewBinding implements Unbinder {
  private NewTopListActivity_joy target;

  public NewTopListActivity_joy_ViewBinding(NewTopListActivity_joy target, View source) {
    this.target = target;

    // Each lookup fails with IllegalStateException naming the quoted field when the id is not
    // found or the view has another type.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.network_error_ll, "field 'mErrorView'", LinearLayout.class);
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'mRetry'", Button.class);
  }

  @Override
  public void unbind() {
    NewTopListActivity_joy target = this.target;
    // A null target here means unbind already ran, so a second call fails instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mToolbar = null;
    target.mAdContainer = null;
    target.progressBar = null;
    target.mErrorView = null;
    target.mRetry = null;
  }
}
