/* Stand-in for the Firebase client's DatabaseReference: a node of the in-memory tree. */
package com.google.firebase.database;

import org.json.JSONObject;

public class DatabaseReference extends Query {
    DatabaseReference(Object node) {
        super(node, null, Integer.MAX_VALUE);
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(((JSONObject) node).opt(key));
    }
}
