/*
 * Drives the photo editor, an EditFragment hosted in SubActivity, through Robolectric. It opens
 * the editor on one solid-colour photo and asserts on the fragment's fields and on the pixels of
 * the bitmaps it produces. The helpers press buttons, drag seek bars, wait for the background
 * effect and read pixels back. Every panel follows one order: open it with a tool button and
 * change something. done_effect then commits workingBitmap into editState.bitmap, while back
 * discards the change. A done_effect with no panel open saves the work and starts the share
 * screen.
 */
package app.collage.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.effects.vignette.VignetteEffect;
import app.util.BitmapLoader;
import camera.filter.FilterType;
import co.valtator.underware.selfiecamera.Activitys.MainActivity;
import co.valtator.underware.selfiecamera.Activitys.SubActivity;
import co.valtator.underware.selfiecamera.AppTestBase;
import co.valtator.underware.selfiecamera.R;
import com.seu.magicfilter.filter.helper.MagicFilterFactory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The photo editor (EditFragment in SubActivity). */
public class EditorTest extends AppTestBase {
    /**
     * Every channel is 100, so a brightness change reads straight off the red channel: a slide to
     * 80 should give red 180.
     */
    static final int GREY = Color.rgb(100, 100, 100);
    /**
     * Assigned by open(), or by the first test after following MainActivity; tap, slide and
     * shown() read these fields, so they must be set before any helper is called.
     */
    SubActivity editor;
    EditFragment edit;

    @Before
    public void resetFilter() {
        // MagicFilterFactory.filterType is static and outlives a test; without this reset a filter
        // picked in one test would be the starting filter of the next, and the back test's
        // expectation of NONE would depend on test order.
        MagicFilterFactory.resetFilterType();
    }

    /**
     * Builds a new mutable ArrayList because putStringArrayListExtra takes an ArrayList, not any
     * List.
     */
    static ArrayList<String> list(String path) {
        return new ArrayList<>(Collections.singletonList(path));
    }

