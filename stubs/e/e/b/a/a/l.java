// Stand-in for Google Mobile Ads' LoadAdError: carries the failure code.
package e.e.b.a.a;

public class l {
    public final int a;

    public l(int code) {
        this.a = code;
    }
}
