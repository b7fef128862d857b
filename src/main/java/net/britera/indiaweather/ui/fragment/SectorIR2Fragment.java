/*
 * Overrides imageUrl and nothing else, so this sector infrared 2 page keeps every behaviour of
 * WaveInfraredFragment except its fixed address.
 */
package net.britera.indiaweather.ui.fragment;

/**
 * Shows the sector infrared 2 satellite image, with the views, spinner, placeholder and banner of
 * WaveInfraredFragment, whose binding it shares.
 */
public class SectorIR2Fragment extends WaveInfraredFragment {

    /**
     * Package-private, so only classes in this package, such as WaveInfraredFragment, can override
     * or call it.
     */
    @Override
    String imageUrl() {
        return "http://satellite.imd.gov.in/img/3Dasiasec_ir2.jpg";
    }
}
