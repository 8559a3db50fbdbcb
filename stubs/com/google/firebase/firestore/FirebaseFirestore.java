// Stand-in for Cloud Firestore: the documents of one process, kept in memory by path
// ("collection/document").
package com.google.firebase.firestore;

import android.app.ActivityThread;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseFirestore {
    private static final Map<Object, FirebaseFirestore> INSTANCES = new WeakHashMap<>();
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        return INSTANCES.computeIfAbsent(ActivityThread.currentApplication(), app -> new FirebaseFirestore());
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, path);
    }
}
