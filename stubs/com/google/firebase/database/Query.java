// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database): a location, read
// from the JSON tree of FirebaseDatabase, with an optional ordering of its children.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Query {
    final List<String> path;
    final String orderByChild;
    /** Posts every delivery, keyed by its listener, so that removeEventListener can drop it. */
    private static Handler mainHandler;

    Query(List<String> path, String orderByChild) {
        this.path = path;
        this.orderByChild = orderByChild;
    }

    /**
     * Children are sorted by the value of their child at this key, as the real database sorts:
     * those without it first, then false, true, numbers, strings by text, objects; ties by key.
     */
    public Query orderByChild(String path) {
        return new Query(this.path, path);
    }

    /**
     * Nothing to do: there is no server and no cache here, each listener reads the file itself.
     */
    public void keepSynced(boolean keepSynced) {
    }

    /**
     * Reads the tree now and calls the listener on the main thread with the value at this
     * location (an empty snapshot where there is none), or onCancelled when the file cannot be
     * read or parsed. The file is not watched, so there is no later call.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        deliver(listener);
        return listener;
    }

    /**
     * The listener gets no further call: a delivery posted for it and not yet run is dropped.
     */
    public void removeEventListener(ValueEventListener listener) {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(listener);
        }
    }

    /**
     * The same single call as addValueEventListener, the file not being watched.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    private void deliver(final ValueEventListener listener) {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        Object value;
        try {
            value = FirebaseDatabase.readTree();
        } catch (IOException e) {
            final DatabaseError error = new DatabaseError(e.getMessage());
            mainHandler.postAtTime(() -> listener.onCancelled(error), listener, SystemClock.uptimeMillis());
            return;
        }
        for (String segment : path) {
            value = DataSnapshot.childValue(value, segment);
        }
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        final DataSnapshot snapshot = new DataSnapshot(key, value, orderByChild);
        mainHandler.postAtTime(() -> listener.onDataChange(snapshot), listener, SystemClock.uptimeMillis());
    }

    static List<String> segments(List<String> base, String path) {
        List<String> result = new ArrayList<>(base);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                result.add(segment);
            }
        }
        return result;
    }
}
