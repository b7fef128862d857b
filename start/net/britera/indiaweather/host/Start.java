/*
 * The start: runs the app under Robolectric, its host here. It launches SplashActivity as Android
 * does, with location permission granted, the GPS provider on and the position given as
 * -Dlatitude and -Dlongitude, follows each activity that the app starts, and prints what each
 * screen shows. The stand-in servers run unless -Dstandin=off; -Dstandin=weather leaves the
 * satellite images out. See the README.
 */
package net.britera.indiaweather.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.britera.indiaweather.R;
import net.britera.indiaweather.adapter.FragmentPagerAdapter;
import net.britera.indiaweather.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import standin.StandInServers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs as a single JUnit test so that Robolectric provides the Android environment. It prints to
 * standard output and asserts nothing, so it fails only on an exception or a Host.waitUntil
 * time-out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Any value other than off, including no property at all, starts the servers.
        if (!"off".equals(System.getProperty("standin"))) {
            StandInServers.start();
        }
        // Picasso and the position are set before the splash is built, so its first checks already
        // see a granted permission and an enabled GPS provider.
        Host.setUpPicasso();
        // Missing properties fall back to 22.57 and 88.36; a value that is not a number stops the
        // run with NumberFormatException.
        Host.setPosition(Double.parseDouble(System.getProperty("latitude", "22.57")),
                Double.parseDouble(System.getProperty("longitude", "88.36")));

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash is printed as it looks right after resume, before its delay runs.
        print(splash.getWindow().getDecorView(), "");
        // Two seconds of looper time lets the splash's delayed start of MainActivity fire, so
        // follow() has an intent to read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        Activity main = follow(splash);
        ImageView weatherImg = main.findViewById(R.id.img_weather);
        View reload = main.findViewById(R.id.ll_reload);
        // Either outcome ends the wait: the reload view after a failure, or a weather icon after
        // success. The screen is then printed as it stands.
        Host.waitUntil(() -> reload.getVisibility() == View.VISIBLE || weatherImg.getDrawable() != null);
        print(main.getWindow().getDecorView(), "");

        View button = main.findViewById(R.id.btn_view_satellite_image);
        // The button is hidden after a failed load, so the satellite screen is visited only when
        // the weather loaded.
        if (button.getVisibility() != View.VISIBLE) {
            return;
        }
        button.performClick();
        Activity satellite = follow(main);
        print(satellite.findViewById(R.id.toolbar), "");
        TabLayout tabs = satellite.findViewById(R.id.tabs);
        ViewPager pager = satellite.findViewById(R.id.viewpager);
        // Selecting a tab moves the pager to it. The wait needs both a created page view and a
        // hidden progress bar, because a page far from the previous one may not have a view yet.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            Host.waitUntil(() -> currentPage(pager) != null
                    && currentPage(pager).findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            System.out.println("Tab " + (i + 1) + " of " + tabs.getTabCount() + ": " + tabs.getTabAt(i).getText());
            print(currentPage(pager), "  ");
        }

        // After the loop the pager rests on the last tab, so the pinch goes to that page's image.
        ImageView image = currentPage(pager).findViewById(R.id.img_satellite);
        // The image matrix is printed before and after the pinch, showing whether the gesture
        // changed its scale or position.
        String before = image.getImageMatrix().toShortString();
        pinch(image);
        System.out.println("A pinch on " + tabs.getTabAt(pager.getCurrentItem()).getText() + ": image matrix "
                + before + " became " + image.getImageMatrix().toShortString());

        // Back on the satellite screen is expected to log ad events under the tag Ads, which are
        // printed afterwards in order.
        satellite.onBackPressed();
        System.out.println("Back pressed: " + satellite.getLocalClassName() + " finishing " + satellite.isFinishing());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            System.out.println(item.msg);
        }
    }

    /** Creates the activity that the given one started last, as Android does for its intent. */
    private static Activity follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so each call to follow() uses up
        // one start. With none recorded, intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("\n" + from.getLocalClassName() + " started " + intent.getComponent().getShortClassName()
                + (from.isFinishing() ? " and finished" : ""));
        // The class is loaded by the name in the intent's component, and the same intent is passed
        // on, so the new activity sees its extras.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /**
     * Only pages the pager has created have a view; for any other page this returns null, which
     * the tab loop waits past.
     */
    private static View currentPage(ViewPager pager) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Two fingers that start 100 px apart and end 300 px apart, over the middle of the view. */
    private static void pinch(View view) {
        // All events share one start time and advance 10 ms per step, up to 110 ms after it.
        long down = SystemClock.uptimeMillis();
        // The middle of the view; both fingers sit on a horizontal line through it, at x minus and
        // x plus half.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 1, x, y, 0));
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action marks the second finger
        // going down. Both fingers then sit 50 px from the centre, 100 px apart.
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, 50));
        // Ten moves widen half by 10 px each, from 60 to 150, so the gap between the fingers grows
        // from 100 to 300 px.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(touch(down + step * 10, MotionEvent.ACTION_MOVE, 2, x, y, 50 + step * 10));
        }
        // The second finger lifts at the widest gap, then the first finger alone ends the gesture
        // with ACTION_UP.
        view.dispatchTouchEvent(touch(down + 110, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, 150));
        view.dispatchTouchEvent(touch(down + 110, MotionEvent.ACTION_UP, 1, x, y, 0));
    }

    /**
     * Pointer 0 goes at x minus half and pointer 1 at x plus half, with ids 0 and 1 and the same
     * y. Precision is 1, and the meta, button, device, edge, source and flags arguments are all 0.
     */
    private static MotionEvent touch(long time, int action, int fingers, float x, float y, float half) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x - half : x + half;
            coords[i].y = y;
        }
        return MotionEvent.obtain(time - 110, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Each shown view with its id, its text or its image, indented by depth. */
    private static void print(View view, String indent) {
        // Views that are not visible are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        // Ids whose top byte is 0x7f belong to the app's own resources and are the only ones given
        // an entry name. Framework ids and generated ids are printed without one.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        // Empty text is left out of the line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView) {
            line += " image " + describe(((ImageView) view).getDrawable())
                    + ", background " + describe(view.getBackground());
        }
        System.out.println(line);
        // A ViewPager's children are skipped here because the tab loop prints each page on its
        // own, so pages are neither printed twice nor out of order.
        if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String describe(Drawable drawable) {
        // A null drawable reads as none, so empty images and backgrounds still print.
        if (drawable == null) {
            return "none";
        }
        // A positive id from the shadow means the drawable was made from a resource, and the
        // resource name is the most telling description.
        int resId = shadowOf(drawable).getCreatedFromResId();
        if (resId > 0) {
            return "@drawable/" + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resId);
        }
        // Otherwise a bitmap, such as a downloaded image, is described by its pixel size, and any
        // other drawable by its class name.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmap = (BitmapDrawable) drawable;
            return "bitmap " + bitmap.getBitmap().getWidth() + "x" + bitmap.getBitmap().getHeight();
        }
        return drawable.getClass().getSimpleName();
    }
}
