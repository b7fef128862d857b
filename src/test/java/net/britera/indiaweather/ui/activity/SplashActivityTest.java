/*
 * Robolectric tests of SplashActivity's path to MainActivity: the location permission request and
 * its answer, the provider check with its settings dialog, and the delay before MainActivity
 * opens. Providers and the grant are set through Host and the shadow application before the
 * activity is built. answer() plays the system's side of a permission request, and the main looper
 * clock is moved by hand so the delay can be measured.
 */
package net.britera.indiaweather.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;

import net.britera.indiaweather.R;
import net.britera.indiaweather.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The one permission the splash asks for. It is used both to grant the permission and as the
     * names in a permission answer.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Answers the pending permission request as Android does: the splash pauses under the
     * permission controller, gets its answer, then resumes. A grant is granted; null data is an
     * empty answer.
     */
    private static void answer(ActivityController<SplashActivity> controller, int[] results) {
        SplashActivity splash = controller.get();
        // The request appears as a started activity with the request-permissions action, so the
        // assertion fails if the splash asked for nothing.
        Intent request = shadowOf(splash).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // Pausing first mirrors the permission screen covering the splash, so the answer arrives
        // while the splash is paused and onResume runs after it.
        controller.pause();
        // Only the first result is looked at, and only a grant changes the application's
        // permission state; a denial leaves it ungranted.
        if (results != null && results[0] == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        // Null results give null data, which is delivered as an answer with no permissions and no
        // results.
        Intent data = results == null ? null : new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, LOCATION)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // RESULT_OK together with the original request intent routes the answer to the splash's
        // permission callback.
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, data);
        controller.resume();
    }

    @Test
    public void permissionDeniedStaysOnSplash() {
        Host.setProviders(true, true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        answer(controller, new int[]{PackageManager.PERMISSION_DENIED});
        // Three seconds of looper time is past the two-second delay, so a start of MainActivity
        // would have been recorded by now.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void grantedInTheDialogOpensMainOnce() {
        Host.setProviders(true, true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        answer(controller, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes what it returns, so a second null proves that the grant
        // started MainActivity exactly once.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void emptyPermissionAnswerAsksAgain() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        answer(controller, null);
        // answer() asserts that a request is pending each time, so the second call passes only if
        // the empty answer made the splash ask again.
        answer(controller, null);
        // The repeated request must keep request code 1 and ask for fine location only.
        assertEquals(1, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
        assertArrayEquals(LOCATION, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void grantedWithProviderOnOpensMainAfterTwoSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Host.setProviders(false, true);
        // The clock is noted before setup, so the two-second delay is measured from the resume.
        long resumed = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // setup() itself moves the clock on after onResume
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(resumed + 1999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash also finishes itself, so it is not left in the back stack behind
        // MainActivity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void providersOffAskToEnableLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // With permission granted but both providers off, the splash shows a dialog instead of
        // moving on.
        Host.setProviders(false, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.msg_location), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() runs anything the click posted to the main looper before the intent and dialog
        // state are checked.
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next.getAction());
        assertFalse(dialog.isShowing());
    }
}
