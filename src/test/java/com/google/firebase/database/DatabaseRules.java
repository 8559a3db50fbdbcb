// Test side: makes the Realtime Database stand-in refuse a path, as the real service's rules would.
package com.google.firebase.database;

public final class DatabaseRules {
    private DatabaseRules() {
    }

    public static void refuse(String path) {
        FirebaseDatabase.getInstance().refused.add(path);
    }
}
