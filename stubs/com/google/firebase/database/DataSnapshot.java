/* Stand-in for the Firebase client's DataSnapshot: a value of the in-memory tree. */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Firebase, whose getValue gives Map, List or plain values, this stub hands back org.json
 * objects, and getChildren works only on a JSONArray.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(((JSONObject) value).opt(key));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (int i = 0; i < ((JSONArray) value).length(); i++) children.add(new DataSnapshot(((JSONArray) value).opt(i)));
        return children;
    }

    public Object getValue() {
        return value;
    }
}
