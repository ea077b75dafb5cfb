/*
 * Robolectric tests for the app's outer shell: the splash screen handing over to MainActivity, the
 * exit dialog shown on back, home's link and video buttons, and the SubActivity menu items. Each
 * test launches screens through AppTestBase and checks started intents, dialogs, toasts and
 * finishing state, not what the next screen does.
 */
package co.valtator.underware.selfiecamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.collage.ui.CollageFragment2;
import app.collage.ui.EditFragment;
import app.collage.ui.GalleryFragment;
import co.valtator.underware.selfiecamera.Activitys.MainActivity;
import co.valtator.underware.selfiecamera.Activitys.SplashScreen;
import co.valtator.underware.selfiecamera.Activitys.SubActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Launch, exit dialog, home extras, menu items. */
public class HomeJobsTest extends AppTestBase {

    private MainActivity home() {
        return launch(MainActivity.class, new Intent());
    }

    @Test
    public void launchShowsHomeAfterSixSeconds() throws Exception {
        SplashScreen splash = launch(SplashScreen.class, new Intent());
        // Idling 5900 ms starts nothing, and 200 ms more finishes the splash and starts home,
        // which brackets a six-second delay. All five home buttons must then be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        Activity home = follow(splash);
        assertTrue(home instanceof MainActivity);
        for (int id : new int[]{R.id.camera, R.id.edit, R.id.collage, R.id.scrapbook, R.id.folder}) {
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void backShowsExitDialogWhoseButtonsStayOrLeave() {
        MainActivity home = home();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // privacy_condition dismisses the exit dialog and keeps home open. terms_condition
        // dismisses it and, once idle runs the posted work, finishes home.
        dialog.findViewById(R.id.privacy_condition).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.terms_condition).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void exitOnCollageScreenGoesBackHome() throws Exception {
        MainActivity home = home();
        // The picker result is supplied directly with two photo paths, which makes home add
        // CollageFragment2. Accepting the exit dialog then removes that fragment and shows the
        // home buttons instead of finishing.
        home.findViewById(R.id.collage).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(putPhoto("Camera", "a.jpg", 40, 30, 0xff336699));
        photos.add(putPhoto("Camera", "b.jpg", 40, 30, 0xff993366));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selected_images", photos));
        idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(CollageFragment2.class.getName()));
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.terms_condition).performClick();
        idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag(CollageFragment2.class.getName()));
        assertTrue(home.findViewById(R.id.folder).isShown());
        assertFalse(home.isFinishing());
    }

    @Test
    public void homeExtrasOpenLinksAndReportTheVideo() {
        MainActivity home = home();
        // ad_click opens an ACTION_VIEW intent for a store details page.
        home.findViewById(R.id.ad_click).performClick();
        Intent promo = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertTrue(promo.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        // The privacy button starts its link only when some activity handles https views, so a
        // browser with a matching default-category filter is registered first.
        // privacyLinkWithoutBrowserDoesNothing covers the case with none.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        home.findViewById(R.id.privacy).performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(home.getString(R.string.privacy), privacy.getDataString());

        // With no video loaded, the button toasts and starts nothing.
        home.findViewById(R.id.watch_ad).performClick();
        assertEquals("video not loaded", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void privacyLinkWithoutBrowserDoesNothing() {
        MainActivity home = home();
        // No registered browser, so the privacy click must start nothing.
        home.findViewById(R.id.privacy).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void menuHomeGoesBackToMainWithClearTop() {
        // action_home starts MainActivity with CLEAR_TOP and leaves the current screen running. A
        // fresh SubActivity is then launched, so the up button's finish is the only one observed.
        SubActivity works = launch(SubActivity.class, new Intent(GalleryFragment.class.getName()));
        assertTrue(shadowOf(works).clickMenuItem(R.id.action_home));
        Intent back = shadowOf(works).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertFalse(works.isFinishing());
        works = launch(SubActivity.class, new Intent(GalleryFragment.class.getName()));
        shadowOf(works).clickMenuItem(android.R.id.home);
        assertTrue(works.isFinishing());
    }

    @Test
    public void menuResetAndDeleteAskFirst() throws Exception {
        SubActivity works = launch(SubActivity.class, new Intent(GalleryFragment.class.getName()));
        // Delete asks first even when nothing is selected, and the negative button only dismisses
        // the dialog.
        shadowOf(works).clickMenuItem(R.id.action_delete);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(works.getString(R.string.do_you_want_to_delete), shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());

        // The editor screen needs a photo passed in under selected_images, so one is written and
        // handed over before the reset confirmation is checked.
        Bundle extras = new Bundle();
        ArrayList<String> photo = new ArrayList<>();
        photo.add(putPhoto("Camera", "reset.jpg", 40, 30, 0xff336699));
        extras.putStringArrayList("selected_images", photo);
        SubActivity editor = launch(SubActivity.class, new Intent(EditFragment.class.getName()).putExtras(extras));
        shadowOf(editor).clickMenuItem(R.id.action_reset);
        AlertDialog reset = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reset.isShowing());
        assertEquals(editor.getString(R.string.do_you_want_to_reset_all_changes), shadowOf(reset).getTitle().toString());
    }
}
