/*
 * Displays a wind satellite image, fetched over HTTP with Picasso into a zoomable view under a
 * progress bar, and loads a banner ad held in the same layout. onCreateView binds the views first,
 * then starts the image download and the ad request. Picasso's callback hides the spinner on
 * either outcome, and the ad view kept by loadAd is destroyed with the page's view.
 */
package net.britera.indiaweather.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import net.britera.indiaweather.R;

public class WindFragment extends Fragment {

    @BindView(R.id.progress_bar)
    ProgressBar mProgressbar;

    @BindView(R.id.rl_root)
    RelativeLayout mRootLayout;

    @BindView(R.id.img_satellite)
    TouchImageView mSatelliteImg;

    private AdView mAdView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_satellite_images, container, false);
        // setImage uses the bound fields, so binding must happen first.
        ButterKnife.bind(this, view);

        setImage();
        loadAd(view);

        return view;
    }

    private void setImage() {
        // Prints the image address to standard output each time the view is created.
        System.out.println("WIND - http://satellite.imd.gov.in/img/3D_wvwind.jpg");
        Picasso.get().load("http://satellite.imd.gov.in/img/3D_wvwind.jpg")
                .error(R.drawable.img_placeholder)
                .into(mSatelliteImg, new Callback() {
                    @Override
                    public void onSuccess() {
                        mProgressbar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        // The failure's stack trace goes to standard error, while the user sees
                        // the placeholder set by error().
                        e.printStackTrace();
                        mProgressbar.setVisibility(View.GONE);
                    }
                });
    }

    private void loadAd(View view) {
        // mAdView must be set here before onDestroyView calls destroy on it.
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        // The banner goes with the page's view, so its work does not outlive it.
        mAdView.destroy();
        super.onDestroyView();
    }
}
