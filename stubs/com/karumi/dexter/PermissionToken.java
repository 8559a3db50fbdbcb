// Stand-in for Dexter's PermissionToken, handed to the rationale callback.
package com.karumi.dexter;

public class PermissionToken {
    PermissionToken() {
    }
}
