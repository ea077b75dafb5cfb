// Stands in for androidx.appcompat.view.ContextThemeWrapper (obfuscated b.b.o.c_2).
package b.b.o;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class c_2 extends ContextThemeWrapper {
    public c_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
