// Stand-in for Google Mobile Ads' InterstitialAd: no ad ever loads; a load reports a failure to the listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.Ads;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    // Ad unit id: not used, nothing is requested.
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // Reports "no fill" later on the main thread to the listener set by then.
    public void loadAd(AdRequest request) {
        // No ad unit id is needed here, while the SDK throws IllegalStateException when loadAd
        // runs before setAdUnitId.
        Ads.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    // Never loaded.
    public boolean isLoaded() {
        return false;
    }

    // Nothing to show.
    public void show() {
    }
}