    /** Opens the editor the way MainActivity does once the picker returned the photo. */
    EditFragment open(int color) throws Exception {
        String photo = putPhoto("Camera", "photo.jpg", 400, 300, color);
        // The action is the fragment's class name and the extra is the same "selected_images" list
        // the picker returns, so SubActivity builds the editor as it does after MainActivity hands
        // over a picked photo.
        Intent intent = new Intent(app, SubActivity.class).setAction(EditFragment.class.getName())
                .putStringArrayListExtra("selected_images", list(photo));
        editor = launch(SubActivity.class, intent);
        // Looked up by its class name as tag; a null here means SubActivity did not add the editor
        // under that tag.
        edit = (EditFragment) editor.getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName());
        return edit;
    }

    void tap(int id) {
        // idle() runs the queued main-looper work, so panel changes posted by the click are
        // visible to the next assertion.
        editor.findViewById(id).performClick();
        idle();
    }

    /** Drags a seek bar to value and lets its EffectTask finish. */
    void slide(SeekBar seek, int value) throws Exception {
        seek.setProgress(value);
        // setProgress alone does not reach onStopTrackingTouch, so the listener is called by hand,
        // as a finger release would call it.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // get() blocks until the background effect has its result; the null check covers a slide
        // that started no task.
        if (edit.effectTask != null) {
            edit.effectTask.get();
        }
        idle();
    }

    static View item(RecyclerView list, int position) {
        // Takes the list's first child, then that child's first child, and returns its entry at
        // position; it relies on exactly that nesting and on the entry being laid out already.
        return ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(position);
    }

    static int center(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Counts differing pixels over a's size; b must be at least as large or getPixel throws, so
     * callers bring both bitmaps to one size first.
     */
    static int changed(Bitmap a, Bitmap b) {
        int n = 0;
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                n += a.getPixel(x, y) != b.getPixel(x, y) ? 1 : 0;
            }
        }
        return n;
    }

    Bitmap shown() {
        // The bitmap actually on screen, which can differ from editState.bitmap while a panel
        // preview or the compare button is active.
        return ((BitmapDrawable) edit.mainImageView.getDrawable()).getBitmap();
    }

    @Test
    public void editFromHomeBrightensFramesAndSavesToMyWorksThenShares() throws Exception {
        // The photo is stored before MainActivity starts, so the picker result can carry its path.
        String photo = putPhoto("Camera", "home.jpg", 400, 300, GREY);
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.edit).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Edit on the home screen must start the picker for result with request code 501; its
        // result is then fed back with the photo as selected_images.
        assertEquals(501, pick.requestCode);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selected_images", list(photo)));
        idle();
        // follow(main) returns the activity MainActivity started after that result, which must be
        // the SubActivity editor.
        editor = (SubActivity) follow(main);
        edit = (EditFragment) editor.getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName());
        Bitmap source = edit.editState.bitmap;
        tap(R.id.scene);
        tap(R.id.done_effect);
        // Opening scene and pressing done with no bar moved must leave the very same bitmap object
        // committed.
        assertSame("done with no bar moved keeps the image", source, edit.editState.bitmap);

        tap(R.id.scene);
        tap(R.id.brightness);
        slide(edit.adjustSeek, 80);
        // 100 plus 80 gives red 180 in the preview while the committed source keeps 100, so the
        // preview is drawn into a separate bitmap.
        assertEquals(100 + 80, Color.red(center(edit.workingBitmap)));
        assertEquals(100, Color.red(center(source)));
        tap(R.id.done_effect);
        assertSame(edit.workingBitmap, edit.editState.bitmap);
        tap(R.id.scene);
        tap(R.id.contrast);
        slide(edit.adjustSeek, 1);
        // Contrast 1 is neutral, so red must stay 180: the new panel starts from the committed
        // image and does not add the brightness a second time.
        assertEquals("a committed brightness is not applied again", 100 + 80, Color.red(center(edit.workingBitmap)));
        tap(R.id.done_effect);

        tap(R.id.frame);
        int corner = edit.editState.bitmap.getPixel(1, 1);
        item(edit.frameRecycler, 0).performClick();
        // Frame entry 0 must change the corner pixel (1,1) and leave the centre alone, so the
        // frame is drawn over the border only.
        assertNotEquals(corner, edit.workingBitmap.getPixel(1, 1));
        assertEquals(center(edit.editState.bitmap), center(edit.workingBitmap));
        tap(R.id.done_effect);
        Bitmap framed = edit.editState.bitmap;
        assertSame(edit.workingBitmap, framed);
        assertEquals(View.VISIBLE, edit.bottomScroll.getVisibility());

        tap(R.id.done_effect);
        // Done with no panel open (bottomScroll showing) saves and starts the share screen, whose
        // action is ShareFragment's class name and whose "frameLayout" extra is the saved file
        // path.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareFragment.class.getName(), share.getAction());
        File saved = new File(share.getStringExtra("frameLayout"));
        assertEquals(BitmapLoader.getInstance().getDirectory(), saved.getParentFile());
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(framed.getWidth(), written.getWidth());
        // The file decodes to the framed width, and its centre red is 180 give or take 3 after
        // encoding.
        assertEquals(180, Color.red(center(written)), 3);
        // The saved work must also be registered in MediaStore: exactly one row whose DATA column
        // equals the saved path.
        try (Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.DATA + "=?", new String[]{saved.getPath()}, null)) {
            assertEquals("the saved work is in the media store", 1, row.getCount());
        }
    }

    @Test
    public void contrastSaturationPortraitAndVignetteChangeThePixels() throws Exception {
        // Distinct channels (100, 150, 200) make contrast and saturation show up as the channels
        // moving apart or together.
        open(Color.rgb(100, 150, 200));
        tap(R.id.scene);
        tap(R.id.contrast);
        slide(edit.adjustSeek, 0);
        assertEquals("contrast 0 is raised to 1", 1, edit.adjustSeek.getProgress());
        slide(edit.adjustSeek, 2);
        int c = center(edit.workingBitmap);
        // Contrast 2 pushes the channels away from the middle: red drops below 100 and blue rises
        // above 200.
        assertTrue(Color.red(c) < 100 && Color.blue(c) > 200);

        tap(R.id.saturation);
        slide(edit.adjustSeek, 0);
        c = center(edit.workingBitmap);
        // Saturation 0 makes all three channels equal; c keeps that grey value for the portrait
        // checks.
        assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));

        tap(R.id.portrait);
        assertEquals(View.VISIBLE, edit.portraitSeek1.getVisibility());
        slide(edit.portraitSeek1, 10);
        slide(edit.adjustSeek, 60);
        int p = center(edit.workingBitmap);
        // With portraitSeek1 at 10 and strength 60, only red rises, from the grey c to c+60, and
        // green stays as it was. Portrait therefore starts from the desaturated preview, even
        // though saturation was never committed with done.
        assertEquals(Color.green(c) + 60, Color.red(p));
        assertEquals(Color.green(c), Color.green(p));
        slide(edit.portraitSeek2, 10);
        // Moving portraitSeek2 to 10 applies the same +60 to green.
        assertEquals(Color.green(c) + 60, Color.green(center(edit.workingBitmap)));

        tap(R.id.vignette);
        int corner = edit.workingBitmap.getPixel(0, 0);
        slide(edit.adjustSeek, 255);
        // Vignette at 255 must darken the corner pixel (0,0).
        assertTrue(Color.green(edit.workingBitmap.getPixel(0, 0)) < Color.green(corner));
        Bitmap decoded = BitmapFactory.decodeFile(edit.editState.imagePath);
        // Cross-check that does not involve the editor: VignetteEffect applied directly to the
        // photo decoded from editState.imagePath also darkens the corner.
        assertTrue(Color.green(new VignetteEffect(editor, 255).applyVignette(decoded).getPixel(0, 0)) < Color.green(decoded.getPixel(0, 0)));
        tap(R.id.done_effect);
        assertSame(edit.workingBitmap, edit.editState.bitmap);
    }

    @Test
    public void filterBeautyAndStickerPanelsCommitOnDone() throws Exception {
        open(GREY);
        tap(R.id.filter);
        item(edit.filterRecycler, 3).findViewById(R.id.filter_root).performClick();
        idle();
        // filter_root of entry 3 selects SUNSET in the static filter type; done then commits and
        // hides the list.
        assertEquals(FilterType.SUNSET, MagicFilterFactory.filterType);
        tap(R.id.done_effect);
        assertSame(edit.workingBitmap, edit.editState.bitmap);
        assertEquals(View.GONE, edit.filterRecycler.getVisibility());

        tap(R.id.beauty);
        assertEquals(View.VISIBLE, edit.beautySeek.getVisibility());
        tap(R.id.done_effect);
        // For beauty, done commits the previewView's bitmap object itself and then hides
        // beautySeek.
        assertSame(edit.previewView.getBitmap(), edit.editState.bitmap);
        assertEquals(View.GONE, edit.beautySeek.getVisibility());

        Bitmap before = edit.editState.bitmap;
        tap(R.id.stickers);
        item(edit.framesRecycler, 0).performClick();
        // Entry 0 adds one sticker view to stickerLayer; done draws it into the image and empties
        // the layer, and more than 1000 changed pixels show that it was drawn.
        assertEquals(1, edit.stickerLayer.getChildCount());
        idle();
        tap(R.id.done_effect);
        assertEquals(0, edit.stickerLayer.getChildCount());
        assertTrue("the sticker is drawn into the image", changed(before, edit.editState.bitmap) > 1000);
    }

    @Test
    public void backClosesTheOpenPanelAndDiscardsItsChangeThenLeaves() throws Exception {
        open(GREY);
        Bitmap committed = edit.editState.bitmap;
        tap(R.id.frame);
        item(edit.frameRecycler, 0).performClick();
        editor.onBackPressed();
        // Back with the frame panel open puts the committed bitmap back on screen and hides the
        // frame list.
        assertSame(committed, shown());
        assertEquals(View.GONE, edit.frameRecycler.getVisibility());

        tap(R.id.stickers);
        item(edit.framesRecycler, 0).performClick();
        editor.onBackPressed();
        assertEquals(0, edit.stickerLayer.getChildCount());

        tap(R.id.filter);
        item(edit.filterRecycler, 5).findViewById(R.id.filter_root).performClick();
        editor.onBackPressed();
        // Back restores the filter active before the panel opened; nothing was committed since the
        // @Before reset, so that is NONE, and the committed bitmap is untouched.
        assertEquals("the filter active before the panel is restored", FilterType.NONE, MagicFilterFactory.filterType);
        assertSame(committed, edit.editState.bitmap);
        assertFalse(editor.isFinishing());

        // With no panel open, back leaves the editor.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void compareShowsTheOriginalWhilePressed() throws Exception {
        open(GREY);
        tap(R.id.scene);
        // With no sub-tool tapped, the scene slider at 50 raises red from 100 to 150.
        slide(edit.adjustSeek, 50);
        tap(R.id.done_effect);
        View compare = editor.findViewById(R.id.imgCompare);
        // Holding imgCompare shows the original (red about 100); releasing it shows the edited 150
        // again.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(100, Color.red(center(shown())), 3);
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(150, Color.red(center(shown())), 3);
    }

    @Test
    public void resetAsksFirstAndOkRestoresTheOriginal() throws Exception {
        open(GREY);
        tap(R.id.scene);
        slide(edit.adjustSeek, 50);
        tap(R.id.done_effect);

        shadowOf(editor).clickMenuItem(R.id.action_reset);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reset from the menu asks first; the negative button keeps the edited red of 150.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(150, Color.red(center(edit.editState.bitmap)));

        shadowOf(editor).clickMenuItem(R.id.action_reset);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK restores red 100 (within 3), shows the restored bitmap, sets adjustValues entry 0
        // back to 0 and keeps the editor open.
        assertEquals(100, Color.red(center(edit.editState.bitmap)), 3);
        assertSame(edit.editState.bitmap, shown());
        assertEquals(0, (int) edit.adjustValues.get(0));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void finalDoneDoesNotOpenShareWhenNothingCouldBeSaved() throws Exception {
        open(GREY);
        File myWorks = BitmapLoader.getInstance().getDirectory();
        // A plain file is created at the My Works path, after making its parent, so the folder
        // cannot be created there and saving fails. assertTrue also proves the path was empty
        // before.
        myWorks.getParentFile().mkdirs();
        assertTrue(myWorks.createNewFile());
        tap(R.id.done_effect);
        // The final done then starts no share screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
