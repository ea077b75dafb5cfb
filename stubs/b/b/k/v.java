// Stands in for two merged androidx helpers (obfuscated b.b.k.v): Preconditions.checkNotNull and
// ContextCompat.checkSelfPermission.
package b.b.k;

import android.content.Context;

public class v {
    public static <T> T b(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
