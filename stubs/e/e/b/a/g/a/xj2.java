// Stand-in for Google Mobile Ads' wrapper of the AdListener given to a native ad loader.
package e.e.b.a.g.a;

import e.e.b.a.a.c_2;

public class xj2 {
    public final c_2 a;

    public xj2(c_2 listener) {
        this.a = listener;
    }
}
