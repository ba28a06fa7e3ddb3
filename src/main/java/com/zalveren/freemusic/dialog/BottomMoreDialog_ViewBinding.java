/*
 * Looks up the five action rows in the sheet's view, stores them in the sheet's fields and wires
 * each click to its handler; unbind undoes both. Each view is also kept here because unbind nulls
 * the sheet's fields first and must still remove the listeners afterwards.
 */
package com.zalveren.freemusic.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class BottomMoreDialog_ViewBinding implements Unbinder {
  private BottomMoreDialog target;

  /**
   * Kept only so unbind can detach the click listener from each row.
   */
  private View playNowView;
  private View addQueueView;
  private View addPlaylistView;
  private View deleteView;
  private View shareView;

  public BottomMoreDialog_ViewBinding(final BottomMoreDialog target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, so the layout must carry all five
    // rows, even when delete is hidden.
    view = Utils.findRequiredView(source, R.id.ll_play_now, "field 'mLlPlayNow' and method 'onMLlPlayNowClicked'");
    target.mLlPlayNow = Utils.castView(view, R.id.ll_play_now, "field 'mLlPlayNow'", LinearLayout.class);
    playNowView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlPlayNowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_queue, "field 'mLlAddQueue' and method 'onMLlAddQueueClicked'");
    target.mLlAddQueue = Utils.castView(view, R.id.ll_add_queue, "field 'mLlAddQueue'", LinearLayout.class);
    addQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlAddQueueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_playlist, "field 'mLlAddPlaylist' and method 'onMLlAddPlaylistClicked'");
    target.mLlAddPlaylist = Utils.castView(view, R.id.ll_add_playlist, "field 'mLlAddPlaylist'", LinearLayout.class);
    addPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlAddPlaylistClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onMLlDeleteClicked'");
    target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onMLlShareClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlShareClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BottomMoreDialog target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPlayNow = null;
    target.mLlAddQueue = null;
    target.mLlAddPlaylist = null;
    target.mLlDelete = null;
    target.mLlShare = null;

    // Removing the listeners stops a later click on a row from calling into a sheet whose fields
    // are already null.
    playNowView.setOnClickListener(null);
    playNowView = null;
    addQueueView.setOnClickListener(null);
    addQueueView = null;
    addPlaylistView.setOnClickListener(null);
    addPlaylistView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
