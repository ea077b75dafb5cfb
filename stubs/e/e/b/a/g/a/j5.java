// Stand-in for Google Mobile Ads' wrapper of the native-ad-loaded listener.
package e.e.b.a.g.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class j5 {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public j5(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
