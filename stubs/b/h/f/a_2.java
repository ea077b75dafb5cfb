// Stands in for androidx.core.content.ContextCompat under its obfuscated name b.h.f.a_2.
package b.h.f;

import android.content.Context;

public class a_2 {
    /** getColor(Context, int). */
    public static int a(Context context, int colorResId) {
        return context.getColor(colorResId);
    }

    /** checkSelfPermission(Context, String). */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
