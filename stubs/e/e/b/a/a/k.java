// Stand-in for Google Mobile Ads' InterstitialAd: no ad ever loads; a load reports a failure to the listener.
package e.e.b.a.a;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class k {
    public final Loader a = new Loader();
    private AdListener listener;

    public k(Context context) {
    }

    // Ad unit id: not used, nothing is requested.
    public void a(String adUnitId) {
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public class Loader {
        // Load: reports "no fill" later on the main thread to the listener set by then.
        public void a(e_2.Data request) {
            Ads.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdFailedToLoad(Ads.NO_FILL);
                    }
                }
            });
        }

        // Is an ad loaded: never.
        public boolean b() {
            return false;
        }

        // Show: nothing to show.
        public void c() {
        }
    }
}
