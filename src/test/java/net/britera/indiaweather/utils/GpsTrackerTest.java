/*
 * Checks GpsTracker's provider order using Host to store fixes. With only a network fix a tracker
 * reports it. Once a GPS fix is also stored, a new tracker reports the GPS one even though the
 * network fix remains. Each getter gets its own tracker because a tracker reads the fixes when it
 * is made.
 */
package net.britera.indiaweather.utils;

import android.content.Context;
import android.location.LocationManager;

import net.britera.indiaweather.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GpsTrackerTest {

    @Test
    public void prefersGpsElseTheNetworkFix() {
        Context context = RuntimeEnvironment.getApplication();
        Host.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, 28.6, 77.2);
        assertEquals(28.6, new GpsTracker(context).getLatitude(), 0);
        assertEquals(77.2, new GpsTracker(context).getLongitude(), 0);

        Host.setLastKnownLocation(LocationManager.GPS_PROVIDER, 22.6, 88.4);
        assertEquals(22.6, new GpsTracker(context).getLatitude(), 0);
        assertEquals(88.4, new GpsTracker(context).getLongitude(), 0);
    }
}
