// Stand-in for Google Mobile Ads' wrapper of the native ad options.
package e.e.b.a.g.a;

import e.e.b.a.a.t.c_2;

public class p2 {
    public final c_2 options;

    public p2(c_2 options) {
        this.options = options;
    }
}
