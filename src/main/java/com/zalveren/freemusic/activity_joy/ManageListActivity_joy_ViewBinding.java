/*
 * Binds ManageListActivity_joy's annotated view fields to its layout, and routes clicks on the
 * delete and select-all panels to onMLlDeleteClicked and onMLlSelectAllClicked through debouncing
 * listeners. unbind clears every field and detaches both listeners, and it may run only once for
 * each binding.
 */
package com.zalveren.freemusic.activity_joy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

/**
 * Holds the activity until unbind, which uses the null check on this field to refuse a second
 * call.
 */
public class ManageListActivity_joy_ViewBinding implements Unbinder {
    private ManageListActivity_joy target;

    /**
     * The two clickable panels are kept here so unbind can detach their listeners after the
     * activity's fields are set to null.
     */
    private View deleteView;
    private View selectAllView;

    /**
     * Each view is looked up by id in source and cast to the type of its field; the two panels are
     * found once and used for both the field and the listener.
     */
    public ManageListActivity_joy_ViewBinding(final ManageListActivity_joy target, View source) {
        this.target = target;

        View view;
        target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
        target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        // The delete panel is both a bound field and a click target, so the same view is assigned
        // to the field, kept in deleteView and given the listener.
        view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onMLlDeleteClicked'");
        target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
        deleteView = view;
        // The debouncing listener ignores rapid repeat taps, so one tap starts at most one delete
        // pass before the activity finishes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlDeleteClicked();
            }
        });
        target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
        // The select-all panel is wired the same way; each tap that gets through the debounce
        // flips the selection once.
        view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'mLlSelectAll' and method 'onMLlSelectAllClicked'");
        target.mLlSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'mLlSelectAll'", LinearLayout.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLlSelectAllClicked();
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLlNothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'mLlNothing'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ManageListActivity_joy target = this.target;
        // Calling unbind a second time throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvPlaylist = null;
        target.mIvDelete = null;
        target.mTvDelete = null;
        target.mLlDelete = null;
        target.mTvSelectAll = null;
        target.mLlSelectAll = null;
        target.mToolbar = null;
        target.mLlNothing = null;

        // Detaching the listeners stops the panels from keeping the activity alive after
        // unbinding.
        deleteView.setOnClickListener(null);
        deleteView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
    }
}
