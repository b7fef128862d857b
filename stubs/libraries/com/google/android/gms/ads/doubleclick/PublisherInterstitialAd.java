/*
 * Stand-in for the Ad Manager interstitial, which is not served here. No network: loadAd makes the
 * ad ready at once; show() of a ready ad opens and closes it at once, calling onAdClosed; show()
 * before a load does nothing. Each step is logged under the tag "Ads".
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {

    private static final String TAG = "Ads";

    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * The request is ignored and onAdLoaded is never called, while the library loads over the
     * network, later, and reports to the listener.
     */
    public void loadAd(PublisherAdRequest adRequest) {
        mLoaded = true;
        Log.i(TAG, "Interstitial loaded: " + mAdUnitId);
    }

    /**
     * Only onAdClosed is called here; the library also calls onAdOpened and shows a full-screen
     * ad.
     */
    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        Log.i(TAG, "Interstitial shown: " + mAdUnitId);
        Log.i(TAG, "Interstitial closed: " + mAdUnitId);
        if (mAdListener != null) {
            mAdListener.onAdClosed();
        }
    }
}
