// Stand-in for Google Mobile Ads' AdSize.
package e.e.b.a.a;

public class f {
    public final int width;
    public final int height;

    public f(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
