// Stand-in for Google Mobile Ads' NativeAdOptions and its Builder (a_2).
package e.e.b.a.a.t;

import e.e.b.a.a.r;

public class c_2 {
    public final r videoOptions;

    public c_2(a_2 builder) {
        this.videoOptions = builder.e;
    }

    public static class a_2 {
        public r e;

        public c_2 a() {
            return new c_2(this);
        }
    }
}
