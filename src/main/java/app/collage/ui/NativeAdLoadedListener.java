/*
 * Receives a native ad loaded for an AdFragment and stores it on the fragment as its only native
 * ad. It then inflates the admob_native_ad layout, fills it through populateNativeAd and makes it
 * the container's sole child.
 */
package app.collage.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.valtator.underware.selfiecamera.R;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ViewGroup container;
    public final AdFragment fragment;

    public NativeAdLoadedListener (AdFragment fragment,
                                  ViewGroup container) {
        this.fragment = fragment;
        this.container=container;
    }
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The fragment keeps only one native ad. The previous one is destroyed before the
        // field is overwritten.
        if (fragment.nativeAd != null) {
            fragment.nativeAd.destroy();
        }
        fragment.nativeAd = unifiedNativeAd;
        // Uses the fragment's cached inflater when one exists; otherwise it asks
        // performGetLayoutInflater for one.
        LayoutInflater inflater = fragment.mLayoutInflater;
        // Inflated without a parent, so addView below supplies default layout parameters.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) (inflater == null
                ? fragment.performGetLayoutInflater(null) : inflater)
                .inflate(R.layout.admob_native_ad, null);
        fragment.populateNativeAd(unifiedNativeAd, adView);
        container.removeAllViews();
        container.addView(adView);
    }
}
