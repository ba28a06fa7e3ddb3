/*
 * Binds the three view fields of LocalPlaylistFrag by id and clears them in unbind.
 * findRequiredViewAsType fails when a view is absent or has the wrong type. unbind works once; a
 * second call throws because target has been set to null.
 */
package com.zalveren.freemusic.localmusic.local;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zalveren.freemusic.R;

public class LocalPlaylistFrag_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private LocalPlaylistFrag target;

    public LocalPlaylistFrag_ViewBinding(LocalPlaylistFrag target, View source) {
        this.target = target;
        target.recyclerview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.rlCreateFolder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_create_folder, "field 'rlCreateFolder'", RelativeLayout.class);
        target.progress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LocalPlaylistFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.recyclerview = null;
        target.rlCreateFolder = null;
        target.progress = null;
    }
}
