// Stand-in for Google Mobile Ads' UnifiedNativeAd and its loaded listener (a_2).
package e.e.b.a.a.t;

import e.e.b.a.a.q;

public abstract class j {
    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract String f();

    public abstract Double g();

    public abstract String h();

    public abstract q i();

    public interface a_2 {
        void a(j ad);
    }
}
