// Stands in for androidx.fragment.app.FragmentManager (obfuscated b.k.a.i); FragmentActivity.c() returns the working one.
package b.k.a;

import androidx.fragment.app.Fragment;

public abstract class i {
    /** findFragmentByTag(String). */
    public abstract Fragment a(String tag);

    /** beginTransaction(). */
    public abstract r a();

    /** popBackStack(): undoes the last transaction committed with addToBackStack. */
    public abstract void c();

    /** addRetainedFragment(Fragment). */
    public abstract void a(Fragment fragment);
}
