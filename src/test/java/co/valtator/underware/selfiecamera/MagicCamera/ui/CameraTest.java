/*
 * Drives the camera screen end to end under Robolectric, always entering through the home screen's
 * camera button so the real launch intent is used. openFromHome keeps the ActivityController in
 * the camera field, which lets a test pause and resume the screen around the editor. Time moves
 * only when wait or idle runs the main looper, so countdown ticks, panel animations and captures
 * land at fixed points between assertions. resetStatics must run first because these classes hold
 * static state that would otherwise carry from one test into the next.
 */
package co.valtator.underware.selfiecamera.MagicCamera.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.collage.ui.EditFragment;
import camera.filter.FilterType;
import co.valtator.underware.selfiecamera.Activitys.MainActivity;
import co.valtator.underware.selfiecamera.Activitys.SubActivity;
import co.valtator.underware.selfiecamera.AppTestBase;
import co.valtator.underware.selfiecamera.R;
import lib.camera.core.CameraController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera screen, from the home "camera" button to the editor and back. */
public class CameraTest extends AppTestBase {
    private ActivityController<CameraActivity> camera;

    @Before
    public void resetStatics() {
        // Tests read CameraController.instance after the screen opens, so clearing it makes them
        // see the controller this run created.
        CameraActivity.resumeState = 0;
        CameraController.instance = null;
        MainActivity.action = null;
    }

    @Test
    public void timedShotOpensEditorAndLeavingItDeletesCaptureAndClosesCamera() throws Exception {
        CameraActivity cam = openFromHome();
        cam.findViewById(R.id.btn_timer).performClick();
        wait(300);
        ((SeekBar) cam.findViewById(R.id.fragment_timer_skin_seekbar)).setProgress(2);
        assertEquals("2s", cam.delayText.getText().toString());
        cam.findViewById(R.id.btn_camera_closetimer).performClick();
        wait(300);

        cam.shutterButton.performClick();
        assertEquals(View.VISIBLE, cam.countdownText.getVisibility());
        assertEquals("2", cam.countdownText.getText().toString());
        // After 1.1 s the label has ticked from 2 to 1 and nothing has started, so the capture
        // waits for the countdown to end.
        wait(1100);
        assertEquals("1", cam.countdownText.getText().toString());
        assertNull(shadowOf(cam).peekNextStartedActivity());
        // Three more seconds cover the last tick and the capture, well past the 2 s delay.
        wait(3000);

        // getNextStartedActivity removes the intent it returns, so it is read once and kept.
        Intent editor = shadowOf(cam).getNextStartedActivity();
        assertEquals(EditFragment.class.getName(), editor.getAction());
        assertTrue(editor.getBooleanExtra("Camera", false));
        File capture = new File(editor.getStringArrayListExtra("selected_images").get(0));
        assertNotNull(BitmapFactory.decodeFile(capture.getPath()));

        camera.pause();
        SubActivity sub = launch(SubActivity.class, editor);
        assertNotNull(sub.getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName()));
        sub.onBackPressed();
        assertTrue(sub.isFinishing());
        // Backing out of the editor without saving deletes the capture.
        assertFalse(capture.exists());
        // The camera is expected to finish on the resume that follows the editor's exit, not while
        // it is paused.
        camera.resume();
        idle();
        assertTrue(cam.isFinishing());
    }

    @Test
    public void panelsSetFilterAndBeautyAndLockTheShutter() throws Exception {
        CameraActivity cam = openFromHome();
        cam.findViewById(R.id.btn_camera_filter).performClick();
        wait(300);
        assertEquals(View.VISIBLE, cam.filterLayout.getVisibility());
        // While a panel is open the shutter is not clickable; closing the panel restores it.
        assertFalse(cam.shutterButton.isClickable());
        List<View> filters = new ArrayList<>();
        collect(cam.filterList, R.id.filter_root, filters);
        // collect finds every view with the filter_root id in the list's tree, so all 41 rows must
        // exist as views for this count.
        assertEquals(41, filters.size());
        // The fourth row, index 3, selects FilterType.SUNSET on the shared controller.
        filters.get(3).performClick();
        assertEquals(FilterType.SUNSET, CameraController.instance.filter);
        cam.findViewById(R.id.btn_camera_closefilter).performClick();
        wait(300);
        assertEquals(View.INVISIBLE, cam.filterLayout.getVisibility());
        assertTrue(cam.shutterButton.isClickable());

        cam.findViewById(R.id.btn_camera_beauty).performClick();
        wait(300);
        cam.findViewById(R.id.beauty2).performClick();
        assertEquals(2, CameraController.instance.beautyLevel);
        cam.findViewById(R.id.btn_camera_switch).performClick();
        assertTrue(CameraController.instance.frontCamera);
    }

    @Test
    public void backClosesOpenPanelBeforeLeaving() throws Exception {
        CameraActivity cam = openFromHome();
        cam.findViewById(R.id.btn_camera_beauty).performClick();
        wait(300);
        // The first back only closes the open beauty panel; the second, with nothing open,
        // finishes the screen.
        cam.onBackPressed();
        wait(300);
        assertEquals(View.INVISIBLE, cam.beautyLayout.getVisibility());
        assertFalse(cam.isFinishing());
        cam.onBackPressed();
        assertTrue(cam.isFinishing());
    }

    @Test
    public void shutterWithoutStorageAsksFirstAndShootsOnGrant() throws Exception {
        CameraActivity cam = openFromHome();
        // Denied after the screen is open, so the check that fires is the shutter's own.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cam.shutterButton.performClick();
        idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(cam).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(cam).getNextStartedActivity();  // the system's permission request
        assertNull(shadowOf(cam).getNextStartedActivity());  // no editor yet

        // The shutter's view id doubles as the request code, so the result is fed back with it to
        // resume the pending shot.
        cam.onRequestPermissionsResult(R.id.btn_camera_shutter, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        Intent editor = shadowOf(cam).getNextStartedActivity();
        assertTrue(new File(editor.getStringArrayListExtra("selected_images").get(0)).isFile());
    }

    /** Taps home "camera" and starts the screen it opens, keeping its controller for pause/resume. */
    private CameraActivity openFromHome() {
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.camera).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        camera = Robolectric.buildActivity(CameraActivity.class, next).setup();
        idle();
        return camera.get();
    }

    /**
     * Overloads Object.wait(long); an int argument picks this exact match, so calls advance the
     * Robolectric clock rather than block on a monitor.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Depth-first walk that checks the view itself before its children, appending matches in tree
     * order.
     */
    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
