// Stands in for androidx.multidex.MultiDex (obfuscated b.p.a_2): this host loads all classes already.
package b.p;

import android.content.Context;

public class a_2 {
    /** install(Context). */
    public static void b(Context context) {
    }
}
