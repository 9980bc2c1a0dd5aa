package com.velvara.velvara.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Location listener whose callbacks do nothing, so a subclass overrides only the ones it needs.
 */
public abstract class LocationListenerAdaptor implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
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
}
