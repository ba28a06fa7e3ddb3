/*
 * Looks up the required rv_content RecyclerView in the inflated view and stores it in the
 * fragment's mRvContent field; unbind sets that field back to null. The target is cleared too, so
 * a second unbind throws IllegalStateException.
 */
package com.zalveren.freemusic.fragment_joy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class TopListFragment_joy_ViewBinding implements Unbinder {
    private TopListFragment_joy target;

    public TopListFragment_joy_ViewBinding(TopListFragment_joy target, View source) {
        this.target = target;
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TopListFragment_joy target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvContent = null;
    }
}
