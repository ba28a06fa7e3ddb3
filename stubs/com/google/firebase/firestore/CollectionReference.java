// Stand-in for Cloud Firestore (see FirebaseFirestore): a collection of the data file.
package com.google.firebase.firestore;

import com.google.gson.JsonObject;

public class CollectionReference extends Query {
    CollectionReference(JsonObject parent, String id) {
        super(parent.has(id) ? parent.getAsJsonObject(id) : new JsonObject(), null, Direction.ASCENDING, -1, null);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(documents, id);
    }
}
