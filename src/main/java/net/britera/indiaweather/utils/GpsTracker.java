/*
 * Reads the position once, in the constructor, from the LocationManager's cached last fix, and
 * never asks for updates. A tracker is therefore a snapshot taken when it is made, and a new
 * instance is needed to see a newer fix.
 */
package net.britera.indiaweather.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device position from the last known location, GPS provider first, else the network
 * provider. Both stay 0.0 when neither has a location.
 */
public class GpsTracker {

    private double mLatitude;
    private double mLongitude;

    /**
     * The lint check is silenced here. getLastKnownLocation still needs the location permission to
     * have been granted before this runs, or it throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    public GpsTracker(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        if (location != null) {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
        }
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
