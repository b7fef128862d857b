/*
 * Robolectric tests of MainActivity. Each test builds the activity with setup(), which runs
 * create, start and resume. Host.waitUntil then lets the main looper and real time run until the
 * background loading has shown its result. Views are read by id and compared with fixed
 * expectations. One test feeds JSON straight into the private setWeatherData by reflection, and
 * the shadow activity records started intents instead of launching them.
 */
package net.britera.indiaweather.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.britera.indiaweather.R;
import net.britera.indiaweather.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import standin.StandInServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Picasso is reset first, so each test gets a fresh instance bound to its own application.
        // The given position becomes the last GPS fix, with permission granted and only GPS
        // enabled.
        Host.setUpPicasso();
        Host.setPosition(22.6, 88.4);
    }

    /**
     * Reads a view's current text by id; a view that is not a TextView fails with
     * ClassCastException.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheWeatherOfTheNearestStation() throws Exception {
        // The servers are started before the activity is built, so they are already running when
        // the requests made during setup() go out.
        StandInServers.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView icon = main.findViewById(R.id.img_weather);
        // A drawable in the weather icon is the signal that loading has finished, so the text
        // assertions below run only after the app has filled the screen.
        Host.waitUntil(() -> icon.getDrawable() != null);

        SimpleDateFormat today = new SimpleDateFormat("EEEE, dd MMM");
        // The expected day is formatted in the Asia/Kolkata zone, so the assertion does not depend
        // on the JVM's default time zone.
        today.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals("Kolkata, West Bengal, India.", text(main, R.id.txt_location));
        assertEquals(today.format(new Date()), text(main, R.id.txt_today));
        assertEquals("27.4", text(main, R.id.txt_temprature));
        assertEquals("Haze", text(main, R.id.txt_weather_description));
        assertEquals("29°", text(main, R.id.txt_high_temp));
        assertEquals("17.5°", text(main, R.id.txt_low_temp));
        assertEquals("7.4", text(main, R.id.txt_wind_speed));
        assertEquals("North", text(main, R.id.txt_wind_direction));
        assertNotNull(main.findViewById(R.id.img_background).getBackground());
        assertEquals(View.GONE, main.findViewById(R.id.ll_loading).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_view_satellite_image).getVisibility());
    }

    @Test
    public void noConnectionShowsReload() throws Exception {
        // With the servers stopped before the activity is built, the test waits for the reload
        // view rather than a fixed time. It then expects the satellite button to stay hidden.
        StandInServers.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View reload = main.findViewById(R.id.ll_reload);
        Host.waitUntil(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.btn_view_satellite_image).getVisibility());
    }

    @Test
    public void backgroundFollowsTheFeedTimeInIndia() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setWeatherData is private, so it is looked up and opened by reflection; it takes the
        // whole feed JSON as one string.
        Method setWeatherData = MainActivity.class.getDeclaredMethod("setWeatherData", String.class);
        setWeatherData.setAccessible(true);
        // Each pair is a feed time of day and the background expected for it. 05:00 and 23:00 give
        // night, 05:01 gives morning, 17:00 is still afternoon and 17:01 is evening, which pins
        // both sides of each boundary.
        String[][] cases = {{"05:00", "bg_night"}, {"23:00", "bg_night"}, {"05:01", "bg_morning"},
                {"17:00", "bg_afternoon"}, {"17:01", "bg_evening"}};
        for (String[] c : cases) {
            // Only the clock part of feedCreation changes between cases, always at +05:30, so the
            // background depends only on the time in India; every other field stays fixed.
            setWeatherData.invoke(main, "{\"observations\":{\"location\":[{\"observation\":[{"
                    + "\"city\":\"Pune\",\"state\":\"Maharashtra\",\"country\":\"India\",\"temperature\":20,"
                    + "\"description\":\"Clear\",\"highTemperature\":25,\"lowTemperature\":12,\"windSpeed\":3,"
                    + "\"windDesc\":\"East\",\"iconLink\":\"file:///none.png\"}]}]},"
                    + "\"feedCreation\":\"2026-12-15T" + c[0] + ":00.000+05:30\"}");
            // getCreatedFromResId gives the drawable resource the background was made from, and
            // its entry name is compared. The case's time serves as the assertion message.
            int background = shadowOf(main.findViewById(R.id.img_background).getBackground()).getCreatedFromResId();
            assertEquals(c[0], c[1], main.getResources().getResourceEntryName(background));
        }
    }

    @Test
    public void bannerEndsWithTheScreen() {
        // setup() leaves the activity resumed, and while it lives the banner view is a TextView
        // showing Ad.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView banner = controller.get().findViewById(R.id.adView);
        assertEquals("Ad", banner.getText().toString());
        // Pausing, stopping and destroying the activity must empty the banner's text, so the ad
        // ends together with the screen.
        controller.pause().stop().destroy();
        assertEquals("", banner.getText().toString());
    }

    @Test
    public void buttonOpensSatelliteImages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // performClick runs the listener synchronously. The shadow then holds the started intent
        // instead of launching it, and only its target class is checked.
        main.findViewById(R.id.btn_view_satellite_image).performClick();
        assertEquals(SatelliteImagesActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
