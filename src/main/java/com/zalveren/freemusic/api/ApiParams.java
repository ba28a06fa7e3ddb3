/*
 * Builds the query-parameter maps for four YouTube Data API requests: video details by id,
 * playlist items, channel search and a channel's listing. Each method returns a new HashMap
 * holding the API key from ApiKeyProvider, the resource parts to return, a fields filter that
 * trims the response, and a result limit. A page token is added only when one is given. The maps
 * are meant for the @QueryMap argument of ApiService, and ResponseMapper reads the fields each
 * filter selects.
 */
package com.zalveren.freemusic.api;

import android.text.TextUtils;

import com.zalveren.freemusic.app_joy.AppContext;
import com.zalveren.freemusic.network.ApiKeyProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers only. Each call builds and returns its own map, so callers may change a map
 * without affecting later calls.
 */
public class ApiParams {

    public static String NO_PAGE = "no page";

    private static String PART_PARAM = "part";
    private static String FIELDS_PARAM = "fields";
    private static String KEY_PARAM = "key";
    /**
     * This limit of 50 matches the cap in ResponseMapper.joinIds, so an id list sent to
     * videoInfoParams never holds more ids than the request allows back.
     */
    private static String MAX_RESULTS_VALUE = "50";
    private static String MAX_RESULTS_PARAM = "maxResults";
    private static String PAGE_TOKEN_PARAM = "pageToken";

    private static String ID_PARAM = "id";
    private static String PLAYLIST_ID_PARAM = "playlistId";
    private static String QUERY_PARAM = "q";
    private static String TYPE_PARAM = "type";
    private static String CHANNEL_ID_PARAM = "channelId";

    /**
     * Params for YouTube data request
     *
     * @param ids video IDs
     * @return Map of params
     */
    public static Map<String, String> videoInfoParams(List<String> ids) {
        Map<String, String> params = new HashMap<>();
        // The key is fetched again on every call through the application context, so each map
        // carries whatever ApiKeyProvider returns at that moment.
        params.put(KEY_PARAM, ApiKeyProvider.getApiKey(AppContext.getInstance()));
        // joinIds keeps at most the first 50 ids and joins them with commas, e.g. ["a","b"]
        // becomes "a,b". A null list gives a null value.
        params.put(ID_PARAM, ResponseMapper.joinIds(ids));
        params.put(PART_PARAM, "snippet,contentDetails,statistics");
        // The fields filter asks only for what ResponseMapper.toMusicBeans reads: id, title,
        // medium thumbnail URL, channel title, duration and view count.
        params.put(FIELDS_PARAM, "items(id," +
                "snippet(title,thumbnails(medium(url)),channelTitle)," +
                "contentDetails(duration),statistics(viewCount))");
        params.put(MAX_RESULTS_PARAM, MAX_RESULTS_VALUE);
        return params;
    }

    /**
     * Params for playlist items
     *
     * @param playlistId the playList ID you want to select the video
     * @param pageToken  the page you want to select
     * @param maxResult  the maximum number of videos to return
     * @return Map of params
     */
    public static Map<String, String> playlistItemsParams(String playlistId, String pageToken, int maxResult) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_PARAM, ApiKeyProvider.getApiKey(AppContext.getInstance()));
        params.put(PLAYLIST_ID_PARAM, playlistId);
        params.put(PART_PARAM, "contentDetails");
        params.put(FIELDS_PARAM, "nextPageToken,items(contentDetails(videoId))");
        // The int limit is sent as text, e.g. 25 becomes "25". Unlike the other methods, the
        // caller chooses this limit.
        params.put(MAX_RESULTS_PARAM, maxResult + "");
        // A null or empty token leaves pageToken out, which requests the first page. The
        // nextPageToken from the previous response fetches the page after it.
        if (!TextUtils.isEmpty(pageToken)) {
            params.put(PAGE_TOKEN_PARAM, pageToken);
        }
        return params;
    }

    /**
     * Searches restricted to channels by the type value. The fields filter keeps id(channelId) and
     * the snippet data that ResponseMapper.toHomeChannels reads, plus nextPageToken for paging.
     */
    public static Map<String, String> searchChannelsParams(String query, String pageToken) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_PARAM, ApiKeyProvider.getApiKey(AppContext.getInstance()));
        params.put(TYPE_PARAM, "channel");
        params.put(PART_PARAM, "snippet");
        params.put(QUERY_PARAM, query);
        params.put(FIELDS_PARAM, "nextPageToken,items(id(channelId),snippet(title,thumbnails(medium(url)),channelTitle))");
        params.put(MAX_RESULTS_PARAM, MAX_RESULTS_VALUE);
        if (!TextUtils.isEmpty(pageToken)) {
            params.put(PAGE_TOKEN_PARAM, pageToken);
        }
        return params;
    }

    /**
     * Filters by channelId and asks for the same snippet fields that
     * ResponseMapper.toHomePlaylists reads, plus nextPageToken for paging.
     */
    public static Map<String, String> channelVideosParams(String channelId, String pageToken) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_PARAM, ApiKeyProvider.getApiKey(AppContext.getInstance()));
        params.put(PART_PARAM, "snippet,contentDetails");
        params.put(CHANNEL_ID_PARAM, channelId);
        params.put(FIELDS_PARAM, "nextPageToken,items(id,snippet(title,thumbnails(medium(url)),channelTitle))");
        params.put(MAX_RESULTS_PARAM, MAX_RESULTS_VALUE);
        if (!TextUtils.isEmpty(pageToken)) {
            params.put(PAGE_TOKEN_PARAM, pageToken);
        }
        return params;
    }


}
