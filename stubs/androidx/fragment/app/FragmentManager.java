// Stands in for androidx.fragment.app.FragmentManager; FragmentActivity.getSupportFragmentManager() returns the working one.
package androidx.fragment.app;

public abstract class FragmentManager {
    public abstract Fragment findFragmentByTag(String tag);

    public abstract FragmentTransaction beginTransaction();

    /** Undoes the last transaction committed with addToBackStack. */
    public abstract void popBackStack();

    public abstract void addRetainedFragment(Fragment fragment);
}
