// Stands in for androidx.fragment.app.FragmentTransaction; the manager's transactions extend it.
package androidx.fragment.app;

public abstract class FragmentTransaction {
    /** Set by hand for addToBackStack(name), honoured by commit. */
    public boolean mAddToBackStack;
    /**
     * Not checked; AndroidX addToBackStack throws when this is false.
     */
    public boolean mAllowAddToBackStack = true;
    public String mName;

    public abstract FragmentTransaction add(int containerViewId, Fragment fragment, String tag);

    public abstract FragmentTransaction remove(Fragment fragment);

    public abstract int commit();

    public abstract int commitAllowingStateLoss();
}
