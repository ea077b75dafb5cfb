// Stand-in for Google Mobile Ads' AdRequest and its Builder; the request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    // Error code reported for every request: no ad to show.
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
