/*
 * Robolectric tests that drive the saved-works grid and the share screen end to end. Photos are
 * written into the folder that BitmapLoader reports. The test clicks the home folder button,
 * launches the started SubActivity, and waits until GalleryFragment's adapter exists. Helpers walk
 * the recycler's view tree to find cells by id and read each cell's GalleryItem tag, so assertions
 * follow what is actually laid out. The tests cover newest-first order, tap to share, long-press
 * selection, delete after a confirmation dialog, the empty state, the storage permission gate, and
 * every share-screen button.
 */
package app.collage.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.preframe.GalleryItem;
import app.util.BitmapLoader;
import co.valtator.underware.selfiecamera.Activitys.MainActivity;
import co.valtator.underware.selfiecamera.Activitys.SubActivity;
import co.valtator.underware.selfiecamera.AppTestBase;
import co.valtator.underware.selfiecamera.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My works and Share. */
public class WorksAndShareTest extends AppTestBase {
    /**
     * Reset before each test from BitmapLoader. Only its name is used, as the pictures sub-folder
     * that putPhoto writes into, so the grid under test lists the saved files.
     */
    private File works;

    @Before
    public void myWorksFolder() {
        works = BitmapLoader.getInstance().getDirectory();
    }

    /**
     * Writes a 60x40 JPEG and then sets its modification time. The grid orders on that time, so
     * tests pass distinct values to fix the expected order.
     */
    private String saved(String name, long lastModified) throws Exception {
        String path = putPhoto(works.getName(), name, 60, 40, 0xff224466);
        new File(path).setLastModified(lastModified);
        return path;
    }

    /** Opens My works from the home "folder" button and waits for its list. */
    private SubActivity openMyWorks() throws Exception {
        // The loop polls at most 200 times, sleeping 10 ms each time, so it gives up after about
        // two seconds. adapter stays null until the load finishes; the sleep lets other threads
        // progress, and idle() runs whatever they posted to the main looper.
        MainActivity home = launch(MainActivity.class, new Intent());
        home.findViewById(R.id.folder).performClick();
        // Robolectric only records the intent the click started, so follow creates that
        // SubActivity with the same intent.
        SubActivity sub = (SubActivity) follow(home);
        GalleryFragment gallery = (GalleryFragment) sub.getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName());
        for (int i = 0; i < 200 && gallery.adapter == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull("the list never loaded", gallery.adapter);
        return sub;
    }

    /** The grid's cells in screen order. */
    private static List<View> cells(Activity a) {
        // Gathers only views whose id is cont, depth-first, so the list follows child order inside
        // the recycler.
        List<View> found = new ArrayList<>();
        collect(a.findViewById(R.id.recycler_view), found);
        return found;
    }

