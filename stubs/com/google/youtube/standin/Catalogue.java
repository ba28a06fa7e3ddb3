// Part of the YouTube stand-in (see YouTubeStandIn): the catalogue every answer is computed from,
// stubs/data/youtube.json (on the classpath as stubdata/youtube.json): channels (an artist id
// and view count on those that are artists), songs, playlists and the weekly charts of each
// region. Also the search, paging and thumbnail rules the services share.
package com.google.youtube.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.google.youtube.standin.YouTubeStandIn.obj;

class Catalogue {
    final String base;
    /** The most items a page holds, whatever larger count a request asks for. */
    final int pageSize;
    final Map<String, JsonObject> channels = new LinkedHashMap<>();
    final Map<String, JsonObject> songs = new LinkedHashMap<>();
    final Map<String, JsonObject> playlists = new LinkedHashMap<>();
    /** The channels that are artists, by artist id. */
    final Map<String, JsonObject> artists = new LinkedHashMap<>();
    final JsonObject charts;

    Catalogue(String base) {
        this.base = base;
        JsonObject root = new JsonParser().parse(new InputStreamReader(
                Catalogue.class.getClassLoader().getResourceAsStream("stubdata/youtube.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        pageSize = root.get("pageSize").getAsInt();
        index(root, "channels", channels);
        index(root, "songs", songs);
        index(root, "playlists", playlists);
        for (JsonObject channel : channels.values()) {
            if (channel.has("artist")) artists.put(str(channel, "artist"), channel);
        }
        charts = root.getAsJsonObject("charts");
    }

    private static void index(JsonObject root, String key, Map<String, JsonObject> byId) {
        for (JsonElement item : root.getAsJsonArray(key)) {
            byId.put(str(item.getAsJsonObject(), "id"), item.getAsJsonObject());
        }
    }

    static String str(JsonObject object, String key) {
        return object != null && object.has(key) ? object.get(key).getAsString() : null;
    }

    /** The title of the channel a song or playlist belongs to. */
    String channelTitle(JsonObject item) {
        return str(channels.get(str(item, "channel")), "title");
    }

    /** A channel's songs, the most viewed first. */
    List<JsonObject> songsOf(String channelId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject song : songs.values()) {
            if (channelId.equals(str(song, "channel"))) found.add(song);
        }
        found.sort(Comparator.comparingLong((JsonObject song) -> song.get("views").getAsLong()).reversed());
        return found;
    }

    List<JsonObject> songsOfPlaylist(JsonObject playlist) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : playlist.getAsJsonArray("songs")) found.add(songs.get(id.getAsString()));
        return found;
    }

    /**
     * The items one of whose words (in its title, its genre, its channel's title and genre) starts
     * with a word of the query; those matching more words of the query first.
     */
    List<JsonObject> search(Collection<JsonObject> items, String query) {
        String[] words = query == null ? new String[0] : query.toLowerCase().trim().split("\\s+");
        Map<JsonObject, Integer> hits = new LinkedHashMap<>();
        for (JsonObject item : items) {
            JsonObject channel = channels.get(str(item, "channel"));
            StringBuilder text = new StringBuilder();
            for (String part : new String[]{str(item, "title"), str(item, "genre"), str(channel, "title"), str(channel, "genre")}) {
                if (part != null) text.append(' ').append(part.toLowerCase());
            }
            int count = 0;
            for (String word : words) {
                if (!word.isEmpty() && text.indexOf(" " + word) >= 0) count++;
            }
            if (count > 0) hits.put(item, count);
        }
        List<JsonObject> found = new ArrayList<>(hits.keySet());
        found.sort(Comparator.comparingInt((JsonObject item) -> hits.get(item)).reversed());
        return found;
    }

    /** The titles the suggestions are drawn from, in lower case. */
    Set<String> titles() {
        Set<String> titles = new LinkedHashSet<>();
        for (Map<String, JsonObject> items : Arrays.asList(songs, playlists, channels)) {
            for (JsonObject item : items.values()) titles.add(str(item, "title").toLowerCase());
        }
        return titles;
    }

    static <T> List<T> page(List<T> all, int offset, int size) {
        return all.subList(Math.min(offset, all.size()), Math.min(offset + size, all.size()));
    }

    /** The address of a placeholder picture of the thing with this id, named like YouTube's. */
    String thumbnailUrl(String id, String name) {
        try {
            return base + "vi/" + URLEncoder.encode(id, "UTF-8") + "/" + name;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Three sizes, the smallest first, as the Data API and the charts list them. */
    List<JsonObject> thumbnails(String id) {
        List<JsonObject> sizes = new ArrayList<>();
        // Names end in .png here; YouTube's own thumbnails of these sizes are .jpg.
        sizes.add(obj("url", thumbnailUrl(id, "default.png"), "width", 120, "height", 90));
        sizes.add(obj("url", thumbnailUrl(id, "mqdefault.png"), "width", 320, "height", 180));
        sizes.add(obj("url", thumbnailUrl(id, "hqdefault.png"), "width", 480, "height", 360));
        return sizes;
    }

    /** The length as the pages show it: 4:05, 1:02:05. */
    static String clock(int seconds) {
        return seconds >= 3600 ? String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                : String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
