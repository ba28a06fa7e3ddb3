// Stand-in for the YouTube servers the app calls, none of which can be reached here: the Data API
// v3, the charts service, the www.youtube.com results page with its continuations, the search
// suggestions and the thumbnail host. One HTTP server on 127.0.0.1 (the JDK's
// com.sun.net.httpserver) answers them all, computed from the catalogue stubs/data/youtube.json.
// start() is called by the start command and by the tests that need it.
package com.google.youtube.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalveren.freemusic.util.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouTubeStandIn {
    private static String base;

    /** Starts the server once, on a free port, points ApiUrls at it and returns its base URL. */
    public static synchronized String start() {
        if (base == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                Catalogue catalogue = new Catalogue(url);
                route(server, "/youtube/v3/", new DataApi(catalogue));
                route(server, "/youtubei/v1/browse", new ChartsService(catalogue));
                SearchPages searchPages = new SearchPages(catalogue);
                route(server, "/results", searchPages);
                route(server, "/youtubei/v1/search", searchPages);
                route(server, "/complete/search", exchange -> suggest(exchange, catalogue));
                byte[] thumbnail = read(YouTubeStandIn.class.getClassLoader().getResourceAsStream("stubdata/youtube-thumbnail.png"));
                // Every thumbnail path gets this same picture, where the real thumbnail host
                // serves each video's own.
                route(server, "/vi/", exchange -> send(exchange, 200, "image/png", thumbnail));
                server.start();
                base = url;
            } catch (IOException e) {
                throw new IllegalStateException("the YouTube stand-in could not start", e);
            }
        }
        ApiUrls.pointAt(base);
        return base;
    }

    private static void route(HttpServer server, String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                error(exchange, 500, "backendError", String.valueOf(e));
            }
        });
    }

    /**
     * The suggestion service: up to ten of the catalogue's titles holding the typed text, those
     * starting with it first, as the JSONP call callback(["text", [["suggestion", 0], ...], {}]).
     */
    private static void suggest(HttpExchange exchange, Catalogue catalogue) throws IOException {
        Map<String, String> query = query(exchange);
        String typed = query.containsKey("q") ? query.get("q").trim().toLowerCase() : "";
        List<String> starting = new ArrayList<>();
        List<String> holding = new ArrayList<>();
        if (!typed.isEmpty()) {
            for (String title : catalogue.titles()) {
                if (title.startsWith(typed)) starting.add(title);
                else if (title.contains(typed)) holding.add(title);
            }
        }
        starting.addAll(holding);
        List<Object> suggestions = new ArrayList<>();
        for (String title : starting.subList(0, Math.min(10, starting.size()))) suggestions.add(arr(title, 0));
        String callback = query.containsKey("jsonp") ? query.get("jsonp") : "window.google.ac.h";
        String body = callback + "(" + arr(query.get("q"), suggestions, obj("k", 1)) + ")";
        send(exchange, 200, "text/javascript; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object of the keys and values given in turn; a null value leaves its key out. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) object.add((String) keysAndValues[i], json(keysAndValues[i + 1]));
        }
        return object;
    }

    static JsonArray arr(Object... values) {
        return (JsonArray) json(Arrays.asList(values));
    }

    static JsonElement json(Object value) {
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof List) {
            JsonArray array = new JsonArray();
            for (Object element : (List<?>) value) array.add(json(element));
            return array;
        }
        return new JsonPrimitive(String.valueOf(value));
    }

    /** The parameters of a URL's query or of a form-encoded text. */
    static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null) return params;
        try {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    static Map<String, String> query(HttpExchange exchange) {
        return params(exchange.getRequestURI().getRawQuery());
    }

    static JsonObject body(HttpExchange exchange) throws IOException {
        return new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static void sendJson(HttpExchange exchange, int status, JsonElement answer) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An error in the shape Google's APIs give it. */
    static void error(HttpExchange exchange, int status, String reason, String message) throws IOException {
        sendJson(exchange, status, obj("error", obj("code", status, "message", message,
                "errors", arr(obj("reason", reason, "message", message)))));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
