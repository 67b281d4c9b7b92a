// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database): the
// database is one JSON tree read from the file named by the system property firebase.database.file,
// else the environment variable FIREBASE_DATABASE_FILE; with neither set the tree is empty.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /**
     * Reads the whole tree afresh, so a listener sees the file as it is when it is attached.
     * Objects become maps, arrays become maps keyed "0", "1", ..., whole numbers Long, others
     * Double; nulls and empty objects are dropped, since the real database stores neither.
     */
    static Object readTree() throws IOException {
        String name = System.getProperty("firebase.database.file");
        if (name == null || name.isEmpty()) {
            name = System.getenv("FIREBASE_DATABASE_FILE");
        }
        if (name == null || name.isEmpty()) {
            return null;
        }
        String text;
        try {
            text = new String(Files.readAllBytes(new File(name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IOException("Cannot read the database file " + name + " (" + e + ")", e);
        }
        try {
            JSONTokener tokener = new JSONTokener(text);
            Object json = tokener.nextValue();
            if (tokener.nextClean() != 0) {
                throw tokener.syntaxError("Unexpected text after the JSON value");
            }
            return fromJson(json);
        } catch (JSONException e) {
            // The parser's message ends with the whole text read; only the position is kept.
            String reason = String.valueOf(e.getMessage()).replaceFirst("(?s)( at character \\d+) of .*", "$1");
            throw new IOException("Malformed JSON in the database file " + name + ": " + reason, e);
        }
    }

    private static Object fromJson(Object json) throws JSONException {
        Map<String, Object> children = new LinkedHashMap<>();
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object child = fromJson(object.get(key));
                if (child != null) {
                    children.put(key, child);
                }
            }
        } else if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) {
                    children.put(String.valueOf(i), child);
                }
            }
        } else if (json == JSONObject.NULL) {
            return null;
        } else if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        } else if (json instanceof Number) {
            return ((Number) json).doubleValue();
        } else {
            return json;
        }
        return children.isEmpty() ? null : children;
    }
}
