/*
 * Overrides only imageUrl, so the water vapour page inherits every behaviour of
 * WaveInfraredFragment and changes nothing but the fixed address it returns.
 */
package net.britera.indiaweather.ui.fragment;

/**
 * Shows the water vapour satellite image, with the views, spinner, placeholder and banner of
 * WaveInfraredFragment; WaterVaporFragment_ViewBinding binds them.
 */
public class WaterVaporFragment extends WaveInfraredFragment {

    /**
     * Package-private, so only classes in this package, such as WaveInfraredFragment, can override
     * or call it.
     */
    @Override
    String imageUrl() {
        return "http://satellite.imd.gov.in/img/3Dasiasec_wv.jpg";
    }
}
