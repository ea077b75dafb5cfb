// Stand-in for Google Mobile Ads' MobileAds internals: init completes at once; rewarded ads never load.
package e.e.b.a.g.a;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class kn2 {
    private static final kn2 instance = new kn2();

    public static kn2 c() {
        return instance;
    }

    // Initialize: nothing to start; the listener hears once that it is done.
    public void a(Context context, String appId, OnInitializationCompleteListener listener) {
        // Called synchronously inside this call, whereas the SDK reports completion
        // asynchronously, later.
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }

    // The rewarded video ad object.
    public RewardedVideoAd a(Context context) {
        return new zh();
    }
}
