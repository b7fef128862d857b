/*
 * Holds app-wide values: coordinates MainActivity fills from GPS before building its weather
 * request, HH:mm boundaries for its background, and the location permission list.
 */
package net.britera.indiaweather.app;

import android.Manifest;

public class Constants {

    public static double LONGITUDE = 0.0;
    public static double LATITUDE = 0.0;

    public static String timeMorning = "05:00";
    public static String timeAfterNoon = "12:00";
    public static String timeEvening = "17:00";
    public static String timeNight = "20:00";

    public interface Permissions {

        String[] mLocationPermission = {Manifest.permission.ACCESS_FINE_LOCATION};
    }

}
