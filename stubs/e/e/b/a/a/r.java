// Stand-in for Google Mobile Ads' VideoOptions and its Builder (a_2).
package e.e.b.a.a;

public class r {
    public final boolean startMuted;

    public r(a_2 builder, Object unused) {
        this.startMuted = builder.a;
    }

    public static class a_2 {
        // Start muted.
        public boolean a = true;
    }
}
