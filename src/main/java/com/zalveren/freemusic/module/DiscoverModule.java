package com.zalveren.freemusic.module;

import java.util.List;

/**
 * The Featured page's file (music/discover/discover_us.json), read by Gson: its playlist sections,
 * the latest songs and the home banner.
 */
public class DiscoverModule {

    /**
     * Gson fills these fields by name, so the snake_case names must match the keys in the file. A
     * key missing from the file leaves its field null, not an empty list.
     */
    private List<PlaylistBean> top_country;
    private List<PlaylistBean> mood;
    private List<PlaylistBean> topcharts;
    private List<PlaylistBean> genres;
    private List<MusicBean> latest_music;
    private HomeBanner home_banner;

    public List<PlaylistBean> getTop_country() {
        return top_country;
    }

    public List<PlaylistBean> getMood() {
        return mood;
    }

    public List<PlaylistBean> getTopcharts() {
        return topcharts;
    }

    public List<PlaylistBean> getGenres() {
        return genres;
    }

    public List<MusicBean> getLatest_music() {
        return latest_music;
    }

    public HomeBanner getHome_banner() {
        return home_banner;
    }

    /**
     * The home banner: the playlist of its "Hot charts" button.
     */
    public static class HomeBanner {
        /**
         * Null when the banner in the file has no hot_charts key.
         */
        private PlaylistBean hot_charts;

        public PlaylistBean getHot_charts() {
            return hot_charts;
        }
    }
}
