/*
 * Connects FolderListFragment_joy's mRvContent field to the rv_content view of a given layout, and
 * on unbind sets that field to null again.
 */
package com.zalveren.freemusic.fragment_joy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class FolderListFragment_joy_ViewBinding implements Unbinder {
    private FolderListFragment_joy target;

     public FolderListFragment_joy_ViewBinding(FolderListFragment_joy target, View source) {
        this.target = target;
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FolderListFragment_joy target = this.target;
        // target is nulled by the first unbind, so a second call throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvContent = null;
    }
}
