/*
 * Common abstract base for row holders in this package; it only hands the row view to
 * RecyclerView.ViewHolder.
 */
package com.zalveren.freemusic.adapter_joy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
