// Stand-in for the Realtime Database's Query: a path of the in-memory tree, ordered by key,
// optionally limited to its last children.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final int limitToLast;

    Query(FirebaseDatabase database, List<String> path, int limitToLast) {
        this.database = database;
        this.path = path;
        this.limitToLast = limitToLast;
    }

    public Query orderByKey() {
        return this;
    }

    /**
     * A limit of zero or less means no limit in this stub, whereas the real call throws
     * IllegalArgumentException.
     */
    public Query limitToLast(int limit) {
        return new Query(database, path, limit);
    }

    public void keepSynced(boolean keepSynced) {
        // The tree lives in memory, so every node is always in step.
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(new FirebaseDatabase.Listening(this, listener, true));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.Listening listening = new FirebaseDatabase.Listening(this, listener, false);
        database.listeners.add(listening);
        database.deliver(listening);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.removeIf(l -> l.listener == listener && l.query.path.equals(path));
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    DataSnapshot snapshot() {
        Object value = Values.copy(database.read(path));
        if (limitToLast > 0 && value instanceof Map) {
            Map<?, ?> children = (Map<?, ?>) value;
            Iterator<?> keys = new ArrayList<>(children.keySet()).iterator();
            for (int extra = children.size() - limitToLast; extra > 0; extra--) {
                children.remove(keys.next());
            }
        }
        return new DataSnapshot(getRef(), value);
    }
}
