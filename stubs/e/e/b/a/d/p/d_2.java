// Stand-in for Google Mobile Ads' internal logger.
package e.e.b.a.d.p;

import android.util.Log;

public class d_2 {
    public static void b(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void c(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
