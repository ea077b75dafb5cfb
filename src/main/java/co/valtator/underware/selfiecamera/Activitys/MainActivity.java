/*
 * Home screen that starts the app's picture flows and receives their results. launchAction stores
 * the chosen flow in the static action field, sets the static selectMode that GalleryActivity
 * reads, and either opens the camera or opens GalleryActivity for a result under code 501 with its
 * selection limits. onActivityResult hands the picked paths to a collage fragment already on
 * screen, or opens the screen that matches action; a RESULT_OK under 101 instead takes the bitmap
 * from sharedSettings. A granted permission result under 101 or 102 replays launchAction with the
 * stored action, so action must keep its value between those two calls.
 */
package co.valtator.underware.selfiecamera.Activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.activity.AdActivity;
import app.collage.ui.CollageFragment;
import app.collage.ui.CollageFragment2;
import app.collage.ui.EditFragment;
import app.collage.ui.GalleryFragment;
import app.collage.ui.HomeFragment;
import app.photo.editor.studio.util.PermissionChecker;

import co.valtator.underware.gallery.ui.GalleryActivity;
import co.valtator.underware.selfiecamera.MagicCamera.ui.CameraActivity;
import co.valtator.underware.selfiecamera.R;

import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends AdActivity {
    /**
     * Holds the last flag passed to launchAction; onActivityResult and onRequestPermissionsResult
     * read it back.
     */
    public static String action;
    /**
     * Set by launchAction to 1, 2 or 3 and read by GalleryActivity.showToolbar; CAMERA, CAMERA2
     * and FOLDER leave it unchanged.
     */
    public static int selectMode;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and 501 is the request code launchAction uses when it opens
        // GalleryActivity.
        if (resultCode == -1 && requestCode == 501) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("selected_images")) {
                ArrayList<String> paths = data.getExtras().getStringArrayList("selected_images");
                Log.e("CALL", "MainActivity Select Image path :- " + paths);
                if (paths != null && paths.size() > 0) {
                    Bundle b = data.getExtras();
                    CollageFragment2 fragment2 = (CollageFragment2) getSupportFragmentManager().findFragmentByTag(CollageFragment2.class.getName());
                    CollageFragment fragment1 = (CollageFragment) getSupportFragmentManager().findFragmentByTag(CollageFragment.class.getName());
                    try {
                        // A collage screen that is already open takes precedence: the paths go to
                        // CollageFragment2 first, then to CollageFragment. Only when neither
                        // exists does action choose a new screen, and that screen receives the
                        // whole result bundle, selected_images included.
                        if (fragment2 != null) {
                            fragment2.replacePhoto(paths);
                        } else if (fragment1 != null) {
                            fragment1.replaceImage(paths);
                        } else if (action.equals("COLLAGE")) {
                            showFragment(CollageFragment2.class.getName(), HomeFragment.class.getName(), b);
                        } else if (action.equals("ACTION_SCRAP_BOOK")) {
                            showFragment(CollageFragment.class.getName(), HomeFragment.class.getName(), b);
                        } else if (action.equals("EDIT")) {
                            startSubActivity(EditFragment.class.getName(), b);
                        } else {
                            // An unknown action returns before trackActivityStart, so nothing is
                            // tracked.
                            return;
                        }
                        trackActivityStart();
                    } catch (Exception e2) {
                    }
                }
            }
        } else if (resultCode != -1 || requestCode != 101) {
            // Reached for every combination except RESULT_OK under 501 or under 101.
            return;
        } else {
            CollageFragment2 fragment2 = (CollageFragment2) getSupportFragmentManager().findFragmentByTag(CollageFragment2.class.getName());
            CollageFragment fragment1 = (CollageFragment) getSupportFragmentManager().findFragmentByTag(CollageFragment.class.getName());
            // sharedSettings is cleared only after a fragment has taken its bitmap; with no
            // collage fragment the method returns first and the value is kept.
            if (fragment2 != null) {
                fragment2.onPhotoResult(sharedSettings.bitmap);
            } else if (fragment1 != null) {
                Bitmap bm = sharedSettings.bitmap;
                fragment1.currentItem.bitmap = bm;
                // Only an ACTION_EDIT action marks the item edited, and the action is cleared so
                // the next result is not treated as an edit.
                if (!(fragment1.action == null || !fragment1.action.equals("ACTION_EDIT"))) {
                    fragment1.currentItem.edited = true;
                    fragment1.action = null;
                }
                fragment1.loadLayerBitmap(fragment1.currentItem);
            } else {
                return;
            }
            sharedSettings = null;
        }
    }

    /**
     * Each recognised flag opens its screen only when its permission checks pass, and a failed
     * check returns without tracking. EDIT asks the gallery for exactly 1 image with a maximum of
     * 1, while COLLAGE and ACTION_SCRAP_BOOK allow up to 9. An unknown flag, or FOLDER without
     * storage permission, returns without starting anything.
     */
    public void launchAction(String flag) {
        // Stored before any check, so that a later permission grant can replay the same flag
        // through onRequestPermissionsResult.
        action = flag;
        Intent intent;
        if (action.equals("CAMERA")) {
            if (PermissionChecker.getInstance().checkCamera(this) && PermissionChecker.getInstance().checkStorage(this)) {
                startActivity(new Intent(this, CameraActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            } else {
                return;
            }
        } else if (action.equals("CAMERA2")) {
            if (PermissionChecker.getInstance().checkCamera(this) && PermissionChecker.getInstance().checkStorage(this)) {
                startActivity(new Intent(this, CameraActivity.class));
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
            } else {
                return;
            }
        } else if (action.equals("COLLAGE")) {
            if (PermissionChecker.getInstance().checkStorage(this)) {
                selectMode = 2;
                intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("is_multi_select", true);
                intent.putExtra("max_select_images", 9);
                startActivityForResult(intent, 501);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            } else {
                return;
            }
        } else if (action.equals("ACTION_SCRAP_BOOK")) {
            selectMode = 3;
            if (PermissionChecker.getInstance().checkStorage(this)) {
                intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("is_multi_select", true);
                intent.putExtra("max_select_images", 9);
                startActivityForResult(intent, 501);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            } else {
                return;
            }
        } else if (action.equals("EDIT")) {
            selectMode = 1;
            if (PermissionChecker.getInstance().checkStorage(this)) {
                intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("is_multi_select", true);
                intent.putExtra("exact_select_images", 1);
                intent.putExtra("max_select_images", 1);
                startActivityForResult(intent, 501);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            } else {
                return;
            }
        } else if (action.equals("FOLDER") && PermissionChecker.getInstance().checkStorage(this)) {
            startSubActivity(GalleryFragment.class.getName(), null);
        } else {
            return;
        }
        // Reached only after a screen has actually been started.
        trackActivityStart();
    }

    @Override
    public void onBackPressed() {
        CollageFragment2 fragment2 = (CollageFragment2) getSupportFragmentManager().findFragmentByTag(CollageFragment2.class.getName());
        CollageFragment fragment1 = (CollageFragment) getSupportFragmentManager().findFragmentByTag(CollageFragment.class.getName());
        EditFragment findFragmentByTag2 = (EditFragment) getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName());
        if (fragment2 == null || !fragment2.isVisible()) {
            if (fragment1 != null) {
                fragment1.isVisible();
            }
        }
        // Every back press on this screen shows the exit dialog rather than leaving directly.
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdActivity.setTransparentStatusBar(this);
        // HomeFragment is added with no back-stack name and acts as the base screen; collage
        // screens are pushed on top of it under HomeFragment's name, so popBackStack returns to
        // it.
        showFragment(HomeFragment.class.getName(), null, null);
        DateFormat.format("d", new Date().getTime());
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null)
            nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Both codes replay the stored action when the first result is granted (0 is
            // PERMISSION_GRANTED). Any exception from the replay is swallowed, and a denial does
            // nothing.
            case 101:
            case 102:
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    try {
                        launchAction(action);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    public void showExitDialog() {
        // Feature 1 is Window.FEATURE_NO_TITLE. The transparent background, the full-width,
        // wrap-height layout (-1, -2) and gravity 80 (Gravity.BOTTOM) make the dialog sit at the
        // bottom of the screen.
        final Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.DialogSlideAnim));
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        Window window = dialog.getWindow();
        window.setLayout(-1, -2);
        window.setGravity(80);
        dialog.setContentView(R.layout.save_exit);

        FrameLayout cont = (FrameLayout) dialog.findViewById(R.id.adContainer);

        // The native ad loads into the dialog's own container each time the dialog is built.
        reloadNativeAd(cont);

        TextView save = (TextView) dialog.findViewById(R.id.privacy_condition);
        // This view only dismisses the dialog, leaving the user where they were.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView exit = (TextView) dialog.findViewById(R.id.terms_condition);
        // The other view runs the step-wise back logic below and finishes the activity only when
        // neither collage fragment is visible.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CollageFragment2 fragment2 = (CollageFragment2) getSupportFragmentManager().findFragmentByTag(CollageFragment2.class.getName());
                CollageFragment fragment1 = (CollageFragment) getSupportFragmentManager().findFragmentByTag(CollageFragment.class.getName());
                EditFragment findFragmentByTag2 = (EditFragment) getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName());
                // Back order: CollageFragment2 first, then CollageFragment, else the app is left.
                // Inside each, an open edit bar or colour panel is closed before leaving.
                if (fragment2 != null && fragment2.isVisible()) {
                    // 8 is View.GONE, so != 8 means the bar is visible or invisible.
                    if (fragment2.editBottomBar.getVisibility() != 8) {
                        fragment2.resetEditor();
                    } else if (fragment2.colorPanel.getVisibility() != 8) {
                        fragment2.showPanel(fragment2.backgroundPanel);
                    } else {
                        fragment2.getActivity().getSupportFragmentManager().popBackStack();
                        fragment2.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                } else if (fragment1 == null || !fragment1.isVisible()) {
                    finish();
                } else if (fragment1.bottomBarEdit.getVisibility() != 8) {
                    // For CollageFragment, closing the edit bar also hides the swap hint and takes
                    // the bitmap loader out of edit mode.
                    fragment1.showPanel(fragment1.bottomBar);
                    fragment1.swapDialogText.setVisibility(View.GONE);
                    if (fragment1.bitmapLoader != null) {
                        fragment1.bitmapLoader.setInEdit(false);
                    }
                } else if (fragment1.colorPanel.getVisibility() != 8) {
                    fragment1.showPanel(fragment1.backgroundPanel);
                } else {
                    fragment1.getActivity().getSupportFragmentManager().popBackStack();
                    fragment1.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            }
        });

        dialog.show();
    }
}
