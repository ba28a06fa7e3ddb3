// Part of the YouTube stand-in (see YouTubeStandIn): YouTube's search results on www.youtube.com.
// GET results?search_query=...&pbj=1 gives the first page as the page's JSON array; POST
// youtubei/v1/search with {"continuation": token} in its JSON body gives the page that token
// stands for. A page holds the catalogue's playlists (playlistRenderer) and songs (videoRenderer)
// found for the query, at most a page size of each, and a continuationItemRenderer with the next
// token while either kind has more; the last page has none. The filter sp is not read: every
// page holds both kinds and each screen reads its own. No key is checked.
package com.google.youtube.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.google.youtube.standin.Catalogue.str;
import static com.google.youtube.standin.YouTubeStandIn.arr;
import static com.google.youtube.standin.YouTubeStandIn.obj;

class SearchPages implements HttpHandler {
    private final Catalogue catalogue;

    SearchPages(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            String query = YouTubeStandIn.query(exchange).get("search_query");
            YouTubeStandIn.sendJson(exchange, 200, arr(obj("page", "search"),
                    obj("page", "search", "response", obj("contents", obj("twoColumnSearchResultsRenderer",
                            obj("primaryContents", obj("sectionListRenderer", obj("contents", page(query, 0)))))))));
            return;
        }
        // The token is the offset of its page, a colon and the query.
        String token = str(YouTubeStandIn.body(exchange), "continuation");
        int colon = token == null ? -1 : token.indexOf(':');
        int offset;
        try {
            offset = Integer.parseInt(token.substring(0, colon));
        } catch (RuntimeException e) {
            YouTubeStandIn.error(exchange, 400, "badRequest", "Request contains an invalid argument.");
            return;
        }
        YouTubeStandIn.sendJson(exchange, 200, obj("onResponseReceivedCommands", arr(obj(
                "appendContinuationItemsAction", obj("continuationItems", page(token.substring(colon + 1), offset))))));
    }

    private List<Object> page(String query, int offset) {
        List<JsonObject> playlists = catalogue.search(catalogue.playlists.values(), query);
        List<JsonObject> songs = catalogue.search(catalogue.songs.values(), query);
        int size = catalogue.pageSize;
        List<Object> items = new ArrayList<>();
        for (JsonObject playlist : Catalogue.page(playlists, offset, size)) {
            List<JsonObject> playlistSongs = catalogue.songsOfPlaylist(playlist);
            List<Object> videos = new ArrayList<>();
            for (JsonObject song : Catalogue.page(playlistSongs, 0, 2)) {
                videos.add(obj("childVideoRenderer", obj("videoId", str(song, "id"),
                        "title", obj("simpleText", str(song, "title")),
                        "lengthText", obj("simpleText", Catalogue.clock(song.get("seconds").getAsInt())))));
            }
            items.add(obj("playlistRenderer", obj("playlistId", str(playlist, "id"),
                    "title", obj("simpleText", str(playlist, "title")),
                    "thumbnails", arr(obj("thumbnails", catalogue.thumbnails(str(playlistSongs.get(0), "id")))),
                    "videoCount", String.valueOf(playlistSongs.size()),
                    "shortBylineText", obj("runs", arr(obj("text", catalogue.channelTitle(playlist)))),
                    "videos", videos)));
        }
        for (JsonObject song : Catalogue.page(songs, offset, size)) {
            items.add(obj("videoRenderer", obj("videoId", str(song, "id"),
                    "thumbnail", obj("thumbnails", catalogue.thumbnails(str(song, "id"))),
                    "title", obj("runs", arr(obj("text", str(song, "title")))),
                    "ownerText", obj("runs", arr(obj("text", catalogue.channelTitle(song)))),
                    "lengthText", obj("simpleText", Catalogue.clock(song.get("seconds").getAsInt())),
                    "viewCountText", obj("simpleText", str(song, "views") + " views"))));
        }
        List<Object> sections = new ArrayList<>();
        sections.add(obj("itemSectionRenderer", obj("contents", items)));
        if (offset + size < Math.max(playlists.size(), songs.size())) {
            sections.add(obj("continuationItemRenderer", obj("continuationEndpoint", obj("continuationCommand",
                    obj("token", (offset + size) + ":" + query, "request", "CONTINUATION_REQUEST_TYPE_SEARCH")))));
        }
        return sections;
    }
}
