// Stand-in for Cloud Firestore (see FirebaseFirestore): one document's fields, mapped onto beans
// by their field names.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    final JsonObject fields;

    DocumentSnapshot(String id, JsonObject document) {
        this.id = id;
        if (document == null) {
            fields = null;
            return;
        }
        fields = new JsonObject();
        for (Map.Entry<String, JsonElement> field : document.entrySet()) {
            if (!field.getKey().startsWith("/")) fields.add(field.getKey(), field.getValue());
        }
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return fields != null;
    }

    public Map<String, Object> getData() {
        if (fields == null) return null;
        // Gson yields every number as Double; Firestore gives whole numbers as Long.
        return new Gson().fromJson(fields, new TypeToken<Map<String, Object>>() {}.getType());
    }

    public <T> T toObject(Class<T> type) {
        return fields == null ? null : new Gson().fromJson(fields, type);
    }
}
