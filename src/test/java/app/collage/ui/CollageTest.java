/*
 * Drives the collage feature end to end under Robolectric. The home screen opens the gallery
 * picker, and its answer creates CollageFragment2. The tests then select and edit cells, change
 * style, stickers, background, colour, margin and radius, swap and replace photos, go through crop
 * and filter screens, and save. Static helpers hold the home activity so that picker and
 * sub-screen results can be fed back by hand. setUp runs photosAndHome first, since every helper
 * reads main.
 */
package app.collage.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.preframe.PathShape;
import app.ui.activity.AdActivity;
import app.ui.view.CollageCanvas;
import app.util.BitmapLoader;
import co.valtator.underware.gallery.ui.GalleryActivity;
import co.valtator.underware.selfiecamera.Activitys.MainActivity;
import co.valtator.underware.selfiecamera.Activitys.SubActivity;
import co.valtator.underware.selfiecamera.AppTestBase;
import co.valtator.underware.selfiecamera.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home "collage" -> picker -> CollageFragment2. */
public class CollageTest extends AppTestBase {
    /**
     * These are static so the static helpers can reach the activity; setUp replaces both before
     * every test.
     */
    static ActivityController<MainActivity> home;
    static MainActivity main;
    String wide, tall;

    @Before
    public void setUp() throws Exception {
        String[] photos = photosAndHome();
        wide = photos[0];
        tall = photos[1];
    }

    /** A red wide and a blue tall photo in the pictures folder, and the home screen. */
    static String[] photosAndHome() throws Exception {
        // A common phone screen.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        // Photo decodes run at once; their results still come back through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String[] photos = {putPhoto("Trip", "wide.jpg", 400, 300, Color.RED), putPhoto("Trip", "tall.jpg", 300, 400, Color.BLUE)};
        // The activity is built only after the qualifiers are set, so its first layout uses that
        // screen size; the two photos differ in colour so a saved image shows which cell got
        // which.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        // Lets work posted to the main looper during startup finish before anything is tapped.
        idle();
        return photos;
    }

    /** Answers the picker the host started last, as GalleryActivity would. */
    static void pick(int resultCode, String... paths) {
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker must be started for result with request 501, the code whose answer the host
        // handles here.
        assertEquals(501, picker.requestCode);
        // The paths go back under "selected_images", in the given order.
        Intent data = new Intent().putStringArrayListExtra("selected_images", new ArrayList<>(Arrays.asList(paths)));
        shadowOf(main).receiveResult(picker.intent, resultCode, data);
        // Idling lets the host finish what the result triggers, such as creating the collage
        // screen.
        idle();
    }

    /** Runs the screen started for result 101 (tapping the given ids) and hands its result back. */
    static void runSub(String fragment, int... taps) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The sub screen is identified by its intent action, which is the fragment's class name.
        assertEquals(fragment, started.intent.getAction());
        assertEquals(101, started.requestCode);
        // Home is paused while SubActivity runs, as it would be behind a started screen, and is
        // resumed before the result arrives.
        home.pause();
        Activity sub = launch(SubActivity.class, started.intent);
        for (int id : taps) {
            sub.findViewById(id).performClick();
            idle();
        }
        // The taps must close the sub screen; its result code and data are then delivered back
        // with the original intent.
        assertTrue(sub.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        home.resume();
        idle();
    }

    /** The i-th tappable row of a list. */
    static View item(View list, int i) {
        // Rows are found as clickable views in depth-first child order, so a clickable container
        // and its clickable children each take an index.
        ArrayList<View> rows = new ArrayList<>();
        collect(list, rows);
        return rows.get(i);
    }

    private static void collect(View v, ArrayList<View> out) {
        if (v.hasOnClickListeners()) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The saved work: one file in My works, the size of the frame on screen, and Share opened with it. */
    static Bitmap savedWork(View frame) {
        // My works must hold exactly this one file, so a test may save only once.
        File[] works = BitmapLoader.getInstance().getDirectory().listFiles();
        assertEquals(1, works.length);
        Bitmap saved = BitmapFactory.decodeFile(works[0].getPath());
        // The saved image must match the frame's on-screen size, as a capture of that view would.
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareFragment.class.getName(), share.getAction());
        // Share is started with its action set to ShareFragment's class name and the saved path
        // under "frameLayout".
        assertEquals(works[0].getPath(), share.getStringExtra("frameLayout"));
        return saved;
    }

