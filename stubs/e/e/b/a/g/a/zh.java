// Stand-in for Google Mobile Ads' RewardedVideoAd: never loaded. A load reports nothing, because the caller
// reloads on every failure and would loop.
package e.e.b.a.g.a;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import e.e.b.a.a.a0.b_2;
import e.e.b.a.a.a0.c_2;

public class zh implements b_2 {
    public c_2 listener;

    public void a(c_2 listener) {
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
