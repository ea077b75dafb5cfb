/*
 * Robolectric tests for picking photos in GalleryActivity. MainActivity's home buttons start it
 * for result with multi-select, max and exact extras, and the tests launch it themselves with that
 * intent. PhotoGalleryFragment loads the media store on loaderThread; loaded() joins that thread
 * and drains the main looper, so albums are on screen before any click. The same photoList shows
 * album rows tagged with Bucket, then photo rows tagged with PhotoItem once an album is tapped,
 * while picks collect in a separate strip. The tests cover cross-album picks, a single exact pick,
 * too-few messages, the order of back presses, permission denial, and reloads after media-store
 * changes.
 */
package app.gallery.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.collage.ui.EditFragment;
import app.gallery.model.Bucket;
import app.gallery.model.PhotoItem;
import co.valtator.underware.gallery.ui.GalleryActivity;
import co.valtator.underware.selfiecamera.Activitys.MainActivity;
import co.valtator.underware.selfiecamera.AppTestBase;
import co.valtator.underware.selfiecamera.R;
import host.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking photos in GalleryActivity, started for result 501 from the home buttons. */
public class PickerTest extends AppTestBase {

    @Before
    public void resetStatics() {
        // MainActivity keeps action and selectMode in static fields, which outlive a test in the
        // same process, so they are cleared before each test.
        MainActivity.action = null;
        MainActivity.selectMode = 0;
    }

    @Test
    public void collagePicksPhotosFromTwoAlbumsWithStripAndReturnsTheirPaths() throws Exception {
        // Two photos in Beach and one in Pets give two albums, and Beach's count reads 2.
        putPhoto("Beach", "a1.jpg", 40, 30, 0xffff0000);
        putPhoto("Beach", "a2.jpg", 40, 30, 0xff00ff00);
        String pet = putPhoto("Pets", "b1.jpg", 30, 40, 0xff0000ff);
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.collage).performClick();
        // The collage button starts the picker for result with code 501, multi-select on and at
        // most 9 images.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(501, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("is_multi_select", false));
        assertEquals(9, started.intent.getIntExtra("max_select_images", 0));

        // Robolectric records the started intent without creating the activity, so the picker is
        // launched by hand with the captured intent.
        GalleryActivity gallery = launch(GalleryActivity.class, started.intent);
        PhotoGalleryFragment f = loaded(gallery);
        assertEquals(2, rows(f.photoList).size());
        assertEquals("2", ((TextView) album(f, "Beach").findViewById(R.id.album_count)).getText().toString());

        album(f, "Beach").performClick();
        List<View> photos = rows(f.photoList);
        assertEquals(2, photos.size());
        // Tapping two photos puts both into the strip and shows its container. Tapping a strip row
        // removes that pick and hides the selected mark on the matching grid photo.
        photos.get(0).performClick();
        photos.get(1).performClick();
        assertEquals(View.VISIBLE, f.selectedContainer.getVisibility());
        assertEquals(2, rows(f.selectedList).size());

        rows(f.selectedList).get(0).performClick();  // remove the first pick from the strip
        assertEquals(1, rows(f.selectedList).size());
        assertEquals(View.GONE, rows(f.photoList).get(0).findViewById(R.id.selected_mark).getVisibility());
        // The surviving pick is the second Beach photo, so its path must come first in the result.
        String kept = ((PhotoItem) rows(f.photoList).get(1).getTag()).path;

