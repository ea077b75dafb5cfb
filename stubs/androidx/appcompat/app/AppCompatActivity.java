// Stands in for androidx.appcompat.app.AppCompatActivity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public ActionBar getSupportActionBar() {
        // Never null here; AndroidX returns null when the window has no action bar.
        return new ActionBar(this);
    }
}
