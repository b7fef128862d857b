/*
 * Stand-in for the Ad Manager request, which is not served here. It carries nothing.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    /**
     * This builder has no setters, unlike the library's, which takes targeting and test devices.
     */
    public static class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
