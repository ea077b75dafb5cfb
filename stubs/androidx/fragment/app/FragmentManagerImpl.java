// Part of the androidx.fragment.app stand-in: the fragment manager of one FragmentActivity. Transactions run at once
// on commit; added fragments follow the activity's lifecycle state.
package androidx.fragment.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

class FragmentManagerImpl extends FragmentManager {
    static final int DETACHED = 0, CREATED = 1, STARTED = 2, RESUMED = 3;

    private final FragmentActivity activity;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<ArrayList<Fragment>> backStack = new ArrayList<>();
    private int state = DETACHED;

    FragmentManagerImpl(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment findFragmentByTag(String tag) {
        // Looks only at added fragments, newest first; AndroidX then also searches fragments kept
        // on the back stack.
        for (int n = added.size() - 1; n >= 0; n--) {
            if (tag != null && tag.equals(added.get(n).mTag)) {
                return added.get(n);
            }
        }
        return null;
    }

    @Override
    public FragmentTransaction beginTransaction() {
        return new Transaction();
    }

    @Override
    public void popBackStack() {
        // As the real popBackStack(): the pop is queued and runs on the main thread's next pass.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                popBackStackImmediate();
            }
        });
    }

    @Override
    public void addRetainedFragment(Fragment fragment) {
        // Nothing to keep: this host never recreates its activities.
    }

    /** Removes the fragments the last back-stack transaction added; false when the back stack is empty. */
    boolean popBackStackImmediate() {
        if (backStack.isEmpty()) {
            return false;
        }
        // Only the adds are undone; fragments the transaction removed stay gone, where AndroidX
        // reverses every op.
        ArrayList<Fragment> fragments = backStack.remove(backStack.size() - 1);
        for (int n = fragments.size() - 1; n >= 0; n--) {
            remove(fragments.get(n));
        }
        return true;
    }

    /** Moves every added fragment to the activity's new state. */
    void dispatch(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(added)) {
            moveTo(fragment, newState);
        }
    }

    void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (Fragment fragment : new ArrayList<>(added)) {
            if (fragment.mState > DETACHED) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void add(int containerId, Fragment fragment, String tag) {
        fragment.mContainerId = containerId;
        fragment.mTag = tag;
        fragment.mHost = activity;
        fragment.mFragmentManager = this;
        fragment.mAdded = true;
        // A fragment added twice is listed twice; AndroidX throws IllegalStateException.
        added.add(fragment);
        moveTo(fragment, state);
    }

    private void remove(Fragment fragment) {
        if (!added.remove(fragment)) {
            return;
        }
        fragment.mAdded = false;
        moveTo(fragment, DETACHED);
    }

    private void moveTo(Fragment fragment, int target) {
        while (fragment.mState < target) {
            if (fragment.mState == DETACHED) {
                // No onAttach, onActivityCreated or onViewStateRestored calls, and mCalled is
                // never checked, where AndroidX throws SuperNotCalledException.
                fragment.onCreate(null);
                ViewGroup container = fragment.mContainerId != 0
                        ? (ViewGroup) activity.findViewById(fragment.mContainerId) : null;
                View view = fragment.onCreateView(fragment.performGetLayoutInflater(null), container, null);
                fragment.mView = view;
                if (view != null) {
                    if (container != null) {
                        container.addView(view);
                    }
                    fragment.onViewCreated(view, null);
                }
                fragment.mState = CREATED;
            } else if (fragment.mState == CREATED) {
                fragment.onStart();
                fragment.mState = STARTED;
            } else {
                fragment.onResume();
                fragment.mState = RESUMED;
            }
        }
        while (fragment.mState > target) {
            if (fragment.mState == RESUMED) {
                fragment.onPause();
                fragment.mState = STARTED;
            } else if (fragment.mState == STARTED) {
                fragment.onStop();
                fragment.mState = CREATED;
            } else {
                fragment.onDestroyView();
                View view = fragment.mView;
                ViewParent parent = view != null ? view.getParent() : null;
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                fragment.mView = null;
                fragment.onDestroy();
                fragment.onDetach();
                fragment.mState = DETACHED;
                fragment.mHost = null;
                fragment.mFragmentManager = null;
            }
        }
    }

    private class Transaction extends FragmentTransaction {
        private final ArrayList<Fragment> ops = new ArrayList<>();
        private final ArrayList<Integer> containers = new ArrayList<>();
        private final ArrayList<String> tags = new ArrayList<>();
        private boolean committed;

        @Override
        public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
            ops.add(fragment);
            containers.add(containerViewId);
            tags.add(tag);
            return this;
        }

        @Override
        public FragmentTransaction remove(Fragment fragment) {
            ops.add(fragment);
            containers.add(null);
            tags.add(null);
            return this;
        }

        @Override
        public int commit() {
            if (committed) {
                throw new IllegalStateException("commit already called");
            }
            committed = true;
            ArrayList<Fragment> addedHere = new ArrayList<>();
            for (int n = 0; n < ops.size(); n++) {
                if (containers.get(n) == null) {
                    FragmentManagerImpl.this.remove(ops.get(n));
                } else {
                    FragmentManagerImpl.this.add(containers.get(n), ops.get(n), tags.get(n));
                    addedHere.add(ops.get(n));
                }
            }
            if (mAddToBackStack) {
                backStack.add(addedHere);
                return backStack.size() - 1;
            }
            return -1;
        }

        @Override
        public int commitAllowingStateLoss() {
            return commit();
        }
    }
}
