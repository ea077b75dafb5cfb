// Stand-in for Google Mobile Ads' internal client registry: hands out native ad loader builders.
package e.e.b.a.g.a;

import android.content.Context;

public class al2 {
    public static final al2 j = new al2();
    public final Factory b = new Factory();

    public static class Factory {
        public il2 a(Context context, String adUnitId, lb adapterCreator) {
            return new il2();
        }
    }
}
