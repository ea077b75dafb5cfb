// Stands in for androidx.core.app.ActivityCompat (obfuscated b.h.e.a_2).
package b.h.e;

import android.app.Activity;

public class a_2 {
    /** requestPermissions(Activity, String[], int). */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
