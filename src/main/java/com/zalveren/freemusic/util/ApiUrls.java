package com.zalveren.freemusic.util;

/**
 * The base address of each server the app calls. The defaults are the real addresses; the start
 * command and the tests point them all at one server on this machine with {@link #pointAt}.
 */
public class ApiUrls {

    /** YouTube Data API v3, the Retrofit base URL. */
    public static String DATA_API_URL = "https://www.googleapis.com/youtube/v3/";
    /** The charts service: youtubei/v1/browse, and the Referer of its requests. */
    public static String CHARTS_URL = "https://charts.youtube.com/";
    /** www.youtube.com: the results page and youtubei/v1/search. */
    public static String YOUTUBE_URL = "https://www.youtube.com/";
    /** Search suggestions: the query is appended to it. */
    public static String SUGGEST_URL = "https://suggestqueries.google.com/complete/search?client=youtube&ds=yt&q=";

    /** Points every address at the server at base (ending with "/"). */
    public static void pointAt(String base) {
        // Each address keeps its own path under base. For example, base "X/" gives DATA_API_URL
        // "X/youtube/v3/".
        DATA_API_URL = base + "youtube/v3/";
        CHARTS_URL = base;
        YOUTUBE_URL = base;
        // The query parameter stays last, so the search text can be appended.
        SUGGEST_URL = base + "complete/search?client=youtube&ds=yt&q=";
    }
}
