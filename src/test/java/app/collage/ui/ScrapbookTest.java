/*
 * Drives the scrapbook collage: the home scrapbook button, the picker returning two photos, then
 * CollageFragment inside MainActivity. The shared helpers and the static main activity come from
 * CollageTest, and setUp leaves f pointing at the fragment with one layer per photo. Taps go
 * through adContainer, so the layer under the point decides what gets selected. The tests check
 * which bars and panels show after each step, what a layer's bitmap becomes after the crop and
 * filter screens, and how back unwinds.
 */
package app.collage.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.preframe.CollageLayer;
import app.sticker.EditableSticker;
import co.valtator.underware.selfiecamera.AppTestBase;
import co.valtator.underware.selfiecamera.R;

import static app.collage.ui.CollageTest.item;
import static app.collage.ui.CollageTest.main;
import static app.collage.ui.CollageTest.pick;
import static app.collage.ui.CollageTest.runSub;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home "scrapbook" -> picker -> CollageFragment. */
public class ScrapbookTest extends AppTestBase {
    /**
     * Paths of the two photos in the order CollageTest.photosAndHome returns them.
     */
    String wide, tall;
    CollageFragment f;

    @Before
    public void setUp() throws Exception {
        String[] photos = CollageTest.photosAndHome();
        wide = photos[0];
        tall = photos[1];
        main.findViewById(R.id.scrapbook).performClick();
        pick(Activity.RESULT_OK, wide, tall);
        // Looked up by class-name tag in MainActivity's fragment manager, since the scrapbook runs
        // as a fragment of the home screen.
        f = (CollageFragment) main.getSupportFragmentManager().findFragmentByTag(CollageFragment.class.getName());
    }

    private CollageLayer layer(int i) {
        // The cast assumes every shape in the current frame is a CollageLayer.
        return (CollageLayer) f.currentFrame.shapes.get(i);
    }

