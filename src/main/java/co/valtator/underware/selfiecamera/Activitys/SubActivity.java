/*
 * Hosts one secondary screen, whose fragment class name arrives as the Intent action and whose
 * arguments are the Intent extras. The stored action also decides which action-bar items and title
 * onPrepareOptionsMenu shows. Picker results under 501 replace photos in an open CollageFragment2,
 * and a 101 result moves the bitmap in sharedSettings into CollageFragment2 or EditFragment. Back
 * is routed to whichever known fragment is visible, checked in a fixed order.
 */
package co.valtator.underware.selfiecamera.Activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import co.valtator.underware.selfiecamera.R;

import app.ui.activity.AdActivity;
import app.collage.ui.CollageFragment2;
import app.collage.ui.CropFragment;
import app.collage.ui.EditFragment;
import app.collage.ui.FilterFragment;
import app.collage.ui.GalleryFragment;
import app.collage.ui.ShareFragment;
import app.collage.ui.TextFragment;
import app.preframe.GalleryItem;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Iterator;

public class SubActivity extends AdActivity {
    /**
     * Fully qualified fragment class name taken from getIntent().getAction(); it is used as the
     * fragment tag and as the key for menu setup.
     */
    public String action;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike MainActivity, picked paths here go only to an existing CollageFragment2; without
        // one they are dropped.
        if (resultCode == -1 && requestCode == 501) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("selected_images")) {
                ArrayList<String> paths = data.getExtras().getStringArrayList("selected_images");
                if (paths != null && paths.size() > 0) {
                    CollageFragment2 fragment2 = (CollageFragment2) getSupportFragmentManager().findFragmentByTag(CollageFragment2.class.getName());
                    if (fragment2 != null) {
                        fragment2.replacePhoto(paths);
                    }
                }
            }
        } else if (resultCode != -1 || requestCode != 101) {
        } else {
            // Reached only for RESULT_OK under request code 101.
            CollageFragment2 fragment2 = (CollageFragment2) getSupportFragmentManager().findFragmentByTag(CollageFragment2.class.getName());
            EditFragment findFragmentByTag = (EditFragment) getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName());
            if (fragment2 != null) {
                fragment2.onPhotoResult(sharedSettings.bitmap);
            } else if (findFragmentByTag != null) {
                // The same bitmap becomes the original, filtered and current state, and
                // adjustments are reset, so editing restarts from the returned image with the
                // state marked as edited.
                Bitmap bitmap = sharedSettings.bitmap;
                findFragmentByTag.originalBitmap = bitmap;
                findFragmentByTag.filteredBitmap = bitmap;
                findFragmentByTag.editState.bitmap = bitmap;
                findFragmentByTag.editState.edited = true;
                findFragmentByTag.resetAdjustments();
                findFragmentByTag.showBitmap(findFragmentByTag.editState.bitmap);
            } else {
                return;
            }
            // Cleared only when a fragment has taken the bitmap.
            sharedSettings = null;
        }
    }

    @Override
    public void onBackPressed() {
        EditFragment editFagment = (EditFragment) getSupportFragmentManager().findFragmentByTag(EditFragment.class.getName());
        GalleryFragment galleryFragment = (GalleryFragment) getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName());
        ShareFragment shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentByTag(ShareFragment.class.getName());
        TextFragment findFragmentByTag = (TextFragment) getSupportFragmentManager().findFragmentByTag(TextFragment.class.getName());
        // Checked in order: EditFragment, then GalleryFragment, then ShareFragment, which closes
        // the activity, then TextFragment; with none of these visible, the default back runs.
        if (editFagment != null && editFagment.isVisible()) {
            editFagment.handleBack(true);
        } else if (galleryFragment != null && galleryFragment.isVisible()) {
            // With nothing selected, back leaves through getActivity().supportFinishAfterTransition(). With a selection, back only
            // clears it.
            if (galleryFragment.adapter == null || galleryFragment.adapter.selectedItems == null || galleryFragment.adapter.selectedItems.size() == 0) {
                galleryFragment.getActivity().supportFinishAfterTransition();
                galleryFragment.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                return;
            }
            Iterator it = galleryFragment.adapter.selectedItems.iterator();
            while (it.hasNext()) {
                ((GalleryItem) it.next()).selected = false;
            }
            galleryFragment.adapter.selectedItems.clear();
            // Redraws the list so the cleared flags show.
            galleryFragment.adapter.notifyDataSetChanged();
            ((GalleryFragment.GalleryItemListener) galleryFragment.itemListener).onItemLongClick(null);
        } else if (shareFragment == null || !shareFragment.isVisible()) {
            if (findFragmentByTag != null && findFragmentByTag.isVisible()) {
                // The keyboard is hidden in both branches. 0 is View.VISIBLE: when the bottom
                // layout is not visible, finishEditing(false) runs instead of leaving.
                findFragmentByTag.displayHelper.hideKeyboard(findFragmentByTag.getActivity(), findFragmentByTag.textSelected);
                if (findFragmentByTag.bottomlayout.getVisibility() != 0) {
                    findFragmentByTag.finishEditing(false);
                } else {
                    findFragmentByTag.getActivity().supportFinishAfterTransition();
                    findFragmentByTag.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            } else {
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        } else {
            shareFragment.getActivity().supportFinishAfterTransition();
            shareFragment.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        Log.e("CALL", "SubActivity");
        AdActivity.setTransparentStatusBar(this);
        this.action = getIntent().getAction();
        // The action doubles as fragment tag and class name, so it must be a fully qualified
        // fragment class name such as EditFragment.class.getName().
        showFragment(this.action, null, getIntent().getExtras());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // These are separate ifs, but at most one matches because action holds a single class
        // name. Crop, Filter and Text show only done; Edit also shows reset and sets its title;
        // Gallery and Share hide all four items and set their titles.
        if (CropFragment.class.getName().equals(this.action)) {
            setDoneItemVisible(true);
            setHomeItemVisible(false);
            setResetItemVisible(false);
            setDeleteItemVisible(false);
        }
        if (FilterFragment.class.getName().equals(this.action)) {
            setDoneItemVisible(true);
            setHomeItemVisible(false);
            setResetItemVisible(false);
            setDeleteItemVisible(false);
        }
        if (EditFragment.class.getName().equals(this.action)) {
            setResetItemVisible(true);
            setDoneItemVisible(true);
            setHomeItemVisible(false);
            getSupportActionBar().setTitle(R.string.edit);
            setDeleteItemVisible(false);
        }
        if (GalleryFragment.class.getName().equals(this.action)) {
            setResetItemVisible(false);
            setDoneItemVisible(false);
            setHomeItemVisible(false);
            setDeleteItemVisible(false);
            getSupportActionBar().setTitle(R.string.myworks);
        }
        if (ShareFragment.class.getName().equals(this.action)) {
            setResetItemVisible(false);
            setDoneItemVisible(false);
            setHomeItemVisible(false);
            setDeleteItemVisible(false);
            getSupportActionBar().setTitle(R.string.share);
        }
        if (TextFragment.class.getName().equals(this.action)) {
            setDoneItemVisible(true);
            setHomeItemVisible(false);
            setResetItemVisible(false);
            setDeleteItemVisible(false);
        }
        return true;
    }
}
