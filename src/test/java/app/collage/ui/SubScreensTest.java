/*
 * Covers the three screens the editor starts for result 101: crop, text and filter, each a
 * fragment in SubActivity chosen by the intent action. The image travels through the static
 * AdActivity.sharedSettings. Either the editor fills it before starting a screen, or
 * openWithShared sets a PathShape there directly, and the screen leaves its result bitmap there
 * before finishing. The editor adopts that bitmap when it receives the activity result, after
 * which sharedSettings is null.
 */
package app.collage.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.preframe.PathShape;
import app.ui.activity.AdActivity;
import app.util.BitmapLoader;
import camera.filter.FilterType;
import co.valtator.underware.selfiecamera.Activitys.SubActivity;
import co.valtator.underware.selfiecamera.AppTestBase;
import co.valtator.underware.selfiecamera.R;
import com.seu.magicfilter.filter.helper.MagicFilterFactory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Crop, text and filter: the screens started for result 101. */
public class SubScreensTest extends AppTestBase {
    /**
     * Distinct channels, so a colour shift or channel swap in a round trip would show at the
     * centre pixel.
     */
    static final int BLUE = Color.rgb(100, 150, 200);

    @Before
    public void resetFilter() {
        MagicFilterFactory.resetFilterType();
    }

    /** The editor on a 400x300 photo (shown at 320x240). */
    SubActivity openEditor() throws Exception {
        String photo = putPhoto("Camera", "photo.jpg", 400, 300, BLUE);
        return launch(SubActivity.class, new Intent(app, SubActivity.class).setAction(EditFragment.class.getName())
                .putStringArrayListExtra("selected_images", EditorTest.list(photo)));
    }

