// Stand-in for com.google.firebase.firestore.CollectionReference (Cloud Firestore): a folder of
// JSON documents under FirebaseFirestore's directory.
package com.google.firebase.firestore;

import java.security.SecureRandom;

public class CollectionReference {
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    /**
     * A new document with a generated 20-character id, as the real library makes them.
     */
    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return new DocumentReference(path, id.toString());
    }
}
