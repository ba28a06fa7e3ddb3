package com.zalveren.freemusic.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON bodies of the youtubei requests.
 */
public class JsonBodyBuilder {

    /**
     * The body asking youtubei/v1/search for the page a continuation token stands for, as the web
     * client sends it.
     */
    public static String continuationBody(String token) {
        try {
            JSONObject client = new JSONObject().put("clientName", "WEB").put("clientVersion", "2.20200214.04.00");
            // The body has the form {"context":{"client":{…}},"continuation":token}.
            return new JSONObject().put("context", new JSONObject().put("client", client))
                    .put("continuation", token).toString();
        } catch (JSONException e) {
            // The keys are fixed, non-null literals, so put does not throw here.
            throw new IllegalStateException(e);
        }
    }
}
