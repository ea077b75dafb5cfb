// Stands in for androidx.fragment.app.FragmentTransaction (obfuscated b.k.a.r); the manager's transactions extend it.
package b.k.a;

import androidx.fragment.app.Fragment;

public abstract class r {
    /** mAddToBackStack, mAllowAddToBackStack, mName: set by hand for addToBackStack(name), honoured by commit. */
    public boolean h;
    public boolean i = true;
    public String j;

    /** add(containerViewId, fragment, tag). */
    public abstract r a(int containerViewId, Fragment fragment, String tag);

    /** remove(fragment). */
    public abstract r a(Fragment fragment);

    /** commit(). */
    public abstract int a();

    /** commitAllowingStateLoss(). */
    public abstract int b();
}
