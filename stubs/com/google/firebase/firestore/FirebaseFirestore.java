// Stand-in for Cloud Firestore: the documents of one process, kept in memory by path
// ("collection/document"). As the real service's security rules do, it refuses reads and writes
// under the paths in `refused` (empty unless a test fills it).
package com.google.firebase.firestore;

import android.app.ActivityThread;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class FirebaseFirestore {
    private static final Map<Object, FirebaseFirestore> INSTANCES = new WeakHashMap<>();
    final Map<String, Map<String, Object>> documents = new HashMap<>();
    final Set<String> refused = new HashSet<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        return INSTANCES.computeIfAbsent(ActivityThread.currentApplication(), app -> new FirebaseFirestore());
    }

    /** The refusal for a document under a refused path, else null. */
    Exception refusal(String path) {
        for (String prefix : refused) {
            if (path.equals(prefix) || path.startsWith(prefix + "/")) {
                return new Exception("PERMISSION_DENIED: Missing or insufficient permissions.");
            }
        }
        return null;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public DocumentReference document(String path) {
        return new DocumentReference(this, path);
    }
}
