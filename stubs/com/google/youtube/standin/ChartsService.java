// Part of the YouTube stand-in (see YouTubeStandIn): the charts service
// (charts.youtube.com/youtubei/v1/browse). A POST whose JSON body holds "query", a form-encoded
// text: perspective=CHART gives the week's charts of the region that ends chart_params_id
// ("weekly:0:0:us"; none for "global"): top songs (trackTypes[0]), top music videos (videos[0]),
// trending (videos[1], where the region has it) and top artists (artists[0]), each with the number
// one in heroMetadata; perspective=ARTIST gives the tracks of the artist whose id is
// entity_params_id. Shapes as ChartParser reads them. No key or cookie is checked.
package com.google.youtube.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.google.youtube.standin.Catalogue.str;
import static com.google.youtube.standin.YouTubeStandIn.arr;
import static com.google.youtube.standin.YouTubeStandIn.error;
import static com.google.youtube.standin.YouTubeStandIn.obj;

class ChartsService implements HttpHandler {
    private static final String BANNER = "banner=w64-h36-p-l90-rj";
    private final Catalogue catalogue;

    ChartsService(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = YouTubeStandIn.params(str(YouTubeStandIn.body(exchange), "query"));
        JsonObject content;
        if ("CHART".equals(query.get("perspective")) && query.get("chart_params_id") != null) {
            String[] chartId = query.get("chart_params_id").split(":");
            String region = chartId.length > 3 ? chartId[3].toLowerCase() : "global";
            JsonObject chart = catalogue.charts.getAsJsonObject(region);
            content = chart == null ? null : chart(region, chart);
        } else if ("ARTIST".equals(query.get("perspective")) && query.get("entity_params_id") != null) {
            content = artist(query.get("entity_params_id"));
        } else {
            content = null;
        }
        if (content == null) {
            error(exchange, 400, "badRequest", "Request contains an invalid argument.");
            return;
        }
        YouTubeStandIn.sendJson(exchange, 200, obj("contents", obj("sectionListRenderer", obj("contents",
                arr(obj("musicAnalyticsSectionRenderer", obj("content", content)))))));
    }

    private JsonObject chart(String region, JsonObject chart) {
        String week = str(chart, "week").replace('-', ':');
        List<Object> videos = new ArrayList<>();
        videos.add(videoChart(chart.getAsJsonArray("videos")));
        if (chart.has("trending")) videos.add(videoChart(chart.getAsJsonArray("trending")));

        List<Object> tracks = new ArrayList<>();
        JsonArray songs = chart.getAsJsonArray("songs");
        for (int i = 0; i < songs.size(); i++) {
            tracks.add(track(catalogue.songs.get(str(songs.get(i).getAsJsonObject(), "id")), position(songs, i)));
        }
        List<Object> artists = new ArrayList<>();
        JsonArray entries = chart.getAsJsonArray("artists");
        for (int i = 0; i < entries.size(); i++) {
            String id = str(entries.get(i).getAsJsonObject(), "id");
            JsonObject artist = catalogue.artists.get(id);
            artists.add(obj("id", id, "name", str(artist, "title"), "viewCount", str(artist, "views"),
                    "thumbnail", obj("thumbnails", arr(obj("url",
                            // protocol-relative, as the service gives artist pictures
                            catalogue.thumbnailUrl(id, "photo=s88").substring("http:".length()), "width", 88, "height", 88))),
                    "chartEntryMetadata", position(entries, i)));
        }
        String first = str(entries.get(0).getAsJsonObject(), "id");
        JsonObject topArtist = catalogue.artists.get(first);

        return obj("perspectiveMetadata", obj("entityId", "weekly:" + week + ("global".equals(region) ? "" : ":" + region)),
                "trackTypes", arr(obj("heroMetadata", hero(songs), "trackViews", tracks)),
                "videos", videos,
                "artists", arr(obj("heroMetadata", obj("title", str(topArtist, "title"),
                        "heroBannerImageUrl", catalogue.thumbnailUrl(first, BANNER),
                        "viewCount", str(topArtist, "views")), "artistViews", artists)));
    }

    private JsonObject videoChart(JsonArray entries) {
        List<Object> views = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            JsonObject song = catalogue.songs.get(str(entries.get(i).getAsJsonObject(), "id"));
            views.add(obj("id", str(song, "id"), "title", str(song, "title"),
                    "channelName", catalogue.channelTitle(song),
                    "videoDuration", str(song, "seconds"), "viewCount", str(song, "views"),
                    "thumbnail", obj("thumbnails", catalogue.thumbnails(str(song, "id"))),
                    "chartEntryMetadata", position(entries, i)));
        }
        return obj("heroMetadata", hero(entries), "videoViews", views);
    }

    /** The number one of a chart of songs. */
    private JsonObject hero(JsonArray entries) {
        JsonObject song = catalogue.songs.get(str(entries.get(0).getAsJsonObject(), "id"));
        return obj("title", str(song, "title"), "subTitle", catalogue.channelTitle(song),
                "heroBannerImageUrl", catalogue.thumbnailUrl(str(song, "id"), BANNER));
    }

    private JsonObject track(JsonObject song, JsonObject position) {
        return obj("encryptedVideoId", str(song, "id"), "name", str(song, "title"),
                "artistName", catalogue.channelTitle(song), "viewCount", str(song, "views"),
                "thumbnail", obj("thumbnails", catalogue.thumbnails(str(song, "id"))),
                "chartEntryMetadata", position);
    }

    /** This week's place of entry i, last week's (unless it is new) and its weeks on the chart. */
    private static JsonObject position(JsonArray entries, int i) {
        JsonObject entry = entries.get(i).getAsJsonObject();
        return obj("currentPosition", i + 1, "previousPosition", entry.get("prev"),
                "periodsOnChart", entry.get("weeks"));
    }

    private JsonObject artist(String id) {
        JsonObject artist = catalogue.artists.get(id);
        if (artist == null) return null;
        List<Object> tracks = new ArrayList<>();
        List<JsonObject> songs = catalogue.songsOf(str(artist, "id"));
        for (int i = 0; i < songs.size(); i++) tracks.add(track(songs.get(i), obj("currentPosition", i + 1)));
        return obj("perspectiveMetadata", obj("entityId", id, "heroMetadata", obj("title", str(artist, "title"),
                        "heroBannerImageUrl", catalogue.thumbnailUrl(id, BANNER))),
                "trackTypes", arr(obj("trackViews", tracks)));
    }
}
