// Stands in for androidx.fragment.app.FragmentActivity under its obfuscated name b.k.a.e_2 (the type Fragment.p() returns).
package b.k.a;

import androidx.fragment.app.FragmentActivity;

public class e_2 extends FragmentActivity {
}
