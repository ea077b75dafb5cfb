// Stand-in for Google Mobile Ads' VideoController and its VideoLifecycleCallbacks (a_2).
package e.e.b.a.a;

public abstract class q {
    // Has video content.
    public abstract boolean a();

    public abstract void a(a_2 callbacks);

    public abstract static class a_2 {
        // Video ended.
        public abstract void a();
    }
}
