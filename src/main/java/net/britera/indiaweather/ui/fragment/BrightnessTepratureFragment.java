/*
 * Overrides only imageUrl, so this brightness temperature page inherits all its behaviour and
 * changes nothing but the fixed address it hands the parent.
 */
package net.britera.indiaweather.ui.fragment;

/**
 * Shows the brightness temperature satellite image, with the views, spinner, placeholder and banner of
 * WaveInfraredFragment, whose binding it shares.
 */
public class BrightnessTepratureFragment extends WaveInfraredFragment {

    /**
     * Package-private, so only classes in this package, such as WaveInfraredFragment, can override
     * or call it.
     */
    @Override
    String imageUrl() {
        return "http://satellite.imd.gov.in/img/3Dasiasec_bt.jpg";
    }
}
