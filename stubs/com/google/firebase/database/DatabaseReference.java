// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database): a path
// in the JSON tree of FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        this(Query.segments(new ArrayList<>(), path));
    }

    private DatabaseReference(List<String> path) {
        super(path, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(Query.segments(path, pathString));
    }
}
