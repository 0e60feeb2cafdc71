/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves: an in-memory
 * tree read once from stubs/database.json, the server's content. Only the members the app calls.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final JSONObject root;

    private FirebaseDatabase(JSONObject root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try {
                instance = new FirebaseDatabase(new JSONObject(new String(
                        Files.readAllBytes(Paths.get("stubs/database.json")), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IllegalStateException("stubs/database.json can't be read", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(root.opt(path));
    }
}
