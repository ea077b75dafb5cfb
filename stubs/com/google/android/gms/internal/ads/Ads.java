// Stand-in helper for Google Mobile Ads: delivers the "no ad" result on the main thread, as the SDK calls back later.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public final class Ads {
    private Ads() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
