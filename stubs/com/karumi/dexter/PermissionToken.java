// Stand-in for Dexter's PermissionToken, handed to the rationale callback: continuing it asks the
// user for the permission.
package com.karumi.dexter;

public class PermissionToken {
    private final Runnable ask;

    PermissionToken(Runnable ask) {
        this.ask = ask;
    }

    public void continuePermissionRequest() {
        ask.run();
    }
}
