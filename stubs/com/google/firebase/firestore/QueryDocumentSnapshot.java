// Stand-in for Cloud Firestore (see FirebaseFirestore): a document found by a query.
package com.google.firebase.firestore;

import com.google.gson.JsonObject;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, JsonObject document) {
        super(id, document);
    }
}
