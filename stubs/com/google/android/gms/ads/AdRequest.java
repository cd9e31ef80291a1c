/*
 * Stand-in for a Google Mobile Ads request: ads are not rebuilt here, so it carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
