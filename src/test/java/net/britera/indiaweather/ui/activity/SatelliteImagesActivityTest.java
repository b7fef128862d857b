/*
 * Robolectric tests of SatelliteImagesActivity's toolbar, nine tabs and pages. Page views are
 * taken from the pager's adapter by position, and only pages the pager has created have a view, so
 * image checks stay on the current page and its neighbour. Loading is awaited through each page's
 * progress bar turning GONE. Ad events are checked through the messages logged under the tag Ads,
 * gathered by messages().
 */
package net.britera.indiaweather.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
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
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SatelliteImagesActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.setUpPicasso();
    }

    /** The first two pages: the pager makes the first and its neighbour, one image per IMD host. */
    private static List<Drawable> firstTwoImages(SatelliteImagesActivity activity) throws Exception {
        // The adapter is cast to the support library base class, so this works with whichever
        // subclass the activity installs.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        List<Drawable> images = new ArrayList<>();
        for (int page = 0; page < 2; page++) {
            View root = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
            // Each page is waited on separately, with its own 20 s limit. The drawable read next
            // is therefore what the page shows once loading is over: a bitmap or the placeholder.
            Host.waitUntil(() -> root.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            images.add(((ImageView) root.findViewById(R.id.img_satellite)).getDrawable());
        }
        return images;
    }

    @Test
    public void opensWithTitleAndNineTabs() {
        SatelliteImagesActivity activity = Robolectric.buildActivity(SatelliteImagesActivity.class).setup().get();
        assertEquals("Satellite Images", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Expected tab titles in order. The count is checked first, so a missing or extra tab
        // fails there rather than on a null tab in the loop.
        int[] titles = {R.string.txt_sector_visible, R.string.txt_wave_infrared, R.string.txt_brightness_temp,
                R.string.txt_water_vapor, R.string.txt_sector_ir1, R.string.txt_sector_ir2,
                R.string.txt_current_rainflow, R.string.txt_snow, R.string.txt_wind};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(activity.getString(titles[i]), tabs.getTabAt(i).getText());
        }
    }

    @Test
    public void pagesShowTheirImages() throws Exception {
        StandInServers.start();
        SatelliteImagesActivity activity = Robolectric.buildActivity(SatelliteImagesActivity.class).setup().get();
        for (Drawable image : firstTwoImages(activity)) {
            // A loaded page shows a BitmapDrawable that was not made from the placeholder
            // resource; this tells a download apart from the fallback.
            assertTrue(image instanceof BitmapDrawable);
            assertNotEquals(R.drawable.img_placeholder, shadowOf(image).getCreatedFromResId());
        }
    }

    @Test
    public void pagesShowThePlaceholderWhenTheServerIsDown() throws Exception {
        // With the servers stopped before the activity is built, both of the first two pages must
        // end on img_placeholder.
        StandInServers.stop();
        SatelliteImagesActivity activity = Robolectric.buildActivity(SatelliteImagesActivity.class).setup().get();
        for (Drawable image : firstTwoImages(activity)) {
            assertEquals(R.drawable.img_placeholder, shadowOf(image).getCreatedFromResId());
        }
    }

    @Test
    public void pagesEndTheirBannerWithTheirView() {
        SatelliteImagesActivity activity = Robolectric.buildActivity(SatelliteImagesActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        android.support.v4.app.FragmentPagerAdapter pages = (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
        // The first page's banner is captured while that page still has a view, since it is torn
        // down once the pager moves far away.
        TextView first = pages.getItem(0).getView().findViewById(R.id.adView);
        // Jumping to page 8 without animation takes page 0 out of the pager's reach. Moving back
        // to 0 then does the same to page 8, so both captured banners must end up empty.
        pager.setCurrentItem(8, false);
        TextView wind = pages.getItem(8).getView().findViewById(R.id.adView);
        assertEquals("Ad", wind.getText().toString());
        pager.setCurrentItem(0, false);
        assertEquals("", first.getText().toString());
        assertEquals("", wind.getText().toString());
    }

    @Test
    public void backAndUpFinishAndShowTheInterstitial() {
        SatelliteImagesActivity back = Robolectric.buildActivity(SatelliteImagesActivity.class).setup().get();
        // The log is cleared after setup, so only ad events caused by the back press are compared.
        ShadowLog.clear();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        // Expected order for the same interstitial id: shown, then closed, then loaded again.
        List<String> expected = Arrays.asList("Interstitial shown: interstitial-satellite-images",
                "Interstitial closed: interstitial-satellite-images",
                "Interstitial loaded: interstitial-satellite-images");
        assertEquals(expected, messages());

        SatelliteImagesActivity up = Robolectric.buildActivity(SatelliteImagesActivity.class).setup().get();
        ShadowLog.clear();
        // The toolbar's up button arrives as the android.R.id.home menu item and must finish the
        // screen and log exactly what back does.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
        assertEquals(expected, messages());
    }

    /**
     * Collects the message of every log entry tagged Ads, in the order they were logged.
     */
    private static List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
