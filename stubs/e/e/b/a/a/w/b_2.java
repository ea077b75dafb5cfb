// Stand-in for Google Mobile Ads' InitializationStatus.
package e.e.b.a.a.w;

public class b_2 {
}
