/*
 * Connects LocalPlayingActivity's view fields and its three click handlers to views of the
 * inflated layout, in the form ButterKnife uses for binding classes. The constructor looks up each
 * view by id, casts it into the matching field and attaches debounced click listeners to previous,
 * play and next. It keeps those three views so that unbind can detach their listeners. unbind
 * clears every field and listener and may run only once.
 */
package com.zalveren.freemusic.localmusic.playing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class LocalPlayingActivity_ViewBinding implements Unbinder {
  private LocalPlayingActivity targetActivity;

  /**
   * Held only so unbind can remove the click listeners that the constructor set on these views.
   */
  private View previousClickView;
  private View playClickView;
  private View nextClickView;

  public LocalPlayingActivity_ViewBinding(LocalPlayingActivity target, View source) {
    this.targetActivity = target;

    View view;
    // Required lookups throw when the id is missing or the view has the wrong type, and the quoted
    // text names the field or method in that error.
    target.songTitle = Utils.findRequiredViewAsType(source, R.id.song_title, "field 'songTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.previous, "field 'previous' and method 'onPreviousClicked'");
    target.previous = Utils.castView(view, R.id.previous, "field 'previous'", ImageView.class);
    previousClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // finished being dispatched, so rapid double taps trigger the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPreviousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onPlayClicked'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    playClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", ImageView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClicked();
      }
    });
    // The remaining views are field-only bindings with no click handler, so no reference to them
    // is kept here.
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", AppCompatSeekBar.class);
    target.durationStart = Utils.findRequiredViewAsType(source, R.id.duration_start, "field 'durationStart'", TextView.class);
    target.durationEnd = Utils.findRequiredViewAsType(source, R.id.duration_end, "field 'durationEnd'", TextView.class);
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    target.ivEq = Utils.findRequiredViewAsType(source, R.id.iv_eq, "field 'ivEq'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    target.playMode = Utils.findRequiredViewAsType(source, R.id.play_mode, "field 'playMode'", ImageView.class);
    target.ivPlaylist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'ivPlaylist'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocalPlayingActivity target = this.targetActivity;
    // A second call fails here because targetActivity was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetActivity = null;

    // Nulling the fields lets the activity drop its references to the views after unbinding.
    target.songTitle = null;
    target.previous = null;
    target.play = null;
    target.next = null;
    target.seekbar = null;
    target.durationStart = null;
    target.durationEnd = null;
    target.llControl = null;
    target.ivEq = null;
    target.ivCover = null;
    target.rootLayout = null;
    target.playMode = null;
    target.ivPlaylist = null;
    target.ivBack = null;

    // Removing the listeners stops these views from calling back into the activity whose fields
    // were just cleared.
    previousClickView.setOnClickListener(null);
    previousClickView = null;
    playClickView.setOnClickListener(null);
    playClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
