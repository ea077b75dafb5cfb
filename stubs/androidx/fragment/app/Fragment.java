// Stands in for androidx.fragment.app.Fragment (AndroidX Fragment), under both the real and the obfuscated member names
// the app uses. Each real lifecycle callback calls its obfuscated twin, whose base body only sets F.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.k.a.e_2;

public class Fragment {
    /** "super was called" flag (mCalled). */
    public boolean F;
    /** Arguments (mArguments). */
    public Bundle g_2;
    /** Retain instance (mRetainInstance) and its "changed while detached" flag. */
    public boolean B;
    public boolean C;
    /** The manager this fragment is added to (mFragmentManager), null when not added. */
    public b.k.a.i s;
    /** Layout inflater of the host (mLayoutInflater), set by e(Bundle). */
    public LayoutInflater P;

    // Host-side state, kept by FragmentManagerImpl.
    e_2 mHost;
    View mView;
    int mState;
    int mContainerId;
    String mTag;
    boolean mAdded;

    public Fragment() {
    }

    /** Fragment.instantiate: the class's no-arg constructor, then the arguments. */
    public static Fragment a(Context context, String className, Bundle args) {
        try {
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
        g_2 = args;
    }

    public Bundle getArguments() {
        return g_2;
    }

    /** getActivity(). */
    public e_2 p() {
        return mHost;
    }

    public e_2 getActivity() {
        return mHost;
    }

    private e_2 requireHost() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }

    /** getResources(). */
    public Resources A() {
        return requireHost().getResources();
    }

    public Resources getResources() {
        return A();
    }

    /** getString(int). */
    public String a(int resId) {
        return A().getString(resId);
    }

    public String getString(int resId) {
        return a(resId);
    }

    /** startActivity(Intent). */
    public void a(Intent intent) {
        requireHost().startActivity(intent);
    }

    public void startActivity(Intent intent) {
        a(intent);
    }

    /** performGetLayoutInflater(Bundle). */
    public LayoutInflater e(Bundle savedInstanceState) {
        P = LayoutInflater.from(requireHost());
        return P;
    }

    /** isVisible(): added, with a view, not removed. */
    public boolean G() {
        return mAdded && mView != null;
    }

    // Real lifecycle names, called by the manager; each hands on to its obfuscated twin.
    public void onCreate(Bundle savedInstanceState) {
        b(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        a(view, savedInstanceState);
    }

    public void onStart() {
        P();
    }

    public void onResume() {
        O();
    }

    public void onPause() {
        N();
    }

    public void onStop() {
        Q();
    }

    public void onDestroyView() {
        J();
    }

    public void onDestroy() {
        H();
    }

    public void onDetach() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // Obfuscated twins: onCreate, onCreateView, onViewCreated, onStart, onResume, onPause, onStop, onDestroyView, onDestroy.
    public void b(Bundle savedInstanceState) {
        F = true;
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void a(View view, Bundle savedInstanceState) {
        F = true;
    }

    public void P() {
        F = true;
    }

    public void O() {
        F = true;
    }

    public void N() {
        F = true;
    }

    public void Q() {
        F = true;
    }

    public void J() {
        F = true;
    }

    public void H() {
        F = true;
    }
}
