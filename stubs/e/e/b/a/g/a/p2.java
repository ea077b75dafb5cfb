// Stand-in for Google Mobile Ads' wrapper of the native ad options.
package e.e.b.a.g.a;

import com.google.android.gms.ads.formats.NativeAdOptions;

public class p2 {
    public final NativeAdOptions options;

    public p2(NativeAdOptions options) {
        this.options = options;
    }
}
