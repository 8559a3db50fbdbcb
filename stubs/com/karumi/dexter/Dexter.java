// Stand-in for the Dexter permission library: checks one permission through the framework and
// tells the listener it is granted, or, when it is not, that its rationale should be shown (the
// token's continuePermissionRequest then asks); else it asks the user (standin.PermissionScreen)
// and tells the listener the answer.
package com.karumi.dexter;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import standin.PermissionScreen;

public class Dexter {
    private final Activity activity;
    private String permission;
    private PermissionListener listener;

    private Dexter(Activity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermission(String permission) {
        this.permission = permission;
        return this;
    }

    public Dexter withListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void check() {
        Runnable ask = () -> PermissionScreen.ask(activity, permission, granted -> {
            if (granted) {
                listener.onPermissionGranted(new PermissionGrantedResponse());
            } else {
                listener.onPermissionDenied(new PermissionDeniedResponse());
            }
        });
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted(new PermissionGrantedResponse());
        } else if (activity.shouldShowRequestPermissionRationale(permission)) {
            listener.onPermissionRationaleShouldBeShown(new PermissionRequest(), new PermissionToken(ask));
        } else {
            ask.run();
        }
    }
}
