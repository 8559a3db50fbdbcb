// Stand-in for Cloud Firestore's DocumentReference: reads and writes one in-memory document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        if (firestore.refusal(path) != null) {
            return Tasks.forException(firestore.refusal(path));
        }
        Map<String, Object> data = firestore.documents.get(path);
        return Tasks.forResult(new DocumentSnapshot(data == null ? null : new HashMap<>(data)));
    }

    public Task<Void> set(Map<String, ?> data) {
        if (firestore.refusal(path) != null) {
            return Tasks.forException(firestore.refusal(path));
        }
        firestore.documents.put(path, new HashMap<>(data));
        return Tasks.forResult(null);
    }

    public Task<Void> set(Map<String, ?> data, SetOptions options) {
        if (firestore.refusal(path) != null) {
            return Tasks.forException(firestore.refusal(path));
        }
        // Whatever the options, top-level fields are merged and nested maps replaced whole; a real
        // merge also merges nested maps field by field.
        firestore.documents.computeIfAbsent(path, p -> new HashMap<>()).putAll(data);
        return Tasks.forResult(null);
    }
}
