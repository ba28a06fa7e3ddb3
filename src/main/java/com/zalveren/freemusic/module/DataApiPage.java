package com.zalveren.freemusic.module;

import java.util.List;

/**
 * A list answer of the YouTube Data API: a page of items and the next page's token, with the
 * snippet that its kinds of items share.
 */
public class DataApiPage<T> {

    /**
     * Null on the last page, when the answer has no more items.
     */
    private String nextPageToken;
    private List<T> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Gson fills these classes by field name, so the names must match the API's JSON keys.
     */
    public static class Snippet {
        private String title;
        private Thumbnail thumbnails;
        private String channelTitle;

        public String getTitle() {
            return title;
        }

        public Thumbnail getThumbnails() {
            return thumbnails;
        }

        public String getChannelTitle() {
            return channelTitle;
        }
    }

    public static class Thumbnail {
        /**
         * Only the medium-size image is read; other sizes in the answer are dropped.
         */
        private Medium medium;

        public Medium getMedium() {
            return medium;
        }
    }

    public static class Medium {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