    static EditFragment editFragment(SubActivity editor) {
        return (EditFragment) editor.getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName());
    }

    /** Taps the editor's button and returns the screen it started for result 101. */
    static ShadowActivity.IntentForResult startFrom(SubActivity editor, int button) {
        // Presses the button and checks that request code 101 was used; the returned intent is
        // launched as the sub-screen.
        editor.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        return started;
    }

    /** A screen started directly with sharedSettings describing the photo. */
    SubActivity openWithShared(Class<?> fragment, boolean edited) throws Exception {
        // The 50x40 red bitmap and the 400x300 photo differ, so each screen shows which one it
        // used. The filter tests show that edited=false decodes the photo 200 wide and edited=true
        // uses the red bitmap object itself.
        PathShape shape = new PathShape();
        shape.imagePath = putPhoto("Camera", "shared.jpg", 400, 300, BLUE);
        shape.pixelWidth = shape.pixelHeight = 200;
        shape.bitmap = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        shape.bitmap.eraseColor(Color.RED);
        shape.edited = edited;
        // The screen reads this static field when it is created, so it is set before launch.
        AdActivity.sharedSettings = shape;
        return launch(SubActivity.class, new Intent(app, SubActivity.class).setAction(fragment.getName()));
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void cropFromEditorWithSquareRatioHandsBackASmallerImage() throws Exception {
        SubActivity editor = openEditor();
        EditFragment edit = editFragment(editor);
        ShadowActivity.IntentForResult started = startFrom(editor, R.id.edit);
        SubActivity crop = launch(SubActivity.class, started.intent);
        tap(crop, R.id.button1_1);
        tap(crop, R.id.done_effect);
        assertTrue(crop.isFinishing());
        // Square ratio then done finishes the crop screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        // The result intent is empty, because the editor takes the image from sharedSettings.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        idle();
        Bitmap result = edit.editState.bitmap;
        // The photo is shown at 320x240 and the largest square fits its height, giving 240x240.
        // The centre must match BLUE within a delta of 0x030303 on the packed colour value.
        assertEquals(240, result.getWidth());
        assertEquals(240, result.getHeight());
        assertEquals(BLUE, result.getPixel(120, 120), 0x030303);
        assertSame(result, ((BitmapDrawable) edit.mainImageView.getDrawable()).getBitmap());
        assertNull("the result is consumed", AdActivity.sharedSettings);
    }

    @Test
    public void cropRatiosRotationsAndFlips() throws Exception {
        SubActivity crop = openWithShared(CropFragment.class, true);
        CropFragment fragment = (CropFragment) crop.getSupportFragmentManager().findFragmentByTag(CropFragment.class.getName());
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        source.setPixel(0, 0, Color.RED);
        // The crop source is swapped for a 200x100 green bitmap with one red pixel at (0,0), so
        // each transform can be followed by where the red lands.
        fragment.originalBitmap = source;
        fragment.cropImageView.setImageBitmap(source);

        tap(crop, R.id.buttonRotateRight);
        // Rotating right turns the 200x100 source into a bitmap 100 wide.
        assertEquals(100, fragment.cropImageView.getImageBitmap().getWidth());
        tap(crop, R.id.hflip);
        // Reading (199,0) needs a 200-wide result, so the flip is built from the 200x100 source
        // and drops the earlier rotation.
        assertEquals(Color.RED, fragment.cropImageView.getImageBitmap().getPixel(199, 0));
        tap(crop, R.id.hflip);
        assertEquals(Color.RED, fragment.cropImageView.getImageBitmap().getPixel(0, 0));
        tap(crop, R.id.vflip);
        // Flip V moves the red pixel to the bottom row, (0,99).
        assertEquals(Color.RED, fragment.cropImageView.getImageBitmap().getPixel(0, 99));
        tap(crop, R.id.vflip);
        assertEquals("a second Flip V gives the photo back", Color.RED, fragment.cropImageView.getImageBitmap().getPixel(0, 0));
        tap(crop, R.id.vflip);
        tap(crop, R.id.hflip);
        // Red is expected at (199,0), not (199,99), so the horizontal flip does not keep the
        // vertical flip before it.
        assertEquals("Flip H after Flip V mirrors left to right", Color.RED, fragment.cropImageView.getImageBitmap().getPixel(199, 0));

        tap(crop, R.id.buttonCustom);
        tap(crop, R.id.buttonDone);
        Bitmap cropped = AdActivity.sharedSettings.bitmap;
        // Custom ratio then buttonDone yields a 7:5 result within 0.02 in sharedSettings and
        // finishes the screen.
        assertEquals(7 / 5f, cropped.getWidth() / (float) cropped.getHeight(), 0.02f);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cropBackCancelsAndTheEditorKeepsItsImageAndCanOpenItAgain() throws Exception {
        String photo = putPhoto("Camera", "photo.jpg", 400, 300, BLUE);
        // An ActivityController lets the editor be paused, stopped and restarted around the crop
        // screen, as when another activity covers it.
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class,
                new Intent(app, SubActivity.class).setAction(EditFragment.class.getName())
                        .putStringArrayListExtra("selected_images", EditorTest.list(photo))).setup();
        SubActivity editor = controller.get();
        EditFragment edit = editFragment(editor);
        Bitmap before = edit.editState.bitmap;
        ShadowActivity.IntentForResult started = startFrom(editor, R.id.edit);
        editor.findViewById(R.id.edit).performClick();
        // While the first crop is pending, a second press starts nothing.
        assertNull("a second tap opens nothing", shadowOf(editor).getNextStartedActivityForResult());

        controller.pause().stop();
        SubActivity crop = launch(SubActivity.class, started.intent);
        tap(crop, R.id.button16_9);
        // 16:9 is chosen, but home back cancels the crop screen.
        tap(crop, R.id.btn_home_back);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        controller.restart().resume();
        idle();
        assertSame(before, edit.editState.bitmap);
        // After the cancelled result and a restart, the bitmap is unchanged and edit can start the
        // crop screen again, so the pending-launch block was released.
        startFrom(editor, R.id.edit);
    }

    @Test
    public void textTypedColouredAndDraggedComesBackToTheEditor() throws Exception {
        SubActivity editor = openEditor();
        EditFragment edit = editFragment(editor);
        Bitmap photo = edit.editState.bitmap;
        ShadowActivity.IntentForResult started = startFrom(editor, R.id.text);
        SubActivity screen = launch(SubActivity.class, started.intent);
        TextFragment text = (TextFragment) screen.getSupportFragmentManager().findFragmentByTag(TextFragment.class.getName());

        tap(screen, R.id.text);
        // Text typed with surrounding spaces; done trims it to "Hello".
        text.textSelected.setText("  Hello  ");
        tap(screen, R.id.done);
        assertEquals("Hello", text.styeltext.getText().toString());
        tap(screen, R.id.color);
        text.colorSlider.setColorBarPosition(30);
        // The colour bar sets the text colour, shadow progress 10 gives a shadow radius of 10, and
        // the tagged font replaces the typeface.
        assertEquals(text.colorSlider.getColor(), text.styeltext.getCurrentTextColor());
        tap(screen, R.id.done_effect);
        tap(screen, R.id.shadow);
        text.sbShadow.setProgress(10);
        assertEquals(10f, text.styeltext.getShadowRadius(), 0f);
        tap(screen, R.id.done_effect);
        tap(screen, R.id.font);
        Typeface before = text.styeltext.getTypeface();
        text.rvFonts.findViewWithTag("fonts/Lobster_1.3.otf").performClick();
        assertNotSame(before, text.styeltext.getTypeface());
        tap(screen, R.id.done_effect);
        text.textlayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        text.textlayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 140, 120, 0));
        // Dragging from (100,100) to (140,120) moves textlayout by 140 - 100 = 40 along x.
        assertEquals(40f, text.textlayout.getTranslationX(), 0f);
        idle();

        tap(screen, R.id.done_effect);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The final done finishes with RESULT_OK and leaves the composed bitmap in sharedSettings;
        // the editor adopts that same object.
        Bitmap composed = AdActivity.sharedSettings.bitmap;
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertSame(composed, edit.editState.bitmap);
        // The photo is scaled by BitmapLoader and then forced to exactly the composed size with
        // createScaledBitmap, because changed() compares pixels over its first argument's size.
        // More than 500 differing pixels show where the text was drawn.
        Bitmap plain = BitmapLoader.getInstance().scaleBitmap(photo, composed.getWidth(), composed.getHeight());
        assertTrue("the text is drawn", EditorTest.changed(
                Bitmap.createScaledBitmap(plain, composed.getWidth(), composed.getHeight(), false), composed) > 500);
    }

    @Test
    public void textDoneAndBackCloseAnOpenPanelFirstAndCancelDiscardsTyping() throws Exception {
        SubActivity screen = openWithShared(TextFragment.class, true);
        TextFragment text = (TextFragment) screen.getSupportFragmentManager().findFragmentByTag(TextFragment.class.getName());
        CharSequence placeholder = text.styeltext.getText();
        tap(screen, R.id.text);
        text.textSelected.setText("dropped");
        // Cancel closes the typing panel and keeps the placeholder text.
        tap(screen, R.id.cancel);
        assertEquals(placeholder, text.styeltext.getText());

        tap(screen, R.id.shadow);
        // done_effect with the shadow panel open closes that panel and shows bottomlayout instead
        // of finishing.
        tap(screen, R.id.done_effect);
        assertFalse(screen.isFinishing());
        assertEquals(android.view.View.VISIBLE, text.bottomlayout.getVisibility());
        tap(screen, R.id.font);
        // Back with the font list open hides the list first and keeps the screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(android.view.View.GONE, text.rvFonts.getVisibility());

        // Back with no panel open finishes the screen with RESULT_CANCELED.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void filterScreenDecodesThePhotoAndHandsItBackWithTheFilter() throws Exception {
        SubActivity screen = openWithShared(FilterFragment.class, false);
        FilterFragment filter = (FilterFragment) screen.getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName());
        // With edited=false the photo is decoded 200 wide instead of using the 50x40 shared
        // bitmap.
        assertEquals(200, filter.filteredBitmap.getWidth());
        EditorTest.item(filter.filterRecyclerView, 4).findViewById(R.id.filter_root).performClick();
        // filter_root of entry 4 selects WHITECAT.
        assertEquals(FilterType.WHITECAT, MagicFilterFactory.filterType);
        tap(screen, R.id.done_effect);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap result = AdActivity.sharedSettings.bitmap;
        // 400x300 scaled to a width of 200 keeps 4:3, giving 200x150; the centre stays within the
        // delta of BLUE.
        assertEquals(200, result.getWidth());
        assertEquals(150, result.getHeight());
        assertEquals(BLUE, result.getPixel(100, 75), 0x030303);
    }

    @Test
    public void filterScreenUsesAnEditedBitmapAndBackCancels() throws Exception {
        SubActivity screen = openWithShared(FilterFragment.class, true);
        FilterFragment filter = (FilterFragment) screen.getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName());
        // With edited=true the screen works on the shared bitmap object itself.
        assertSame(AdActivity.sharedSettings.bitmap, filter.filteredBitmap);
        // Home back finishes with RESULT_CANCELED.
        tap(screen, R.id.btn_home_back);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
