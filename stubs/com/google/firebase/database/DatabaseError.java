// Stand-in for the Realtime Database's DatabaseError. The in-memory tree refuses no write, so
// the app meets none; it exists for the callbacks' signatures.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
