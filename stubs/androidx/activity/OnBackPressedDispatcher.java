// Stands in for androidx.activity.OnBackPressedDispatcher: onBackPressed() runs the activity's default back.
package androidx.activity;

public final class OnBackPressedDispatcher {
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void onBackPressed() {
        // Fallback only; AndroidX tries enabled callbacks first.
        fallback.run();
    }
}
