// Stands in for androidx.appcompat.app.AlertController; only its params holder b_2 (AlertParams) is used.
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {
    /** AlertParams: f title, h message, i/k positive text/listener, l/n negative text/listener. */
    public static class b_2 {
        public CharSequence f;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener n;
    }
}
