// Stand-in for SimpleCropView's Utils: the image Uri of a picker result.
package com.isseiaoki.simplecropview.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {
    public static Uri ensureUriPermission(Context context, Intent intent) {
        return intent == null ? null : intent.getData();
    }
}
