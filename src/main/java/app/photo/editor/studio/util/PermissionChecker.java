/*
 * A lazily created singleton with no synchronisation, so it expects to be created on one thread.
 * Each check asks the Activity for its permission state. When a needed permission is missing, it
 * requests every permission of that group at once, so the answer arrives later through the
 * activity's permission result callback.
 */
package app.photo.editor.studio.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Returns true when the permissions are granted; otherwise asks for them (request 101 for the
 * camera, 102 for storage) and returns false. The activity replays its action on the result.
 */
public class PermissionChecker {
    public static PermissionChecker instance;

    public static PermissionChecker getInstance() {
        if (instance == null)
            instance = new PermissionChecker();
        return instance;
    }

    public boolean checkCamera(Activity activity) {
        // Activity.checkSelfPermission and requestPermissions exist from API level 23.
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
        return false;
    }

    public boolean checkStorage(Activity activity) {
        // Both read and write must be granted; if only one is missing, a request for both is still
        // sent.
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
        return false;
    }
}
