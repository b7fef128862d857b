/*
 * The host's part of running the app under Robolectric, as Android does it: the device position,
 * Picasso's content provider (which Robolectric does not create from the manifest), and time
 * passing on the main looper while background work ends.
 */
package net.britera.indiaweather.host;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Static helpers only. The private constructor keeps it from being instantiated, and every method
 * acts on the current Robolectric application.
 */
public final class Host {

    private Host() {
    }

    /** A new process starts with no Picasso: drop the one an earlier run in this JVM made. */
    public static void setUpPicasso() throws ReflectiveOperationException {
        // Picasso keeps its default instance in the private static field singleton. Clearing it by
        // reflection makes Picasso.get() build a new one for this application instead of reusing
        // one tied to an earlier test's context.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // The authority is the application id followed by .com.squareup.picasso, as the library's
        // manifest entry declares it. Creating the provider gives Picasso the context that
        // Picasso.get() needs.
        Robolectric.setupContentProvider(PicassoProvider.class,
                "net.britera.indiaweather.com.squareup.picasso");
    }

    /** Location permission granted, only the GPS provider on, and its last fix at this position. */
    public static void setPosition(double latitude, double longitude) {
        // The grant goes onto the shadow application. Providers are set before the fix, so GPS is
        // the only enabled provider and the one holding it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setProviders(true, false);
        setLastKnownLocation(LocationManager.GPS_PROVIDER, latitude, longitude);
    }

    /**
     * Both flags are always written, so each call fully replaces the previous provider state.
     */
    public static void setProviders(boolean gps, boolean network) {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
    }

    /**
     * Stores a fix for this provider only; any fix already stored for the other provider stays,
     * which GpsTrackerTest relies on.
     */
    public static void setLastKnownLocation(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(locationManager()).setLastKnownLocation(provider, location);
    }

    /**
     * Looked up again on every call, so it always belongs to the current test's application.
     */
    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Lets the main looper run, and real time pass, until done holds; fails after 20 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The 20 s limit is wall-clock time. Each round idles 50 ms of looper time, running due
        // callbacks, then sleeps 20 ms of real time so background threads can post results. For
        // example, a condition met after three rounds returns after about 60 ms of real time and
        // 150 ms of looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
