// Stand-in for Google Mobile Ads' wrapper of the AdListener given to a native ad loader.
package e.e.b.a.g.a;

import com.google.android.gms.ads.AdListener;

public class xj2 {
    public final AdListener listener;

    public xj2(AdListener listener) {
        this.listener = listener;
    }
}
