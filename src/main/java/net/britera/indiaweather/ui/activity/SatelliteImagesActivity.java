/*
 * Shows satellite imagery as tabs. onCreate installs the toolbar with an up arrow, fills a pager
 * with one fragment per image type, ties the tabs to it and then loads an interstitial ad. The ad
 * is shown when the user leaves by back or up, and a closed ad triggers a fresh load so one is
 * ready for the next show.
 */
package net.britera.indiaweather.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import net.britera.indiaweather.R;
import net.britera.indiaweather.adapter.FragmentPagerAdapter;
import net.britera.indiaweather.ui.fragment.BrightnessTepratureFragment;
import net.britera.indiaweather.ui.fragment.CurrentRainflowFragment;
import net.britera.indiaweather.ui.fragment.SectorIR1Fragment;
import net.britera.indiaweather.ui.fragment.SectorIR2Fragment;
import net.britera.indiaweather.ui.fragment.SectorVisibleFragment;
import net.britera.indiaweather.ui.fragment.SnowFragment;
import net.britera.indiaweather.ui.fragment.WaterVaporFragment;
import net.britera.indiaweather.ui.fragment.WaveInfraredFragment;
import net.britera.indiaweather.ui.fragment.WindFragment;

public class SatelliteImagesActivity extends AppCompatActivity {

    @BindView(R.id.tabs)
    TabLayout mFragmentTabs;
    @BindView(R.id.viewpager)
    ViewPager mFragmentPager;

    private PublisherInterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satellite_images);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed, so these calls must follow
        // setSupportActionBar.
        getSupportActionBar().setTitle("Satellite Images");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupViewPager();

        loadInterstitialAd();

    }

    private void setupViewPager() {
        // Tabs appear in the order fragments are added, each titled with its string. The first one
        // added, SectorVisibleFragment, is the page shown at start.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        fragmentPagerAdapter.addFragment(new SectorVisibleFragment(), getString(R.string.txt_sector_visible));
        fragmentPagerAdapter.addFragment(new WaveInfraredFragment(), getString(R.string.txt_wave_infrared));
        fragmentPagerAdapter.addFragment(new BrightnessTepratureFragment(), getString(R.string.txt_brightness_temp));
        fragmentPagerAdapter.addFragment(new WaterVaporFragment(), getString(R.string.txt_water_vapor));
        fragmentPagerAdapter.addFragment(new SectorIR1Fragment(), getString(R.string.txt_sector_ir1));
        fragmentPagerAdapter.addFragment(new SectorIR2Fragment(), getString(R.string.txt_sector_ir2));
        fragmentPagerAdapter.addFragment(new CurrentRainflowFragment(), getString(R.string.txt_current_rainflow));
        fragmentPagerAdapter.addFragment(new SnowFragment(), getString(R.string.txt_snow));
        fragmentPagerAdapter.addFragment(new WindFragment(), getString(R.string.txt_wind));
        mFragmentPager.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must run after
        // setAdapter.
        mFragmentTabs.setupWithViewPager(mFragmentPager);
    }

    public void loadInterstitialAd() {
        mInterstitialAd = new PublisherInterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // Reloading in onAdClosed means that each shown and closed ad is replaced by a new
        // request.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                        .build();
                mInterstitialAd.loadAd(adRequest);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The ad is shown after the base handler has started closing this screen.
        mInterstitialAd.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is handled like back: the screen finishes and the interstitial is shown, and the
            // item still passes to the base class afterwards.
            finish();
            mInterstitialAd.show();
        }

        return super.onOptionsItemSelected(item);
    }


}
