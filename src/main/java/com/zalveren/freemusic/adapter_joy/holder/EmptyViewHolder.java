/*
 * Holds a row view that shows no bound data; recycle does nothing with it.
 */
package com.zalveren.freemusic.adapter_joy.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View v) {
        super(v);
    }

    public void recycle(){

    }

}
