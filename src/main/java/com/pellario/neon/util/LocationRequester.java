package com.pellario.neon.util;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the platform once for the device's location: a recent known fix at once, or else the first
 * update of the enabled providers. Without a fix in time, or without the permission, it fails.
 * Subclasses take the answer under onLocationFound or onLocation; each hands on to the other.
 */
public abstract class LocationRequester {
    /** A known fix younger than this is used at once. */
    static final long MAX_AGE_MILLIS = 2 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean done;

    public void onLocationFound(Location location) {
        onLocation(location);
    }

    public void onLocation(Location location) {
        onLocationFound(location);
    }

    public abstract void onFailure();

    /** Requests the location; the answer comes on the main thread within timeoutMillis. */
    public void request(Context context, int timeoutMillis) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            finish(null);
            return;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            final Location last = manager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (best != null && System.currentTimeMillis() - best.getTime() < MAX_AGE_MILLIS) {
            finish(best);
            return;
        }
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this);
                finish(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.removeUpdates(listener);
                finish(null);
            }
        }, timeoutMillis);
    }

    private void finish(Location location) {
        if (done) {
            return;
        }
        done = true;
        if (location != null) {
            onLocationFound(location);
        } else {
            onFailure();
        }
    }
}
