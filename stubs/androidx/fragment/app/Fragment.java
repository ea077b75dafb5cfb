// Stands in for androidx.fragment.app.Fragment (AndroidX Fragment): the lifecycle callbacks the manager calls, and the
// members the app uses.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** The "super was called" flag. */
    public boolean mCalled;
    public Bundle mArguments;
    public boolean mRetainInstance;
    public boolean mRetainInstanceChangedWhileDetached;
    /** The manager this fragment is added to, null when not added. */
    public FragmentManager mFragmentManager;
    /** Layout inflater of the host, set by performGetLayoutInflater(Bundle). */
    public LayoutInflater mLayoutInflater;

    // Host-side state, kept by FragmentManagerImpl.
    FragmentActivity mHost;
    View mView;
    int mState;
    int mContainerId;
    String mTag;
    boolean mAdded;

    public Fragment() {
    }

    /** The class's no-arg constructor, then the arguments. */
    public static Fragment instantiate(Context context, String className, Bundle args) {
        try {
            // Ignores context and loads with Fragment's own class loader; AndroidX uses the
            // context's loader and throws Fragment.InstantiationException.
            Fragment fragment = (Fragment) Class.forName(className, true, Fragment.class.getClassLoader())
                    .getConstructor().newInstance();
            if (args != null) {
                args.setClassLoader(fragment.getClass().getClassLoader());
                fragment.setArguments(args);
            }
            return fragment;
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException("Unable to instantiate fragment " + className, ex);
        }
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public FragmentActivity getActivity() {
        return mHost;
    }

    private FragmentActivity requireHost() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }

    public Resources getResources() {
        return requireHost().getResources();
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    public void startActivity(Intent intent) {
        requireHost().startActivity(intent);
    }

    public LayoutInflater performGetLayoutInflater(Bundle savedInstanceState) {
        mLayoutInflater = LayoutInflater.from(requireHost());
        return mLayoutInflater;
    }

    /** Added, with a view, not removed. */
    public boolean isVisible() {
        // Ignores hidden state, the window token and the view's visibility, which AndroidX also
        // checks.
        return mAdded && mView != null;
    }

    // Lifecycle, called by the manager.
    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        mCalled = true;
    }

    public void onStart() {
        mCalled = true;
    }

    public void onResume() {
        mCalled = true;
    }

    public void onPause() {
        mCalled = true;
    }

    public void onStop() {
        mCalled = true;
    }

    public void onDestroyView() {
        mCalled = true;
    }

    public void onDestroy() {
        mCalled = true;
    }

    /**
     * Leaves mCalled alone, unlike AndroidX, whose onDetach sets it.
     */
    public void onDetach() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
