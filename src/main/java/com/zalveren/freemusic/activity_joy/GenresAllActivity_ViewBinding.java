/*
 * Binds GenresAllActivity's annotated view fields to the views in its layout, and routes the retry
 * button's clicks to onViewClicked through ButterKnife's debouncing listener. unbind reverses all
 * of this and may run only once for each binding.
 */
package com.zalveren.freemusic.activity_joy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

/**
 * The constructor fills in the fields and the listener, and unbind clears them again.
 */
public class GenresAllActivity_ViewBinding implements Unbinder {
    private GenresAllActivity target;

    /**
     * The retry button is kept here so unbind can detach its listener even after the activity's
     * field is cleared.
     */
    private View retryView;

    /**
     * Each view is looked up in source by id and cast to its field's type; the retry button is
     * found once and used both for the field and for the listener.
     */
    public GenresAllActivity_ViewBinding(final GenresAllActivity target, View source) {
        this.target = target;

        View view;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mNetworkError = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'mNetworkError'", ImageView.class);
        target.mTextError = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'mTextError'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'onViewClicked'");
        target.mBtnRetry = Utils.castView(view, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
        retryView = view;
        // The debouncing listener drops clicks that arrive too quickly after one another, so one
        // tap starts at most one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mNetworkErrorLl = Utils.findRequiredViewAsType(source, R.id.network_error_ll, "field 'mNetworkErrorLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GenresAllActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing things again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mRecyclerView = null;
        target.mProgressBar = null;
        target.mNetworkError = null;
        target.mTextError = null;
        target.mBtnRetry = null;
        target.mNetworkErrorLl = null;

        // Removing the listener stops the button from keeping a reference to the activity after
        // unbinding.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
