package com.zalveren.freemusic.module;

import com.google.gson.annotations.SerializedName;

/**
 * A page of channels found by the YouTube Data API (search, type channel, part snippet).
 */
public class SearchChannelModule extends DataApiPage<SearchChannelModule.SearchChannel> {

    /**
     * One search result: id holds the channel's id and snippet its details.
     */
    public static class SearchChannel {
        private ChannelId id;
        private Snippet snippet;

        public ChannelId getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class ChannelId {
        /**
         * Gson fills this field from the JSON key channelId, so renaming the field does not break
         * the mapping.
         */
        @SerializedName("channelId")
        private String id;

        public String getId() {
            return id;
        }
    }
}
