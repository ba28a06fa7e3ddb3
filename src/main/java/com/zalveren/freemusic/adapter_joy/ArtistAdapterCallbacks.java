package com.zalveren.freemusic.adapter_joy;

import com.zalveren.freemusic.module.ArtistBean;

import java.util.List;

/**
 * Callbacks of the chart's artists: a tapped artist row, and the charts parsed (with their
 * artists).
 */
public class ArtistAdapterCallbacks {

    public interface ArtistClickListener {
        /**
         * Gets the tapped row's artist; the chart screen opens its own screen.
         */
        void onArtistClick(ArtistBean artist);
    }

    public interface ChartCallback {
        void onArtistsLoaded(List<ArtistBean> artists);
    }
}
