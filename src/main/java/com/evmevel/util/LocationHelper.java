package com.evmevel.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Location fixes for the screens that tag what the user sends with where they are.
 */
public class LocationHelper {

    private static final String TAG = LocationHelper.class.getSimpleName();
    /** A fix this much older than another counts as older. */
    private static final long TWO_MINUTES = 2 * 60 * 1000;

    /**
     * Starts network and GPS updates to callback; returns the listener to hand to removeUpdates, or
     * null when the device gives no location.
     */
    public static LocationListener requestUpdates(Context context, final LocationCallback callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = new LocationListener() {
            public void onLocationChanged(Location location) {
                callback.onLocation(location);
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };
        try {
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, 0, 0, listener);
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    callback.onLocation(last);
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "No location permission", e);
            return null;
        }
        return listener;
    }

    public static void removeUpdates(Context context, LocationListener listener) {
        if (listener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
        }
    }

    /**
     * Whether location is a better fix than current: current is null, or location is newer by two
     * minutes, or not older by two minutes and at least as accurate.
     */
    public static boolean isBetter(Location location, Location current) {
        if (current == null) {
            return true;
        }
        long age = location.getTime() - current.getTime();
        if (age > TWO_MINUTES) {
            return true;
        }
        if (age < -TWO_MINUTES) {
            return false;
        }
        return location.getAccuracy() <= current.getAccuracy();
    }
}