    /** A finger tap on the scrapbook at (x, y), given to the views under it as the window would. */
    private void tap(float x, float y) {
        // Down and up share down time t and the same point, with the up stamped 50 ms later.
        long t = SystemClock.uptimeMillis();
        // Dispatching on adContainer lets it route the event to the child layer under (x, y).
        f.adContainer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        f.adContainer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void tapLayer(int i) {
        // Aiming at the layer's own centre keeps the tap inside it, even for a rotated layer.
        PointF c = ((EditableSticker) layer(i).imageView).getCenter();
        tap(c.x, c.y);
    }

    @Test
    public void scrapbookLayerCroppedThenSavedAndShared() {
        assertEquals(View.GONE, f.swapTab.getVisibility());
        assertEquals(View.GONE, f.progressBar.getVisibility());
        // On entry the swap tab and progress bar are hidden, and adContainer holds one view per
        // picked photo.
        assertEquals(2, f.adContainer.getChildCount());
        tapLayer(0);
        // Selecting a layer makes it currentItem, puts its view in f.bitmapLoader and swaps the
        // main bar for the edit bar.
        assertSame(layer(0), f.currentItem);
        assertSame(layer(0).imageView, f.bitmapLoader);
        assertEquals(View.VISIBLE, f.bottomBarEdit.getVisibility());
        assertEquals(View.GONE, f.bottomBar.getVisibility());

        f.bEdit.performClick();
        // Edit opens the crop screen, and runSub presses 1:1 and then done_effect; the layer gets
        // a square bitmap, is flagged edited and shows the new bitmap.
        runSub(CropFragment.class.getName(), R.id.button1_1, R.id.done_effect);
        Bitmap cropped = layer(0).bitmap;
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(layer(0).edited);
        assertSame(cropped, ((BitmapDrawable) layer(0).imageView.getDrawable()).getBitmap());

        // The centre is read before saving, so the colour check lands inside layer 0 of the saved
        // work.
        PointF c = ((EditableSticker) layer(0).imageView).getCenter();
        f.bMCDone.performClick();
        idle();
        Bitmap saved = CollageTest.savedWork(f.frameContainer);
        assertTrue(CollageTest.reddish(saved.getPixel((int) c.x, (int) c.y)));
    }

    @Test
    public void templatesBackgroundsColourAndTapBeside() {
        f.stylesTab.performClick();
        // Two templates are offered; picking entry 1 makes templates.get(1) current, keeps both
        // photos as layers and gives layer 1 a rotation of 10.
        assertEquals(2, f.framesList.getAdapter().getItemCount());
        item(f.framesList, 1).performClick();
        idle();
        assertSame(f.templates.get(1), f.currentFrame);
        assertEquals(2, f.adContainer.getChildCount());
        assertEquals(10f, layer(1).rotation, 0f);

        f.backgroundTab.performClick();
        item(f.backgroundList, 3).performClick();
        // Background entry 3 is resource bg3; the colour bar then replaces it with a ColorDrawable
        // of the bar's current colour.
        assertEquals(R.drawable.bg3, shadowOf(f.frameContainer.getBackground()).getCreatedFromResId());
        f.openColorButton.performClick();
        f.colorSeekBar.setColorBarPosition(30);
        assertEquals(f.colorSeekBar.getColor(), ((ColorDrawable) f.frameContainer.getBackground()).getColor());
        f.closeColorButton.performClick();
        assertEquals(View.VISIBLE, f.backgroundPanel.getVisibility());

        tapLayer(1);
        assertEquals(View.VISIBLE, f.bottomBarEdit.getVisibility());
        // A tap two pixels in from the top-right corner, away from every layer, clears the
        // selection: the main bar returns and bitmapLoader becomes null.
        tap(f.adContainer.getWidth() - 2, 2);
        assertEquals(View.VISIBLE, f.bottomBar.getVisibility());
        assertNull(f.bitmapLoader);
    }

    @Test
    public void replaceAndFilterALayer() throws Exception {
        tapLayer(1);
        // A 200x100 green photo, so the replacement's 2:1 shape can be checked.
        String green = putPhoto("Trip", "green.jpg", 200, 100, Color.GREEN);
        f.bGallery.performClick();
        pick(Activity.RESULT_OK, green);
        // Gallery with layer 1 selected swaps only that entry: selectedImages becomes [wide,
        // green], and layer 1 takes the new path and a 2:1 bitmap within 0.05.
        assertEquals(Arrays.asList(wide, green), f.selectedImages);
        assertEquals(green, layer(1).imagePath);
        Bitmap replaced = layer(1).bitmap;
        assertEquals(2f, (float) replaced.getWidth() / replaced.getHeight(), 0.05f);
        assertSame(replaced, ((BitmapDrawable) layer(1).imageView.getDrawable()).getBitmap());

        f.bFilter.performClick();
        runSub(FilterFragment.class.getName(), R.id.done_effect);
        // Done on the filter screen hands back a new bitmap that the layer shows, and the layer
        // stays unflagged as edited.
        assertNotSame(replaced, layer(1).bitmap);
        assertSame(layer(1).bitmap, ((BitmapDrawable) layer(1).imageView.getDrawable()).getBitmap());
        assertFalse(layer(1).edited);
    }

    @Test
    public void secondLaunchIgnoredAndBackStepsOut() {
        tapLayer(0);
        f.bEdit.performClick();
        f.bFilter.performClick();
        // Edit and then filter, pressed with no wait: only one screen is started for result, and
        // the second press is ignored.
        assertNotNull(shadowOf(main).getNextStartedActivityForResult());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // Back asks first; its Exit closes the edit bar, then the colour panel, then the scrapbook.
        f.openColorButton.performClick();
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.terms_condition).performClick();
        assertEquals(View.VISIBLE, f.bottomBar.getVisibility());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.terms_condition).performClick();
        assertEquals(View.VISIBLE, f.backgroundPanel.getVisibility());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.terms_condition).performClick();
        idle();
        // The third confirmation removes CollageFragment but leaves MainActivity running.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(CollageFragment.class.getName()));
        assertFalse(main.isFinishing());
    }
}
