/*
 * Binds the sheet's three rows to its fields and click handlers, and unbind clears both. The rows
 * are also held here so their listeners can be removed after the sheet's fields are nulled.
 */
package com.zalveren.freemusic.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class BottomPlayMoreDialog_ViewBinding implements Unbinder {
  private BottomPlayMoreDialog target;

  /**
   * Held only for unbind.
   */
  private View playNowView;
  private View deleteView;
  private View addPlaylistView;

  public BottomPlayMoreDialog_ViewBinding(final BottomPlayMoreDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the inflated layout lacks ll_play_now, ll_delete or ll_add_playlist, and the
    // message names the field and method.
    view = Utils.findRequiredView(source, R.id.ll_play_now, "field 'mLlPlayNow' and method 'onMLlPlayNowClicked'");
    target.mLlPlayNow = Utils.castView(view, R.id.ll_play_now, "field 'mLlPlayNow'", LinearLayout.class);
    playNowView = view;
    // Debounced: while one click is being handled, further clicks are ignored until the main
    // thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlPlayNowClicked();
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
    view = Utils.findRequiredView(source, R.id.ll_add_playlist, "field 'mLlAddPlaylist' and method 'onMLlAddPlaylistClicked'");
    target.mLlAddPlaylist = Utils.castView(view, R.id.ll_add_playlist, "field 'mLlAddPlaylist'", LinearLayout.class);
    addPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlAddPlaylistClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BottomPlayMoreDialog target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPlayNow = null;
    target.mLlDelete = null;
    target.mLlAddPlaylist = null;

    // Detaching the listeners keeps a late click from reaching a sheet whose views are gone.
    playNowView.setOnClickListener(null);
    playNowView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    addPlaylistView.setOnClickListener(null);
    addPlaylistView = null;
  }
}
