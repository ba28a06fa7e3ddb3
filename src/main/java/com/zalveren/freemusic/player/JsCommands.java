package com.zalveren.freemusic.player;

/**
 * Builds "javascript:" URLs that call functions defined in PlayerHtmlTemplate. Each function name
 * here must match the one in that page.
 */
public class JsCommands {

    public static String loadNextVideoCommand(String videoId) {
        // Escape the id so it cannot break out of the JavaScript string literal
        String safeId = videoId == null ? null : videoId.replace("\\", "\\\\").replace("\"", "\\\"");
        // A null id gives the literal text null inside the quotes.
        return "javascript:loadNextVideo(\"" + safeId + "\")";
    }

    public static String seekToCommand(int progress) {
        return "javascript:seekTo(" + progress + ")";
    }

    public static String pauseVideoCommand() {
        return "javascript:pauseVideo()";
    }

    public static String playVideoCommand() {
        return "javascript:playVideo()";
    }
}
