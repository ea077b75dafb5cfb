// Stand-in for Material's Snackbar: a message bar anchored to a view (shown as a Toast).
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.Toast;

public class Snackbar extends BaseTransientBottomBar {
    /**
     * Uses Toast's short value here, while Material's LENGTH_SHORT is -1 and its 0 means
     * LENGTH_LONG.
     */
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public Snackbar(View view, CharSequence text, int duration) {
        super(view, text, duration);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text, duration);
    }
}
