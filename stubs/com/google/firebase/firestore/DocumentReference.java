// Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore): one JSON file,
// <dir>/<collection>/<id>.json.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.Timestamp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class DocumentReference {
    private final String collectionPath;
    private final String id;

    DocumentReference(String collectionPath, String id) {
        this.collectionPath = collectionPath;
        this.id = id;
    }

    /**
     * Writes the object's properties (a Map, or a bean's public getters and public fields) as
     * the document, replacing any earlier one. The write is done before this returns; the task
     * fails with the exception when the file cannot be written. Listeners added to the task
     * without an executor run on the main thread.
     */
    public Task<Void> set(Object data) {
        String json = CustomClassMapper.toJson(data, Timestamp.now());
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            File folder = new File(FirebaseFirestore.directory(), collectionPath);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create folder " + folder);
            }
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, id + ".json")), StandardCharsets.UTF_8)) {
                writer.write(json);
            }
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
