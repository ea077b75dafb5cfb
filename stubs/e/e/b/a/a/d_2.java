// Stand-in for Google Mobile Ads' AdLoader: no native ad ever loads; a load reports onAdFailedToLoad(int) to the AdListener.
package e.e.b.a.a;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.Ads;

import e.e.b.a.g.a.il2;

public class d_2 {
    private final il2 parts;

    public d_2(Context context, il2 parts) {
        this.parts = parts;
    }

    public void a(AdRequest request) {
        Ads.post(new Runnable() {
            @Override
            public void run() {
                if (parts != null && parts.adListener != null && parts.adListener.a != null) {
                    parts.adListener.a.onAdFailedToLoad(Ads.NO_FILL);
                }
            }
        });
    }
}
