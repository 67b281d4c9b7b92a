// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Cloud Firestore): documents are
// written as JSON files, <dir>/<collection>/<id>.json, where dir is the system property
// firebase.firestore.dir, else the environment variable FIREBASE_FIRESTORE_DIR, else target/firestore.
package com.google.firebase.firestore;

import java.io.File;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    // Looked up at each write, so a change of the setting takes effect at once.
    static File directory() {
        String dir = System.getProperty("firebase.firestore.dir");
        if (dir == null || dir.isEmpty()) {
            dir = System.getenv("FIREBASE_FIRESTORE_DIR");
        }
        if (dir == null || dir.isEmpty()) {
            dir = "target/firestore";
        }
        return new File(dir);
    }
}
