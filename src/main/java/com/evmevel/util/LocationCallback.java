package com.evmevel.util;

import android.location.Location;

/**
 * Receives the device's location fixes started through LocationHelper.requestUpdates.
 */
public interface LocationCallback {

    void onLocation(Location location);
}
