// Stand-in for Cloud Firestore: no Firebase project here. Reads documents and collections from the
// data file stubs/data/firestore.json (on the classpath as stubdata/firestore.json), where a
// collection is an object of documents by id and a key starting with "/" inside a document holds
// one of its subcollections. Results arrive through the real gms Tasks on the main thread.
// disableNetwork() makes every read fail until enableNetwork(), as a read that must reach the
// server does while the client is offline.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    final JsonObject root;
    private boolean offline;

    private FirebaseFirestore(JsonObject root) {
        this.root = root;
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore(new JsonParser().parse(new InputStreamReader(
                    FirebaseFirestore.class.getClassLoader().getResourceAsStream("stubdata/firestore.json"),
                    StandardCharsets.UTF_8)).getAsJsonObject());
        }
        return instance;
    }

    public Task<Void> disableNetwork() {
        offline = true;
        return Tasks.forResult(null);
    }

    public Task<Void> enableNetwork() {
        offline = false;
        return Tasks.forResult(null);
    }

    static void read() {
        if (getInstance().offline) throw new IllegalStateException("Failed to get documents because the client is offline.");
    }

    /**
     * Unlike Firestore, the path is taken as one collection id, so a path such as "a/b/c" is not
     * split into subcollections.
     */
    public CollectionReference collection(String path) {
        return new CollectionReference(root, path);
    }
}
