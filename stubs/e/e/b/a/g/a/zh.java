// Stand-in for Google Mobile Ads' RewardedVideoAd: never loaded. A load reports nothing, because the caller
// reloads on every failure and would loop.
package e.e.b.a.g.a;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class zh implements RewardedVideoAd {
    public RewardedVideoAdListener listener;

    public void a(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    // Is loaded: never.
    public boolean a() {
        return false;
    }

    // Show: nothing to show.
    public void b() {
    }

    // Load: no ad, nothing requested.
    public void a(String adUnitId, AdRequest request) {
    }

    // Resume, destroy, pause.
    public void c(Context context) {
    }

    public void a(Context context) {
    }

    public void b(Context context) {
    }
}