        gallery.onBackPressed();  // back to the albums keeps the selection
        album(f, "Pets").performClick();
        rows(f.photoList).get(0).performClick();
        // The result keeps the picks in order across albums, kept then pet, and next finishes the
        // picker with RESULT_OK.
        f.nextButton.performClick();

        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(Arrays.asList(kept, pet),
                shadowOf(gallery).getResultIntent().getStringArrayListExtra("selected_images"));
    }

    @Test
    public void editPickReturnsOnFirstTapAndOpensTheEditorWithIt() throws Exception {
        String photo = putPhoto("Beach", "a1.jpg", 40, 30, 0xffff0000);
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.edit).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The edit button asks for exactly 1 image, so the first photo tap finishes the picker
        // without a next click.
        assertEquals(1, started.intent.getIntExtra("exact_select_images", 0));
        GalleryActivity gallery = launch(GalleryActivity.class, started.intent);
        PhotoGalleryFragment f = loaded(gallery);
        album(f, "Beach").performClick();
        rows(f.photoList).get(0).performClick();

        assertTrue(gallery.isFinishing());
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(Arrays.asList(photo), result.getStringArrayListExtra("selected_images"));
        // Handing the result back to MainActivity starts the editor screen, whose action is the
        // EditFragment class name, with the same path list passed through.
        shadowOf(main).receiveResult(started.intent, shadowOf(gallery).getResultCode(), result);
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(EditFragment.class.getName(), editor.getAction());
        assertEquals(Arrays.asList(photo), editor.getStringArrayListExtra("selected_images"));
    }

    @Test
    public void doneWithNothingOrTooFewShowsMessageAndStays() throws Exception {
        putPhoto("Beach", "a1.jpg", 40, 30, 0xffff0000);
        // The exact count here is 2. Done with nothing picked shows the generic message; next with
        // one pick names the required count, and the picker stays open.
        GalleryActivity gallery = launch(GalleryActivity.class, pickIntent(2));
        PhotoGalleryFragment f = loaded(gallery);
        f.doneEffect.performClick();
        assertEquals("Please select photos", ShadowToast.getTextOfLatestToast());

        album(f, "Beach").performClick();
        rows(f.photoList).get(0).performClick();
        f.nextButton.performClick();
        assertEquals("Please select 2 photos", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void backGoesToAlbumsThenClearsSelectionThenLeaves() throws Exception {
        putPhoto("Beach", "a1.jpg", 40, 30, 0xffff0000);
        GalleryActivity gallery = launch(GalleryActivity.class, pickIntent(0));
        PhotoGalleryFragment f = loaded(gallery);
        album(f, "Beach").performClick();
        View photo = rows(f.photoList).get(0);
        photo.performClick();

        // The first back from a photo list restores the bucket adapter and keeps the picks. The
        // second clears the selected set, the item's selected flag and the strip. Only the third
        // back finishes.
        gallery.onBackPressed();
        assertSame(f.bucketAdapter, f.photoList.getAdapter());
        assertEquals(View.VISIBLE, f.selectedContainer.getVisibility());
        gallery.onBackPressed();
        assertTrue(f.photoAdapter.selectedPhotos.isEmpty());
        assertFalse(((PhotoItem) photo.getTag()).selected);
        assertEquals(View.GONE, f.selectedContainer.getVisibility());
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void backLeavesAnEmptyGallery() throws Exception {
        GalleryActivity gallery = launch(GalleryActivity.class, pickIntent(0));
        PhotoGalleryFragment f = loaded(gallery);
        // With no photos the empty text shows, and one back finishes because there is no album
        // level to step back from.
        assertEquals(View.VISIBLE, f.emptyText.getVisibility());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void storagePermissionDeniedToastsAndCancels() throws Exception {
        // Without write storage, the activity asks with code 101 and adds no fragment until it
        // gets an answer. A denial toasts, sets RESULT_CANCELED and finishes.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GalleryActivity gallery = launch(GalleryActivity.class, pickIntent(0));
        assertEquals(101, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertNull(gallery.getSupportFragmentManager().findFragmentByTag(PhotoGalleryFragment.class.getName()));
        gallery.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void photosGoneWhileOpenLeaveOneAlbumOnceTheReloadIsShown() throws Exception {
        putPhoto("Beach", "a1.jpg", 40, 30, 0xffff0000);
        String pet = putPhoto("Pets", "b1.jpg", 30, 40, 0xff0000ff);
        PhotoGalleryFragment f = loaded(launch(GalleryActivity.class, pickIntent(0)));
        // Deleting a file and notifying the images uri triggers a reload. Running a single main
        // task delivers only the change notice, so after the loader joins, the adapter still
        // reports 2 buckets. The list of 1 appears only after idle() runs what the loader posted.
        new File(pet).delete();
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        ShadowLooper.runMainLooperOneTask();  // the change notice only
        f.loaderThread.join();
        assertEquals(2, f.bucketAdapter.getItemCount());  // the shown list changes on the UI thread only
        idle();
        assertEquals(1, rows(f.photoList).size());
    }

    @Test
    public void openingWithAllThreeExtrasAndNoStorageAsksOnceAndWaits() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // pickIntent(1) carries all three extras. With storage denied, the activity must start
        // exactly one permission request and must not finish while it waits.
        GalleryActivity gallery = launch(GalleryActivity.class, pickIntent(1));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(gallery.isFinishing());
    }

    /** A media store whose queries wait, deaf to interrupts, while {@code slow} is set (3 s at most). */
    public static class SlowMedia extends MediaStoreProvider {
        /**
         * Written by the test thread and read by the query loop on loader threads; volatile makes
         * each write visible to the loop without extra locking.
         */
        static volatile boolean slow;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The 3,000,000,000 ns deadline bounds the wait, so a test that leaves slow set still
            // ends. Once the loop exits, the normal provider query runs.
            for (long end = System.nanoTime() + 3_000_000_000L; slow && System.nanoTime() < end; ) {
                Thread.onSpinWait();
            }
            return super.query(uri, projection, selection, args, sortOrder);
        }
    }

    @Test
    public void changeDuringASlowQueryDoesNotHoldTheScreen() throws Exception {
        putPhoto("Beach", "a1.jpg", 40, 30, 0xffff0000);
        // Registering SlowMedia under the media authority takes the place, for this test, of the
        // provider AppTestBase registered.
        Robolectric.setupContentProvider(SlowMedia.class, "media");
        SlowMedia.slow = true;
        GalleryActivity gallery = launch(GalleryActivity.class, pickIntent(0));
        // The first loader is captured before the change notice. It must still be alive after
        // idle(), which proves the main thread did not block on it. Clearing slow lets it end, and
        // loaded() then joins the fragment's current loader and expects one album row.
        Thread first = ((PhotoGalleryFragment) gallery.getSupportFragmentManager().findFragmentByTag(PhotoGalleryFragment.class.getName())).loaderThread;
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        idle();
        assertTrue(first.isAlive());
        SlowMedia.slow = false;
        first.join();
        assertEquals(1, rows(loaded(gallery).photoList).size());
    }

    private Intent pickIntent(int exact) {
        // Carries the same three extras the home buttons send: multi-select on, at most 9 images,
        // and the exact count the caller passes.
        return new Intent(app, GalleryActivity.class).putExtra("is_multi_select", true)
                .putExtra("max_select_images", 9).putExtra("exact_select_images", exact);
    }

    /** The gallery fragment once its background media-store load has been delivered. */
    private static PhotoGalleryFragment loaded(GalleryActivity gallery) throws InterruptedException {
        PhotoGalleryFragment f = (PhotoGalleryFragment) gallery.getSupportFragmentManager().findFragmentByTag(PhotoGalleryFragment.class.getName());
        // The join ensures the load has finished. idle() then delivers what the loader posted, so
        // the list is on screen.
        f.loaderThread.join();
        idle();
        return f;
    }

    private static View album(PhotoGalleryFragment f, String name) {
        // Only works while photoList shows albums, because each row's tag is cast to Bucket.
        for (View row : rows(f.photoList)) {
            if (((Bucket) row.getTag()).bucketName.equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no album " + name);
    }

    /** The item views of a list (the adapters tag each with its item), in order. */
    private static List<View> rows(View view) {
        List<View> out = new ArrayList<>();
        // A tagged view is taken whole and its children are not searched. Untagged containers are
        // walked depth-first, so the result follows child order.
        if (view.getTag() != null) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(rows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
