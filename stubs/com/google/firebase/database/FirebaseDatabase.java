// Stand-in for the Firebase Realtime Database: one tree per process, kept in memory. Children are
// ordered by key (integer keys first, numerically, then the others as strings). Listeners are
// called on the main thread after the call that wrote or listened has returned. As the real
// service's security rules do, it refuses reads and writes under the paths in `refused`
// ("a/b", empty unless a test fills it): a read is cancelled, a write fails.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class FirebaseDatabase {
    private static final Map<Object, FirebaseDatabase> INSTANCES = new WeakHashMap<>();
    Object root;
    final List<Listening> listeners = new ArrayList<>();
    final Set<String> refused = new HashSet<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        return INSTANCES.computeIfAbsent(ActivityThread.currentApplication(), app -> new FirebaseDatabase());
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** The refusal for a path under a refused one, else null. */
    DatabaseError refusal(List<String> path) {
        String joined = String.join("/", path);
        for (String prefix : refused) {
            if (joined.equals(prefix) || joined.startsWith(prefix + "/")) {
                return new DatabaseError("Permission denied");
            }
        }
        return null;
    }

    /** The stored value at a path, or null. */
    Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Stores a converted value (null removes it), drops emptied parents and tells the listeners. */
    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        if (path.isEmpty()) {
            root = value;
        } else {
            if (!(root instanceof Map)) {
                root = Values.newNode();
            }
            List<Map<String, Object>> chain = new ArrayList<>();
            Map<String, Object> node = (Map<String, Object>) root;
            for (String key : path.subList(0, path.size() - 1)) {
                chain.add(node);
                Object next = node.get(key);
                if (!(next instanceof Map)) {
                    next = Values.newNode();
                    node.put(key, next);
                }
                node = (Map<String, Object>) next;
            }
            String last = path.get(path.size() - 1);
            if (value == null) {
                node.remove(last);
                for (int i = chain.size() - 1; i >= 0 && node.isEmpty(); i--) {
                    chain.get(i).remove(path.get(i));
                    node = chain.get(i);
                }
                if (((Map<?, ?>) root).isEmpty()) {
                    root = null;
                }
            } else {
                node.put(last, value);
            }
        }
        for (Listening listening : new ArrayList<>(listeners)) {
            List<String> listened = listening.query.path;
            int common = Math.min(listened.size(), path.size());
            if (listened.subList(0, common).equals(path.subList(0, common))) {
                deliver(listening);
            }
        }
    }

    /** Posts the query's value, as it is when the post runs, to a listener still registered. */
    void deliver(Listening listening) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DatabaseError refusal = refusal(listening.query.path);
            if (refusal != null) {
                listeners.remove(listening);
                listening.listener.onCancelled(refusal);
            } else if (listening.once || listeners.contains(listening)) {
                listening.listener.onDataChange(listening.query.snapshot());
            }
        });
    }

    /** A listener on a query: once for a single value event, else until removed. */
    static final class Listening {
        final Query query;
        final ValueEventListener listener;
        final boolean once;

        Listening(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }
}
