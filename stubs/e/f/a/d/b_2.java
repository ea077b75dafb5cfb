// Stand-in for SimpleCropView's Utils: the image Uri of a picker result.
package e.f.a.d;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class b_2 {
    public static Uri a(Context context, Intent intent) {
        return intent == null ? null : intent.getData();
    }
}
