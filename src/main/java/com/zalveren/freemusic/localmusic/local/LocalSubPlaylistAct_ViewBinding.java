/*
 * Binds the list, toolbar and progress views of LocalSubPlaylistAct by id and clears them in
 * unbind. unbind may be called once; a second call throws because target is already null.
 */
package com.zalveren.freemusic.localmusic.local;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalveren.freemusic.R;

public class LocalSubPlaylistAct_ViewBinding implements Unbinder {

    /**
     * Set to null on unbind, which marks the bindings as cleared.
     */
    private LocalSubPlaylistAct target;

    public LocalSubPlaylistAct_ViewBinding(LocalSubPlaylistAct target, View source) {
        this.target = target;
        target.recyclerview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LocalSubPlaylistAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerview = null;
        target.toolbar = null;
        target.progress = null;
    }
}
