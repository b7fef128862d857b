/*
 * Overrides only imageUrl, so the snow page keeps every behaviour of WaveInfraredFragment except
 * the fixed address it returns.
 */
package net.britera.indiaweather.ui.fragment;

/**
 * Shows the snow satellite image, with the views, spinner, placeholder and banner of
 * WaveInfraredFragment, whose binding it shares.
 */
public class SnowFragment extends WaveInfraredFragment {

    /**
     * Package-private, so only classes in this package, such as WaveInfraredFragment, can override
     * or call it.
     */
    @Override
    String imageUrl() {
        return "http://satellite.imd.gov.in/img/3Dasiasec_snow.jpg";
    }
}
