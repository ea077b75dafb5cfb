// Stand-in for Google Mobile Ads' AdView (banner): an empty view; a load reports a failure via onAdFailedToLoad(LoadAdError).
package e.e.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.Ads;

public class g extends FrameLayout {
    private AdListener listener;

    public g(Context context) {
        super(context);
    }

    public void setAdSize(f size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // Load: reports the failure later on the main thread to the listener set by then.
    public void a(AdRequest request) {
        Ads.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(Ads.NO_FILL));
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
