/*
 * Turns a callback-wrapped suggestion reply into at most ten strings. Text outside the first ( and
 * last ) is cut off, element 1 of the remaining JSON array is read as a list of arrays, and
 * element 0 of each is kept. Example: cb(["q",[["a",0],["b",0]]]) yields a and b. Empty input
 * returns an empty list, and a parse failure is logged and returns what was collected so far.
 */
package com.zalveren.freemusic.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SuggestionParser {

    public static List<String> parseSuggestions(String responseBody) {
        List<String> suggestions = new ArrayList<>();
        if (TextUtils.isEmpty(responseBody)) {
            return suggestions;
        }
        try {
            int openBracketIndex = responseBody.indexOf("(");
            int closeBracketIndex = responseBody.lastIndexOf(")");
            // Without parentheses both indexes are -1, substring(0, -1) throws, and the empty list
            // is returned.
            responseBody = responseBody.substring(openBracketIndex + 1, closeBracketIndex);
            JSONArray jsonArray = new JSONArray(responseBody);
            JSONArray suggestionsArray = jsonArray.getJSONArray(1);
            for (int i = 0; i < Math.min(10, suggestionsArray.length()); i++) {
                JSONArray suggestionArray = suggestionsArray.getJSONArray(i);
                suggestions.add(suggestionArray.get(0).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suggestions;
    }
}
