package net.britera.indiaweather.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GpsTrackerTest {

    private static void fix(LocationManager lm, String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(lm).setLastKnownLocation(provider, location);
    }

    @Test
    public void prefersGpsElseTheNetworkFix() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        fix(lm, LocationManager.NETWORK_PROVIDER, 28.6, 77.2);
        assertEquals(28.6, new GpsTracker(context).getLatitude(), 0);
        assertEquals(77.2, new GpsTracker(context).getLongitude(), 0);

        fix(lm, LocationManager.GPS_PROVIDER, 22.6, 88.4);
        assertEquals(22.6, new GpsTracker(context).getLatitude(), 0);
        assertEquals(88.4, new GpsTracker(context).getLongitude(), 0);
    }
}
