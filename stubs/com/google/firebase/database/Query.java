/*
 * Stand-in for the Firebase client's Query: orders a node's children by a numeric child, then by
 * key, keeps the first ones, and posts the result to the main thread as the real client does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Query {
    final Object node;
    private final String orderBy;
    private final int limit;

    Query(Object node, String orderBy, int limit) {
        this.node = node;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    public Query orderByChild(String path) {
        return new Query(node, path, limit);
    }

    public Query limitToFirst(int limit) {
        return new Query(node, orderBy, limit);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JSONObject children = node == null ? new JSONObject() : (JSONObject) node;
        List<String> keys = new ArrayList<>();
        children.keys().forEachRemaining(keys::add);
        keys.sort(Comparator.comparingDouble((String key) -> children.optJSONObject(key).optDouble(orderBy))
                .thenComparing(Comparator.naturalOrder()));
        JSONArray result = new JSONArray();
        for (String key : keys.subList(0, Math.min(limit, keys.size()))) result.put(children.opt(key));
        DataSnapshot snapshot = new DataSnapshot(result);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
