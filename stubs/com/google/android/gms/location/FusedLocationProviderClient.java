// Stand-in for Play services' FusedLocationProviderClient: a device is not rebuilt, so it answers
// with the framework LocationManager's last known fix (GPS, else network), or with no fix, on the
// caller's looper, unless the updates were removed first.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class FusedLocationProviderClient {
    private static final Set<LocationCallback> removed = Collections.newSetFromMap(new WeakHashMap<>());
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removed.remove(callback);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (fix == null) {
            fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        List<Location> locations = new ArrayList<>();
        if (fix != null) {
            locations.add(fix);
        }
        new Handler(looper).post(() -> {
            if (!removed.contains(callback)) {
                callback.onLocationResult(new LocationResult(locations));
            }
        });
    }

    public void removeLocationUpdates(LocationCallback callback) {
        removed.add(callback);
    }
}
