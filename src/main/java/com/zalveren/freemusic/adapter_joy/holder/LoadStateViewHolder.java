/*
 * Shows one of three footer panels (loading, failed or no result) in a list row and reports taps
 * on the failed panel back to the adapter callback. The adapter calls setState to switch panels,
 * and the stored state is what onClick hands to the listener, so setState must run before a tap
 * can report anything other than the initial LOADING.
 */
package com.zalveren.freemusic.adapter_joy.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.adapter_joy.LoadState;
import com.zalveren.freemusic.adapter_joy.AdapterCallback;

public class LoadStateViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    private RelativeLayout loadingLayout;
    private RelativeLayout failedLayout;
    private RelativeLayout noResultLayout;

    /**
     * Starts as LOADING, but the panels keep their layout-file visibility until setState is first
     * called.
     */
    private LoadState state = LoadState.LOADING;

    private AdapterCallback<T> listener;


    public LoadStateViewHolder(View v, AdapterCallback<T> listener) {
        super(v);
        this.listener = listener;
        loadingLayout = v.findViewById(R.id.rl_loading);
        failedLayout = v.findViewById(R.id.rl_failed);
        noResultLayout = v.findViewById(R.id.rl_no_result);
        // Only the failed panel listens for taps, so a tap is possible only while that panel is
        // visible.
        failedLayout.setOnClickListener(this);
    }

    public void setState(LoadState state){
        this.state = state;
        // Exactly one panel is made VISIBLE and the others GONE; a value outside these three cases
        // is stored but leaves visibility unchanged.
        switch (state){
            case LOADING:
                loadingLayout.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                break;
            case FAILED:
                loadingLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                break;
            case NO_RESULT:
                loadingLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the last state passed to setState, which is FAILED whenever the clickable panel
        // is showing.
        listener.onLoadStateClick(state);
    }
}