    static boolean reddish(int c) {
        // Thresholds rather than exact values allow for JPEG compression shifting the colours of
        // the saved pixels.
        return Color.red(c) > 200 && Color.blue(c) < 60;
    }

    private CollageFragment2 openCollage(String... paths) {
        main.findViewById(R.id.collage).performClick();
        pick(Activity.RESULT_OK, paths);
        return (CollageFragment2) main.getSupportFragmentManager().findFragmentByTag(CollageFragment2.class.getName());
    }

    private CollageCanvas cell(CollageFragment2 f, int i) {
        // Each cell's CollageCanvas is the direct parent of its shape's image view.
        return (CollageCanvas) f.currentFrame.shapes.get(i).imageView.getParent();
    }

    @Test
    public void collageCellCroppedThenSavedAndShared() {
        CollageFragment2 f = openCollage(wide, tall);
        assertEquals("Collage Editor", f.titleText.getText().toString());
        // The frame container takes the size that the current frame computes for this activity.
        assertEquals(f.currentFrame.getSize(main).x, f.frameContainer.getWidth());
        assertEquals(f.currentFrame.getSize(main).y, f.frameContainer.getHeight());
        PathShape left = f.currentFrame.shapes.get(0);
        left.imageView.performClick();
        assertEquals(View.VISIBLE, f.editBottomBar.getVisibility());
        // Tapping a photo selects its cell: the edit bar appears and that cell's border is on.
        assertTrue(cell(f, 0).showBorder);

        f.effectsTab.performClick();
        // Cropping 1:1 and confirming must leave a square bitmap marked edited.
        runSub(CropFragment.class.getName(), R.id.button1_1, R.id.done_effect);
        assertEquals(left.bitmap.getHeight(), left.bitmap.getWidth());
        assertTrue(left.edited);
        assertNull(AdActivity.sharedSettings);

        f.doneButton.performClick();
        idle();
        Bitmap saved = savedWork(f.frameContainer);
        // The samples sit in the middle of the left and right quarters: the wide red photo is in
        // the first cell and the tall blue one in the second.
        assertTrue(reddish(saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2)));
        assertTrue(Color.blue(saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2)) > 200);
    }

    @Test
    public void stylesStickersBackgroundsColourMarginAndRadius() {
        CollageFragment2 f = openCollage(wide, tall);
        f.stylesTab.performClick();
        // The styles tab fills the list with one row per entry in styleList.
        assertEquals(f.styleList.size(), f.framesList.getAdapter().getItemCount());
        item(f.framesList, 2).performClick();
        assertSame(f.styleList.get(2), f.currentFrame);
        // Row 2 must make that style current, with two shapes.
        assertEquals(2, f.currentFrame.shapes.size());

        f.stickerTab.performClick();
        item(f.framesList, 0).performClick();
        assertEquals(1, f.stickerViews.size());
        // A sticker is added as a direct child of the frame container.
        assertSame(f.frameContainer, f.stickerViews.get(0).getParent());

        // The blurred style: a blurred copy of the first photo fills the frame behind the cells.
        f.stylesTab.performClick();
        item(f.framesList, 1).performClick();
        PathShape backdrop = f.currentFrame.shapes.get(0);
        assertTrue(backdrop.blurred);
        assertEquals(f.frameContainer.getWidth(), backdrop.bitmap.getWidth());
        // Choosing a background hides the backdrop, "none" brings it back.
        f.backgroundTab.performClick();
        item(f.bgRecycler, 2).performClick();
        assertEquals(View.GONE, backdrop.imageView.getVisibility());
        item(f.bgRecycler, 0).performClick();
        assertEquals(View.VISIBLE, backdrop.imageView.getVisibility());

        // The colour bar: its first report is ignored, a move paints the frame and hides the backdrop.
        f.openColorButton.performClick();
        assertEquals(View.VISIBLE, f.colorPanel.getVisibility());
        f.colorSeekBar.setColorBarPosition(50);
        // Position 50 must paint the frame container with exactly the colour the bar reports.
        assertEquals(f.colorSeekBar.getColor(), ((ColorDrawable) f.frameContainer.getBackground()).getColor());
        assertEquals(View.GONE, backdrop.imageView.getVisibility());

        f.effectsTabView.performClick();
        f.marginSeekBar.setProgress(12);
        f.radiusSeekBar.setProgress(20);
        CollageCanvas c = cell(f, 1);
        // The margin reaches cell 1's layout params as set, 12, while cell 0's top margin stays 0;
        // the radius reaches the canvas unchanged.
        assertEquals(12, ((ViewGroup.MarginLayoutParams) c.getLayoutParams()).topMargin);
        assertEquals(20, c.radius);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) cell(f, 0).getLayoutParams()).topMargin);
    }

    @Test
    public void swapReplaceAndFilterACell() throws Exception {
        CollageFragment2 f = openCollage(wide, tall);
        PathShape a = f.currentFrame.shapes.get(0), b = f.currentFrame.shapes.get(1);
        Bitmap aBitmap = a.bitmap, bBitmap = b.bitmap;
        a.imageView.performClick();
        f.swapButton.performClick();
        assertEquals(View.VISIBLE, f.swapHint.getVisibility());
        b.imageView.performClick();
        // After swap, tapping the other cell exchanges the two bitmaps and moves the selection to
        // it, which hides the hint.
        assertSame(bBitmap, a.bitmap);
        assertSame(aBitmap, b.bitmap);
        assertSame(b, f.selectedPhoto);
        assertEquals(View.GONE, f.swapHint.getVisibility());

        String green = putPhoto("Trip", "green.jpg", 200, 100, Color.GREEN);
        f.galleryButton.performClick();
        pick(Activity.RESULT_OK, green);
        // Replacing the selected second cell also replaces its path in selectedImages and keeps
        // the first.
        assertEquals(Arrays.asList(wide, green), f.selectedImages);
        assertEquals(green, b.imagePath);
        assertEquals(200, b.bitmap.getWidth());

        Bitmap replaced = b.bitmap;
        f.filterButton.performClick();
        runSub(FilterFragment.class.getName(), R.id.done_effect);
        // A confirmed filter gives the cell a new bitmap of the same width but does not mark it
        // edited.
        assertNotSame(replaced, b.bitmap);
        assertEquals(200, b.bitmap.getWidth());
        assertFalse(b.edited);
    }

    @Test
    public void rules() {
        // A cancelled picker opens nothing.
        main.findViewById(R.id.collage).performClick();
        pick(Activity.RESULT_CANCELED, wide);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(CollageFragment2.class.getName()));
        // One photo: nothing to swap with.
        main.findViewById(R.id.collage).performClick();
        pick(Activity.RESULT_OK, wide);
        CollageFragment2 f = (CollageFragment2) main.getSupportFragmentManager().findFragmentByTag(CollageFragment2.class.getName());
        assertEquals(View.GONE, f.swapButton.getVisibility());
        // No second sub screen while one is open; leaving the crop screen by back keeps the cell.
        PathShape cell = f.currentFrame.shapes.get(0);
        Bitmap before = cell.bitmap;
        cell.imageView.performClick();
        f.effectsTab.performClick();
        // The filter tap comes while the crop screen is still pending, so it must start nothing.
        f.filterButton.performClick();
        runSub(CropFragment.class.getName(), R.id.btn_home_back);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertSame(before, cell.bitmap);
        assertFalse(cell.edited);
        f.filterButton.performClick();
        // Once the crop screen's result is back, the filter button starts a screen again.
        assertNotNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void backClosesTheEditBarThenLeavesTheCollage() {
        CollageFragment2 f = openCollage(wide, tall);
        f.currentFrame.shapes.get(0).imageView.performClick();
        main.onBackPressed();
        // Back opens a dialog, and its terms_condition button is tapped to go on.
        assertNotNull(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.terms_condition).performClick();
        idle();
        assertEquals(View.GONE, f.editBottomBar.getVisibility());
        assertNull(f.selectedPhoto);
        // The first confirmed back only leaves editing: the bar hides, nothing is selected and the
        // activity stays.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.terms_condition).performClick();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag(CollageFragment2.class.getName()));
        // The second confirmed back removes the collage fragment, and the home collage button is
        // visible again.
        assertTrue(main.findViewById(R.id.collage).isShown());
    }
}
