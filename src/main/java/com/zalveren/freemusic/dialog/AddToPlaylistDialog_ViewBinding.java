/*
 * Fills the dialog's title and list fields from its inflated view and clears them again on unbind.
 * ButterKnife.bind in the dialog returns this object as its Unbinder.
 */
package com.zalveren.freemusic.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class AddToPlaylistDialog_ViewBinding implements Unbinder {
  private AddToPlaylistDialog target;

  public AddToPlaylistDialog_ViewBinding(AddToPlaylistDialog target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddToPlaylistDialog target = this.target;
    // A second unbind throws, so the dialog must unbind once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRvPlaylist = null;
  }
}
