// Stands in for androidx.appcompat.app.AlertDialog (obfuscated b.b.k.k); its Builder a_2 makes a framework AlertDialog.
package b.b.k;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

public class k {
    /** AlertDialog.Builder: field a holds the params, a() = create(). */
    public static class a_2 {
        public final AlertController.b_2 a = new AlertController.b_2();
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        public AlertDialog a() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(a.f);
            builder.setMessage(a.h);
            if (a.i != null) {
                builder.setPositiveButton(a.i, a.k);
            }
            if (a.l != null) {
                builder.setNegativeButton(a.l, a.n);
            }
            return builder.create();
        }
    }
}
