// Stand-in for the Realtime Database's DatabaseReference: writes to the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, 0);
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        if (database.refusal(path) != null) {
            return Tasks.forException(new Exception(database.refusal(path).getMessage()));
        }
        database.write(path, Values.toStored(value));
        return Tasks.forResult(null);
    }

    public void setValue(Object value, CompletionListener listener) {
        setValue(value).addOnSuccessListener(unused -> listener.onComplete(null, this))
                .addOnFailureListener(e -> listener.onComplete(database.refusal(path), this));
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        for (String key : update.keySet()) {
            if (database.refusal(child(key).path) != null) {
                return Tasks.forException(new Exception(database.refusal(child(key).path).getMessage()));
            }
        }
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            // Each key is written by its own setValue, so a listener above these paths gets one
            // value event per key; the real update is one atomic change.
            child(entry.getKey()).setValue(entry.getValue());
        }
        return Tasks.forResult(null);
    }
}
