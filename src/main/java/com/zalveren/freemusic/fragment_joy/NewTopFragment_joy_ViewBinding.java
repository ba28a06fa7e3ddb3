/*
 * Copies three views from the fragment's inflated layout into its fields by id, and unbind clears
 * them again. Utils.findRequiredView fails with an exception naming the field when an id is
 * missing from the layout.
 */
package com.zalveren.freemusic.fragment_joy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class NewTopFragment_joy_ViewBinding implements Unbinder {
    private NewTopFragment_joy target;

    public NewTopFragment_joy_ViewBinding(NewTopFragment_joy target, View source) {
        this.target = target;

        target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NewTopFragment_joy target = this.target;
        // The binding can be cleared only once: target is set to null first, so a second unbind
        // throws instead of clearing a fragment's fields that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingView = null;
        target.mRvContent = null;
        target.mSwipeLayout = null;
    }
}
