/*
 * Connects a PlayActivity to the views in its layout: the constructor looks up each required view
 * by id, stores it in the matching activity field, and for eight of them installs a click listener
 * that calls the activity's handler method. Each clickable view is also kept in a field here so
 * that unbind can take its listener off later. unbind reverses the constructor, nulling every
 * bound activity field and removing every listener, and it may run only once for each binding.
 */
package com.zalveren.freemusic.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

/**
 * The Unbinder contract means the caller holds this object only in order to call unbind when the
 * views go away.
 */
public class PlayActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks a binding that has already been
     * released.
     */
    private PlayActivity target;

    /**
     * Only views that received a listener are kept here; views bound without a click handler need
     * no field of their own.
     */
    private View coverView;
    private View shareView;
    private View optionsView;
    private View playModeView;
    private View previousView;
    private View playView;
    private View nextView;
    private View favouriteView;


    /**
     * Every lookup is required: a missing id or a view of the wrong class makes the Utils call
     * throw with the field name in its message, so the layout must contain all eighteen views.
     */
    public PlayActivity_ViewBinding(final PlayActivity target, View source) {
        this.target = target;

        target.mRootParent = Utils.findRequiredViewAsType(source, R.id.root_parent, "field 'mRootParent'", LinearLayout.class);

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);

        target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.player_container,
                "field 'mPlayerContainer'", FrameLayout.class);
        // findRequiredView followed by castView, rather than findRequiredViewAsType, keeps the
        // uncast View for the listener and for coverView; the message names both field and method,
        // so a missing view points at both.
        View view = Utils.findRequiredView(source, R.id.player_cover, "field 'mPlayerCover' and method 'onViewClicked'");
        target.mPlayerCover = Utils.castView(view, R.id.player_cover, "field 'mPlayerCover'",
                LinearLayout.class);
        coverView = view;
        // The debouncing listener ignores further clicks until the main thread has processed the
        // first one, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This uses the final constructor parameter, not the field, so the listener would
                // keep reaching the activity after unbind clears the field; only removing the
                // listener in unbind stops it.
                target.onViewClicked();
            }
        });

        View view1 = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onMBtnShareClicked'");
        target.mBtnShare = Utils.castView(view1, R.id.btn_share, "field 'mBtnShare'",
                ImageButton.class);
        shareView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnShareClicked();
            }
        });

        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);

        target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);

        View view2 = Utils.findRequiredView(source, R.id.btn_options, "field 'mBtnOptions' and method 'onMBtnOptionsClicked'");
        target.mBtnOptions = Utils.castView(view2, R.id.btn_options, "field 'mBtnOptions'",
                ImageButton.class);
        optionsView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnOptionsClicked();
            }
        });

        target.mDurationStart = Utils.findRequiredViewAsType(source, R.id.duration_start, "field 'mDurationStart'", TextView.class);

        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", AppCompatSeekBar.class);

        target.mDurationEnd = Utils.findRequiredViewAsType(source, R.id.duration_end, "field 'mDurationEnd'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.btn_playmode, "field 'mBtnPlaymode' and method 'onMBtnPlaymodeClicked'");

        target.mBtnPlaymode = Utils.castView(view3, R.id.btn_playmode, "field 'mBtnPlaymode'",
                ImageButton.class);
        playModeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnPlaymodeClicked();
            }
        });

        View view4 = Utils.findRequiredView(source, R.id.btn_previous, "field 'mBtnPrevious' and method 'onMBtnPreviousClicked'");
        target.mBtnPrevious = Utils.castView(view4, R.id.btn_previous, "field 'mBtnPrevious'",
                ImageButton.class);
        previousView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnPreviousClicked();
            }
        });

        View view5 = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onMBtnPlayClicked'");
        target.mBtnPlay = Utils.castView(view5, R.id.btn_play, "field 'mBtnPlay'",
                ImageButton.class);
        playView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnPlayClicked();
            }
        });

        View view6 = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onMBtnNextClicked'");
        target.mBtnNext = Utils.castView(view6, R.id.btn_next, "field 'mBtnNext'",
                ImageButton.class);
        nextView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnNextClicked();
            }
        });

        View view7 = Utils.findRequiredView(source, R.id.btn_favourite, "field 'mBtnFavourite' and method 'onMBtnFavouriteClicked'");
        // Cast to ImageView rather than ImageButton, so any ImageView in the layout, an
        // ImageButton included, passes.
        target.mBtnFavourite = Utils.castView(view7, R.id.btn_favourite, "field 'mBtnFavourite'",
                ImageView.class);
        favouriteView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnFavouriteClicked();
            }
        });

        target.mRvSongList = Utils.findRequiredViewAsType(source, R.id.song_list, "field 'mRvSongList'", RecyclerView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local so the check and the nulling below use one value; a second
        // call finds null and throws.
        PlayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so this binding no longer refers to the activity, even though the local is
        // still used below.
        this.target = null;

        target.mRootParent = null;
        target.mToolBar = null;
        target.mPlayerContainer = null;
        target.mPlayerCover = null;
        target.mBtnShare = null;
        target.mTvSongName = null;
        target.mTvAlbum = null;
        target.mBtnOptions = null;
        target.mDurationStart = null;
        target.mSeekBar = null;
        target.mDurationEnd = null;
        target.mBtnPlaymode = null;
        target.mBtnPrevious = null;
        target.mBtnPlay = null;
        target.mBtnNext = null;
        target.mBtnFavourite = null;
        target.mRvSongList = null;
        target.adContainer = null;



        // These eight fields cannot be null here, because a constructor that returned normally set
        // all of them.
        this.coverView.setOnClickListener(null);
        this.coverView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.optionsView.setOnClickListener(null);
        this.optionsView = null;
        this.playModeView.setOnClickListener(null);
        this.playModeView = null;
        this.previousView.setOnClickListener(null);
        this.previousView = null;
        this.playView.setOnClickListener(null);
        this.playView = null;
        this.nextView.setOnClickListener(null);
        this.nextView = null;
        this.favouriteView.setOnClickListener(null);
        this.favouriteView = null;
    }
}
