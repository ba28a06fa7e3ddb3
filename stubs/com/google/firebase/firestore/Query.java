// Stand-in for Cloud Firestore (see FirebaseFirestore): orderBy, limit and startAfter with their
// real effect; as in Firestore, ordering by a field leaves out the documents that lack it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final JsonObject documents;
    private final String orderField;
    private final Direction direction;
    private final long limit;
    private final DocumentSnapshot after;

    Query(JsonObject documents, String orderField, Direction direction, long limit, DocumentSnapshot after) {
        this.documents = documents;
        this.orderField = orderField;
        this.direction = direction;
        this.limit = limit;
        this.after = after;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(documents, field, direction, limit, after);
    }

    /**
     * A zero limit gives an empty page and a negative one every document in this stub, while
     * Firestore rejects any limit that is not positive.
     */
    public Query limit(long limit) {
        return new Query(documents, orderField, direction, limit, after);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(documents, orderField, direction, limit, snapshot);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.call(new Callable<QuerySnapshot>() {
            @Override
            public QuerySnapshot call() {
                FirebaseFirestore.read();
                return new QuerySnapshot(run());
            }
        });
    }

    private List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, JsonElement> document : documents.entrySet()) {
            QueryDocumentSnapshot snapshot = new QueryDocumentSnapshot(document.getKey(), document.getValue().getAsJsonObject());
            if (orderField == null || snapshot.fields.has(orderField)) found.add(snapshot);
        }
        Comparator<DocumentSnapshot> order = new Comparator<DocumentSnapshot>() {
            @Override
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                int byField = orderField == null ? 0 : compareValues(a.fields.get(orderField), b.fields.get(orderField));
                if (direction == Direction.DESCENDING) byField = -byField;
                return byField != 0 ? byField : a.getId().compareTo(b.getId());
            }
        };
        Collections.sort(found, order);
        List<QueryDocumentSnapshot> page = new ArrayList<>();
        for (QueryDocumentSnapshot snapshot : found) {
            if (after != null && order.compare(snapshot, after) <= 0) continue;
            if (limit >= 0 && page.size() >= limit) break;
            page.add(snapshot);
        }
        return page;
    }

    /**
     * Anything but two numbers is compared as text in this stub, whereas Firestore orders values
     * by type first (booleans, numbers, timestamps, strings and so on).
     */
    private static int compareValues(JsonElement a, JsonElement b) {
        if (a.isJsonPrimitive() && b.isJsonPrimitive()) {
            JsonPrimitive x = a.getAsJsonPrimitive(), y = b.getAsJsonPrimitive();
            if (x.isNumber() && y.isNumber()) return Double.compare(x.getAsDouble(), y.getAsDouble());
            return x.getAsString().compareTo(y.getAsString());
        }
        return a.toString().compareTo(b.toString());
    }
}
