// Stand-in for Material's BaseTransientBottomBar: the message is shown as a framework Toast.
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.Toast;

/**
 * Material's class is abstract and generic; this one can be built directly.
 */
public class BaseTransientBottomBar {
    public final View view;
    public final CharSequence text;
    public final int duration;
    public final SnackbarManager.Callback managerCallback = new SnackbarManager.Callback() {
        @Override
        public void show(int duration) {
            Toast.makeText(view.getContext(), text, duration).show();
        }
    };

    public BaseTransientBottomBar(View view, CharSequence text, int duration) {
        this.view = view;
        this.text = text;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
