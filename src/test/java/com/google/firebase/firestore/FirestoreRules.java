// Test side: makes the Firestore stand-in refuse a path, as the real service's rules would.
package com.google.firebase.firestore;

public final class FirestoreRules {
    private FirestoreRules() {
    }

    public static void refuse(String path) {
        FirebaseFirestore.getInstance().refused.add(path);
    }
}