    private static void collect(View v, List<View> found) {
        // Descent stops at a match, so a cont nested inside another cont is never listed. Views
        // that neither match nor are ViewGroups are skipped.
        if (v.getId() == R.id.cont) {
            found.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    private static String pathAt(Activity a, int i) {
        // Rebuilds the cell list on every call, so an index reflects the current layout, for
        // example after a delete. The tag must be a GalleryItem or the cast fails.
        return ((GalleryItem) cells(a).get(i).getTag()).path;
    }

    @Test
    public void myWorksListsNewestFirstOpensShareAndDeletesSelected() throws Exception {
        // The files are written out of order, so the expected order newest, mid, old can only come
        // from the timestamps, not from write order or name order.
        String old = saved("old.jpg", 1_000_000L);
        String newest = saved("newest.jpg", 3_000_000L);
        String mid = saved("mid.jpg", 2_000_000L);
        SubActivity sub = openMyWorks();
        assertEquals(View.GONE, sub.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(3, cells(sub).size());
        assertEquals(newest, pathAt(sub, 0));
        assertEquals(mid, pathAt(sub, 1));
        assertEquals(old, pathAt(sub, 2));
        // The first cell's thumbnail must actually be decoded into a BitmapDrawable, not left as a
        // placeholder.
        assertTrue(((ImageView) cells(sub).get(0).findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);

        // With nothing selected, a tap starts share. The started intent's action is the
        // ShareFragment class name, and the newest path travels under the frameLayout extra.
        cells(sub).get(0).performClick();
        Intent share = shadowOf(sub).getNextStartedActivity();
        assertEquals(ShareFragment.class.getName(), share.getAction());
        assertEquals(newest, share.getStringExtra("frameLayout"));

        View cell = cells(sub).get(1);
        // A long press selects the cell. Its view_alpha overlay shows and the delete menu item
        // becomes visible.
        cell.performLongClick();
        assertEquals(View.VISIBLE, cell.findViewById(R.id.view_alpha).getVisibility());
        assertTrue(sub.deleteItem.isVisible());
        shadowOf(sub).clickMenuItem(R.id.action_delete);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The file still exists while the dialog is up, which proves deletion waits for the
        // positive button. idle() then runs whatever that click posted before disk and grid are
        // checked.
        assertTrue(new File(mid).exists());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(mid).exists());
        assertTrue(new File(newest).exists() && new File(old).exists());
        // Only the picked file is gone, and the delete item hides again because the selection was
        // cleared.
        assertEquals(2, cells(sub).size());
        assertFalse(sub.deleteItem.isVisible());
    }

    @Test
    public void myWorksEmptyShowsText() throws Exception {
        SubActivity sub = openMyWorks();
        // With no saved files, the empty text replaces the recycler.
        assertEquals(View.VISIBLE, sub.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(View.GONE, sub.findViewById(R.id.recycler_view).getVisibility());
        GalleryFragment gallery = (GalleryFragment) sub.getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName());
        // Detaches the fragment, then runs loadFilesTask by hand. The test passes as long as a
        // load that lands on a detached fragment does not throw.
        sub.getSupportFragmentManager().beginTransaction().remove(gallery).commit();
        gallery.loadFilesTask.run();
    }

    @Test
    public void selectionBlocksTapAndBackClearsIt() throws Exception {
        saved("a.jpg", 1_000_000L);
        SubActivity sub = openMyWorks();
        View cell = cells(sub).get(0);
        cell.performLongClick();
        // While a selection exists, a tap starts nothing. The first back clears the selection,
        // turning the overlay INVISIBLE rather than GONE, instead of finishing; only the second
        // back finishes.
        cell.performClick();
        assertNull(shadowOf(sub).getNextStartedActivity());
        sub.onBackPressed();
        assertFalse(sub.isFinishing());
        assertEquals(View.INVISIBLE, cells(sub).get(0).findViewById(R.id.view_alpha).getVisibility());
        assertFalse(sub.deleteItem.isVisible());
        sub.onBackPressed();
        assertTrue(sub.isFinishing());
    }

    @Test
    public void longPressThatDropsTheOnlyPickOpensNothing() throws Exception {
        saved("a.jpg", 1_000_000L);
        SubActivity sub = openMyWorks();
        for (int i = 0; i < 2; i++) {  // a long press picks the cell, the second drops it
            View cell = cells(sub).get(0);
            // Uses real touch events so the long-press timer runs: ACTION_DOWN, then advance the
            // looper 100 ms past the long-press timeout, then ACTION_UP. The UP that ends a long
            // press must not count as a tap, so share never starts, even after the second pass
            // leaves nothing selected.
            cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
            cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            idle();
        }
        // Two toggles return the cell to unselected.
        assertEquals(View.INVISIBLE, cells(sub).get(0).findViewById(R.id.view_alpha).getVisibility());
        assertNull(shadowOf(sub).getNextStartedActivity());
    }

    @Test
    public void myWorksWaitsForStoragePermission() {
        // With both storage permissions denied, the folder button requests them with code 102
        // instead of opening My works. A denied answer starts nothing, and only a granted answer
        // starts the GalleryFragment screen.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(app).denyPermissions(storage);
        MainActivity home = launch(MainActivity.class, new Intent());
        home.findViewById(R.id.folder).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(102, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(102, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity());

        // Both the shadow permission state and the result array say granted, so the outcome holds
        // whichever one the activity checks.
        shadowOf(app).grantPermissions(storage);
        home.onRequestPermissionsResult(102, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(GalleryFragment.class.getName(), shadowOf(home).getNextStartedActivity().getAction());
    }

    /** Opens Share by tapping the one saved work in My works. */
    private SubActivity openShare(String name) throws Exception {
        // With a single file, the timestamp does not matter. The tap starts share, and follow
        // launches it so the returned activity is the share screen.
        saved(name, 1_000_000L);
        SubActivity works = openMyWorks();
        cells(works).get(0).performClick();
        return (SubActivity) follow(works);
    }

    @Test
    public void sharePreviewsSharesAndGoesHome() throws Exception {
        SubActivity share = openShare("work.jpg");
        // The preview holds the saved 60x40 image at its full size.
        Bitmap preview = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(60, preview.getWidth());
        assertEquals(40, preview.getHeight());

        share.findViewById(R.id.share).performClick();
        // Share builds a chooser wrapping an ACTION_SEND whose stream extra must be a content uri.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Opening the uri through the content resolver and decoding it back to width 60 proves it
        // points at the saved bytes, not just that it has the right scheme.
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertEquals(60, BitmapFactory.decodeStream(in).getWidth());
        }

        // done_effect and btnDone both start MainActivity, but only btnDone is checked for
        // FLAG_ACTIVITY_CLEAR_TOP. btn_home_back finishes the share screen instead of starting
        // anything.
        share.findViewById(R.id.done_effect).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        share.findViewById(R.id.btnDone).performClick();
        Intent done = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, done.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        share.findViewById(R.id.btn_home_back).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void appButtonsShareToInstalledAppElseSayNotInstalled() throws Exception {
        // Each row holds a button id, the package its send must target, and the string resource of
        // the toast shown when that package is absent.
        Object[][] buttons = {
                {R.id.shareInsta, "com.instagram.android", R.string.instagram_not_installed},
                {R.id.sharewhatsapp, "com.whatsapp", R.string.whatsapp_not_installed},
                {R.id.shareFacebook, "com.facebook.katana", R.string.facebook_not_installed},
                {R.id.shareTwitter, "com.twitter.android", R.string.twitter_not_installed},
                {R.id.shareMail, "com.google.android.gm", R.string.gmail_not_installed},
                {R.id.sharemessanger, "com.facebook.orca", R.string.messanger_not_installed},
                {R.id.shareallo, "com.google.android.apps.fireball", R.string.allo_not_installed}};
        SubActivity share = openShare("app.jpg");
        // First pass, with none of the packages installed: each button shows its own not-installed
        // toast and starts nothing.
        for (Object[] b : buttons) {
            share.findViewById((Integer) b[0]).performClick();
            assertEquals(share.getString((Integer) b[2]), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());
        }
        // Second pass installs each package just before clicking its button. The send intent must
        // then be addressed to that package and still carry the stream extra.
        for (Object[] b : buttons) {
            PackageInfo info = new PackageInfo();
            info.packageName = (String) b[1];
            shadowOf(app.getPackageManager()).installPackage(info);
            share.findViewById((Integer) b[0]).performClick();
            Intent send = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(b[1], send.getPackage());
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }
}
