// Stand-in for Google Mobile Ads' native ad implementation: only the icon holder is reached (never created, no ad loads).
package e.e.b.a.g.a;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public abstract class z4 extends UnifiedNativeAd {
    public Icon c;

    public static class Icon {
        public Drawable b;
    }
}
