/*
 * Connects the dialog's two annotated view fields to views in the inflated layout and clears them
 * again on unbind.
 */
package com.zalveren.freemusic.localmusic.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class LocalAddPlaylistDialog_ViewBinding implements Unbinder {

    private LocalAddPlaylistDialog target;

    public LocalAddPlaylistDialog_ViewBinding(LocalAddPlaylistDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LocalAddPlaylistDialog target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRvPlaylist = null;
    }
}
