// Stands in for androidx.multidex.MultiDex: this host loads all classes already.
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    /**
     * Does nothing on any API level, while the library's install loads secondary dex files below
     * API 21.
     */
    public static void install(Context context) {
    }
}
