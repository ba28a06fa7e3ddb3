// Stand-in for Cloud Firestore (see FirebaseFirestore): a document of the data file.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

public class DocumentReference {
    private final JsonObject collection;
    private final String id;

    DocumentReference(JsonObject collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public CollectionReference collection(String path) {
        JsonObject data = collection.has(id) ? collection.getAsJsonObject(id) : new JsonObject();
        return new CollectionReference(data, "/" + path);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.call(new Callable<DocumentSnapshot>() {
            @Override
            public DocumentSnapshot call() {
                // Fails the task with IllegalStateException; the SDK, offline, fails with
                // FirebaseFirestoreException or answers from its cache.
                FirebaseFirestore.read();
                return new DocumentSnapshot(id, collection.has(id) ? collection.getAsJsonObject(id) : null);
            }
        });
    }
}
