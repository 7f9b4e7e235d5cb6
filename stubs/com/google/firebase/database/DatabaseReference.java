/*
 * Stand-in for the Firebase Realtime Database client: a path into the JSON document that
 * FirebaseDatabase names. Each listener gets the node at that path, posted to the main Looper, as
 * the real service delivers it; a document that can't be read reaches onCancelled. A listener
 * removed before its delivery runs gets nothing.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    /** The path that each attached listener listens at. */
    private static final Map<ValueEventListener, String> LISTENING = new HashMap<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * The document is a local file already, so there is nothing to keep synced.
     */
    public void keepSynced(boolean keepSynced) {
    }

    /**
     * Delivers one snapshot, read when the listener is attached, whereas the real client calls
     * again on each later change.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        LISTENING.put(listener, path);
        try {
            DataSnapshot snapshot = new DataSnapshot(read());
            main.post(() -> {
                if (path.equals(LISTENING.get(listener))) listener.onDataChange(snapshot);
            });
        } catch (IOException | JSONException e) {
            main.post(() -> {
                if (path.equals(LISTENING.get(listener))) listener.onCancelled(new DatabaseError());
            });
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        LISTENING.remove(listener, path);
    }

    /**
     * Walks the path from the document's root; a missing node is null.
     */
    private Object read() throws IOException, JSONException {
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY, "stubs/sample-data.json");
        Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (String key : path.split("/")) {
            if (node instanceof JSONObject) node = ((JSONObject) node).opt(key);
            else if (node instanceof JSONArray && key.matches("\\d+")) node = ((JSONArray) node).opt(Integer.parseInt(key));
            else node = null;
        }
        return node;
    }
}
