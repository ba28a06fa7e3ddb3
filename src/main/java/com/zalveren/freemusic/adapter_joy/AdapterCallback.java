package com.zalveren.freemusic.adapter_joy;

/**
 * Callbacks from the rows of a list: a tap, the "more" button, the favourite toggle, and a tap on
 * the load-state row (retry).
 */
public interface AdapterCallback<T> {
    void onItemClick(T item);

    void onMoreClick(T item);

    /**
     * checked is the toggle's state after the tap.
     */
    void onFavoriteClick(boolean checked, T item);

    void onLoadStateClick(LoadState state);
}
