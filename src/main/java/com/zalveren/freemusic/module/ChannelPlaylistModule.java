package com.zalveren.freemusic.module;

/**
 * A page of a channel's playlists from the YouTube Data API (playlists, part snippet).
 */
public class ChannelPlaylistModule extends DataApiPage<ChannelPlaylistModule.ChannelPlaylist> {

    /**
     * One playlist of the page: its id and its title, thumbnail and channel. Gson fills it by
     * field name.
     */
    public static class ChannelPlaylist {
        private String id;
        private Snippet snippet;

        public String getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }
    }
}
