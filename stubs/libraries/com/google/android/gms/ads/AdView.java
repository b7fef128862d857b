/*
 * Stand-in for the Google Mobile Ads banner, which is not served here. No network: a loaded banner
 * is a plain grey area with the word "Ad", and a destroyed one shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    /**
     * The adSize and adUnitId attributes are ignored here, while the library's AdView reads them
     * from attrs and lays out as a ViewGroup.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setText("Ad");
    }

    public void destroy() {
        setBackground(null);
        setText(null);
    }
}
