/*
 * Shows one zoomable satellite image under a progress bar, plus a banner ad, in a page built from
 * the satellite-image layout. onCreateView inflates that layout and binds the view fields, then
 * starts the image load and the ad request. The image arrives later through Picasso, whose
 * callback hides the spinner whether the download succeeds or fails. loadAd keeps the ad view so
 * that onDestroyView can release it.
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

public class WaveInfraredFragment extends Fragment {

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
        // Binding has to come before setImage, which reads mSatelliteImg and mProgressbar.
        ButterKnife.bind(this, view);

        setImage();
        loadAd(view);

        return view;
    }

    private void setImage() {
        // On failure Picasso puts the placeholder drawable in the image view instead, so the page
        // still shows an image.
        Picasso.get().load(imageUrl())
                .error(R.drawable.img_placeholder)
                .into(mSatelliteImg, new Callback() {
                    @Override
                    public void onSuccess() {
                        mProgressbar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        // The spinner is hidden on error too, or it would stay over the
                        // placeholder.
                        mProgressbar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The image this page shows; the pages that extend this fragment return their own.
     */
    String imageUrl() {
        return "https://www.imdkolkata.gov.in/sites/default/files/satellite/3Dasiasec_swir.jpg";
    }

    private void loadAd(View view) {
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
