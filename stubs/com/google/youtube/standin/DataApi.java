// Part of the YouTube stand-in (see YouTubeStandIn): the YouTube Data API v3
// (www.googleapis.com/youtube/v3/). Answers the resources the app reads, in the API's JSON shapes:
// search (q, type, a channel's, video's or playlist's id and snippet), playlists (a channel's),
// playlistItems (a playlist's video ids) and videos (by id: snippet, contentDetails.duration,
// statistics.viewCount). Pages follow pageToken and hold at most maxResults items, and no more
// than the catalogue's page size; part picks the parts of each item. No key is checked.
package com.google.youtube.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.google.youtube.standin.Catalogue.str;
import static com.google.youtube.standin.YouTubeStandIn.error;
import static com.google.youtube.standin.YouTubeStandIn.obj;

class DataApi implements HttpHandler {
    private final Catalogue catalogue;

    DataApi(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Nothing here requires part, and without it each item keeps only kind and id; the Data
        // API answers 400 when part is missing and also adds an etag to each item and response.
        Map<String, String> query = YouTubeStandIn.query(exchange);
        String resource = exchange.getRequestURI().getPath().substring("/youtube/v3/".length());
        List<JsonObject> found = new ArrayList<>();
        boolean paged = true;
        // Results come grouped by type, in the order the type parameter lists them, each group
        // ranked by words matched, not in one ranking by relevance as in the Data API.
        if ("search".equals(resource)) {
            String types = query.containsKey("type") ? query.get("type") : "video,channel,playlist";
            Map<String, Collection<JsonObject>> kinds = new HashMap<>();
            kinds.put("channel", catalogue.channels.values());
            kinds.put("playlist", catalogue.playlists.values());
            kinds.put("video", catalogue.songs.values());
            for (String type : types.split(",")) {
                if (!kinds.containsKey(type)) continue;
                for (JsonObject item : catalogue.search(kinds.get(type), query.get("q"))) {
                    found.add(searchResult(type, str(item, "id"), item));
                }
            }
        } else if ("playlists".equals(resource)) {
            for (JsonObject playlist : catalogue.playlists.values()) {
                // Without channelId this gives an empty list, where the Data API answers 400 for a
                // missing filter.
                if (str(playlist, "channel").equals(query.get("channelId"))) found.add(playlist(playlist));
            }
        } else if ("playlistItems".equals(resource)) {
            JsonObject playlist = catalogue.playlists.get(query.get("playlistId"));
            if (playlist == null) {
                error(exchange, 404, "playlistNotFound", "The playlist identified with the request's playlistId parameter cannot be found.");
                return;
            }
            List<JsonObject> songs = catalogue.songsOfPlaylist(playlist);
            for (int i = 0; i < songs.size(); i++) found.add(playlistItem(playlist, i, songs.get(i)));
        } else if ("videos".equals(resource)) {
            if (query.get("id") == null) {
                error(exchange, 400, "missingRequiredParameter", "No filter selected. Expected one of: id");
                return;
            }
            for (String id : query.get("id").split(",")) {
                if (catalogue.songs.containsKey(id)) found.add(video(catalogue.songs.get(id)));
            }
            paged = false;
        } else {
            error(exchange, 404, "notFound", "Not Found");
            return;
        }

        int offset = 0;
        if (query.get("pageToken") != null) {
            try {
                // The stub's tokens are P and an item offset, such as P5, not the Data API's
                // opaque tokens.
                offset = Integer.parseInt(query.get("pageToken").substring(1));
            } catch (RuntimeException e) {
                error(exchange, 400, "invalidPageToken", "The request specifies an invalid page token.");
                return;
            }
        }
        int size = found.size();
        if (paged) {
            size = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 5;
            // A larger maxResults is cut to the catalogue's page size here, while the Data API
            // accepts only 0 to 50.
            size = Math.min(size, catalogue.pageSize);
        }
        List<String> parts = Arrays.asList(String.valueOf(query.get("part")).split(","));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : Catalogue.page(found, offset, size)) {
            JsonObject kept = obj("kind", item.get("kind"), "id", item.get("id"));
            for (String part : parts) {
                if (item.has(part)) kept.add(part, item.get(part));
            }
            items.add(kept);
        }
        String kind = resource.endsWith("s") ? resource.substring(0, resource.length() - 1) : resource;
        YouTubeStandIn.sendJson(exchange, 200, obj(
                "kind", "youtube#" + kind + "ListResponse",
                "nextPageToken", paged && offset + size < found.size() ? "P" + (offset + size) : null,
                "prevPageToken", paged && offset > 0 ? "P" + Math.max(0, offset - size) : null,
                "pageInfo", obj("totalResults", found.size(), "resultsPerPage", size),
                "items", items));
    }

    private JsonObject snippet(String id, JsonObject item) {
        JsonObject channel = item.has("channel") ? catalogue.channels.get(str(item, "channel")) : item;
        List<JsonObject> sizes = catalogue.thumbnails(id);
        // Descriptions are always empty in this stub and snippets have no publishedAt, unlike the
        // Data API's.
        return obj("channelId", str(channel, "id"),
                "title", str(item, "title"),
                "description", "",
                "thumbnails", obj("default", sizes.get(0), "medium", sizes.get(1), "high", sizes.get(2)),
                "channelTitle", str(channel, "title"));
    }

    private JsonObject searchResult(String type, String id, JsonObject item) {
        // A playlist shows the picture of its first song.
        String picture = "playlist".equals(type) ? catalogue.songsOfPlaylist(item).get(0).get("id").getAsString() : id;
        return obj("kind", "youtube#searchResult",
                "id", obj("kind", "youtube#" + type, type + "Id", id),
                "snippet", snippet(picture, item));
    }

    private JsonObject playlist(JsonObject playlist) {
        JsonObject snippet = snippet(str(catalogue.songsOfPlaylist(playlist).get(0), "id"), playlist);
        return obj("kind", "youtube#playlist", "id", str(playlist, "id"), "snippet", snippet,
                "contentDetails", obj("itemCount", playlist.getAsJsonArray("songs").size()));
    }

    private JsonObject playlistItem(JsonObject playlist, int position, JsonObject song) {
        JsonObject snippet = snippet(str(song, "id"), song);
        snippet.addProperty("playlistId", str(playlist, "id"));
        snippet.addProperty("position", position);
        snippet.add("resourceId", obj("kind", "youtube#video", "videoId", str(song, "id")));
        return obj("kind", "youtube#playlistItem", "id", str(playlist, "id") + "." + position,
                "snippet", snippet, "contentDetails", obj("videoId", str(song, "id")));
    }

    private JsonObject video(JsonObject song) {
        int seconds = song.get("seconds").getAsInt();
        String duration = "PT" + (seconds >= 3600 ? seconds / 3600 + "H" : "")
                + (seconds % 3600 >= 60 ? seconds % 3600 / 60 + "M" : "")
                + (seconds % 60 > 0 ? seconds % 60 + "S" : "");
        return obj("kind", "youtube#video", "id", str(song, "id"), "snippet", snippet(str(song, "id"), song),
                "contentDetails", obj("duration", duration),
                "statistics", obj("viewCount", str(song, "views")));
    }
}
