// Stands in for androidx.appcompat.app.ActionBar (obfuscated b.b.k.a, returned by l.i()): hands on to the framework
// action bar of the activity, doing nothing when it has none.
package b.b.k;

import android.app.ActionBar;
import android.app.Activity;

public class a {
    private final Activity activity;

    a(Activity activity) {
        this.activity = activity;
    }

    /** setTitle(int). */
    public void a(int resId) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setTitle(resId);
        }
    }

    /** setTitle(CharSequence). */
    public void a(CharSequence title) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    /** setDisplayHomeAsUpEnabled(boolean). */
    public void c(boolean showHomeAsUp) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    /** show(). */
    public void d() {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.show();
        }
    }
}
