// Stand-in for Google Mobile Ads' AdLoader: no native ad ever loads; a load reports onAdFailedToLoad(int) to the AdListener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.Ads;

import e.e.b.a.g.a.il2;

public class AdLoader {
    private final il2 parts;

    public AdLoader(Context context, il2 parts) {
        this.parts = parts;
    }

    public void loadAd(AdRequest request) {
        Ads.post(new Runnable() {
            @Override
            public void run() {
                if (parts != null && parts.adListener != null && parts.adListener.listener != null) {
                    parts.adListener.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
