// Stand-in for Google Mobile Ads' AdRequest and its Builder (a_2); the request carries nothing.
package e.e.b.a.a;

public class e_2 {
    public final Data a = new Data();

    // The request contents handed to the loaders.
    public static class Data {
    }

    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
