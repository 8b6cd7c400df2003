// Stand-in for Firebase Realtime Database (not served): it reads one JSON document from the file
// named by the system property "firebase.database" and answers listeners from it on the main
// looper; a missing or unreadable file gives onCancelled.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

public class Query {
    final String path;

    Query(String path) {
        this.path = path;
    }

    /** Children come in key order in any case: the document's objects are read into sorted maps. */
    public Query orderByKey() {
        return this;
    }

    /**
     * Answers once from the file; Firebase calls onDataChange again on every later change.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Object value;
        try {
            String file = System.getProperty("firebase.database");
            Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
                }
            }
            value = node;
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onCancelled(new DatabaseError(e.toString())));
            return listener;
        }
        DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
        return listener;
    }
}
