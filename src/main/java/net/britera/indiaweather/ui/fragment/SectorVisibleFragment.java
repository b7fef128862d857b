/*
 * The sector visible page differs from its parent only in the fixed address that imageUrl returns;
 * layout and lifecycle are inherited unchanged.
 */
package net.britera.indiaweather.ui.fragment;

/**
 * Shows the sector visible satellite image, with the views, spinner, placeholder and banner of
 * WaveInfraredFragment, whose binding it shares.
 */
public class SectorVisibleFragment extends WaveInfraredFragment {

    /**
     * Package-private, so only classes in this package, such as WaveInfraredFragment, can override
     * or call it.
     */
    @Override
    String imageUrl() {
        return "http://satellite.imd.gov.in/img/3Dasiasec_vis.jpg";
    }
}
