// Stands in for androidx.fragment.app.FragmentActivity: hosts fragments and passes its lifecycle and activity results on
// to them.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;

public class FragmentActivity extends Activity {
    private final FragmentManagerImpl fragments = new FragmentManagerImpl(this);

    /** Its onBackPressed() is the default back (pop the fragment back stack, else finish). */
    public final OnBackPressedDispatcher mOnBackPressedDispatcher = new OnBackPressedDispatcher(new Runnable() {
        @Override
        public void run() {
            if (!fragments.popBackStackImmediate()) {
                finish();
            }
        }
    });

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    public void supportFinishAfterTransition() {
        finish();
    }

    @Override
    public void onBackPressed() {
        mOnBackPressedDispatcher.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.dispatch(FragmentManagerImpl.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(FragmentManagerImpl.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes fragments here; AndroidX does it later, in onPostResume through
        // onResumeFragments.
        fragments.dispatch(FragmentManagerImpl.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.dispatch(FragmentManagerImpl.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatch(FragmentManagerImpl.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(FragmentManagerImpl.DETACHED);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to all created fragments; AndroidX sends it only to the fragment that
        // asked.
        fragments.dispatchActivityResult(requestCode, resultCode, data);
    }
}
