// Stand-in for Google Mobile Ads' wrapper of the native-ad-loaded listener.
package e.e.b.a.g.a;

import e.e.b.a.a.t.j;

public class j5 {
    public final j.a_2 a;

    public j5(j.a_2 listener) {
        this.a = listener;
    }
}
