// Stands in for androidx.appcompat.app.AppCompatActivity (obfuscated b.b.k.l); i() = getSupportActionBar().
package b.b.k;

import b.k.a.e_2;

public class l extends e_2 {
    /** getSupportActionBar(). */
    public a i() {
        return new a(this);
    }
}
