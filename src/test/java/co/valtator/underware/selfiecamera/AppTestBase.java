/*
 * Base for the Robolectric tests. Before each test it grants camera and storage permissions,
 * registers MediaStoreProvider under the media authority and clears AdActivity.sharedSettings. A
 * subclass's own @Before or test body runs after this, so it can deny permissions or swap the
 * provider. The helpers write photos, start activities and drain the main looper.
 */
package co.valtator.underware.selfiecamera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ui.activity.AdActivity;
import host.MediaStoreProvider;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for every test: the permissions a user grants, the media store, photos in the
 * device's pictures folder, and starting screens the way the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Set in setUpHost; subclasses use it for shadow permission, package and content-resolver
     * changes.
     */
    protected android.app.Application app;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // A static field keeps its value across tests, so it is cleared to keep one test's state
        // from leaking into the next.
        AdActivity.sharedSettings = null;
    }

    /** Writes a solid-colour JPEG into pictures/folder and returns its path. */
    protected static String putPhoto(String folder, String name, int width, int height, int color) throws IOException {
        // The folder name becomes the album name in the picker, which PickerTest's album lookups
        // rely on.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, resume and first layout. idle() then
        // runs anything those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        // The intent must name a component, or getComponent() returns null and this throws. The
        // class is loaded from that component and launched with the same intent, so action and
        // extras carry over.
        return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
