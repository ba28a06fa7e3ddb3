/*
 * Copies the progress bar and the result list from the fragment's layout into its fields by id,
 * with an exception if either id is missing. unbind releases them, and it may be called only once.
 */
package com.zalveren.freemusic.fragment_joy;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.freemusic.R;

public class SearchChannel_joy_ViewBinding implements Unbinder {
    private SearchChannel_joy target;

    public SearchChannel_joy_ViewBinding(SearchChannel_joy target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchChannel_joy target = this.target;
        // target is cleared before the fields, so a repeated unbind is caught here as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mRvContent = null;
    }
}
