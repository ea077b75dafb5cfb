// Stand-in for Material's SnackbarManager: shows a bar's message through the bar's callback.
package com.google.android.material.snackbar;

public class SnackbarManager {
    private static final SnackbarManager instance = new SnackbarManager();

    public static SnackbarManager getInstance() {
        return instance;
    }

    public void show(int duration, Callback callback) {
        // Shows at once, with no queue, while Material's manager shows one bar at a time.
        callback.show(duration);
    }

    public interface Callback {
        // Show for the given duration.
        void show(int duration);
    }
}
