package com.zalveren.freemusic.module;

/**
 * A page of a playlist's entries from the YouTube Data API (playlistItems, part contentDetails).
 */
public class PlaylistItemModule extends DataApiPage<PlaylistItemModule.PlaylistItem> {

    /**
     * One entry of the page. Of its parts only contentDetails is mapped, and it holds the video's
     * id.
     */
    public static class PlaylistItem {
        private ContentDetail contentDetails;

        public ContentDetail getContentDetails() {
            return contentDetails;
        }
    }

    public static class ContentDetail {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
