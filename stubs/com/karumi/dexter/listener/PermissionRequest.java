// Stand-in for Dexter's PermissionRequest, handed to the rationale callback.
package com.karumi.dexter.listener;

public class PermissionRequest {
}
