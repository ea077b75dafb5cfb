// Stands in for androidx.multidex.MultiDexApplication (obfuscated b.p.b_2).
package b.p;

import android.app.Application;

public class b_2 extends Application {
}
