/*
 * Gson-mapped shape of one Data API video: its id plus the snippet, duration and view-count parts,
 * each read through a getter.
 */
package com.zalveren.freemusic.module;

/**
 * Videos from the YouTube Data API (videos, parts snippet, contentDetails and statistics).
 */
public class VideoModule extends DataApiPage<VideoModule.VideoItem> {

    public static class VideoItem {
        private String id;
        private Snippet snippet;
        private ContentDetail contentDetails;
        private Statistic statistics;

        public String getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }

        public ContentDetail getContentDetails() {
            return contentDetails;
        }

        public Statistic getStatistics() {
            return statistics;
        }
    }

    public static class ContentDetail {
        /**
         * The API sends this as an ISO 8601 duration string, such as "PT4M13S", not a number of
         * seconds.
         */
        private String duration;

        public String getDuration() {
            return duration;
        }
    }

    public static class Statistic {
        /**
         * The API sends counts as JSON strings, so the number stays a String here.
         */
        private String viewCount;

        public String getViewCount() {
            return viewCount;
        }
    }
}
