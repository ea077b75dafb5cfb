/*
 * Hosts a photo picker screen. onCreate reads the selection limits from the launching Intent,
 * checks storage write permission, and adds PhotoGalleryFragment into R.id.content_main once that
 * permission is held, either at once or later from onRequestPermissionsResult under request code
 * 101. multiSelect and maxSelectImages also decide whether the done menu item shows. Back presses,
 * the on-screen back button, the home arrow and the done item are all routed into the visible
 * PhotoGalleryFragment, which owns the adapters and the selection list.
 */
package co.valtator.underware.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.gallery.fragment.PhotoGalleryFragment;
import app.ui.activity.AdActivity;

import co.valtator.underware.selfiecamera.Activitys.MainActivity;
import co.valtator.underware.selfiecamera.R;

public class GalleryActivity extends AdActivity {
    /**
     * Null until onCreateOptionsMenu has run, and setDoneItemVisible skips the call while it is
     * null.
     */
    public MenuItem doneMenuItem;
    public ImageView doneButton;
    public RelativeLayout toolbar;
    public ImageView backButton;
    /**
     * Defaults to 1 when the Intent lacks max_select_images. With multiSelect set, any value above
     * 1 makes the done item visible: the collage launch passes 9, so the item shows, while the
     * edit launch passes 1, so it stays hidden.
     */
    public int maxSelectImages = 1;
    /**
     * Stays 0 unless the Intent carries exact_select_images; MainActivity's edit launch passes 1.
     */
    public int exactSelectImages;
    public boolean multiSelect;

    /**
     * Returns true when write permission is already held, or at once below API 23 (M), where no
     * runtime check is made. Otherwise it starts a request under code 101, whose answer arrives in
     * onRequestPermissionsResult, and returns false so the caller does not show the gallery yet.
     */
    public boolean checkStoragePermission(Context activity) {
        int result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") : PackageManager.PERMISSION_GRANTED;
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // The cast to AppCompatActivity requires callers to pass an activity of that type, or a
            // ClassCastException is thrown.
            ActivityCompat.requestPermissions((AppCompatActivity) activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        PhotoGalleryFragment fragment = (PhotoGalleryFragment) getSupportFragmentManager()
                .findFragmentByTag(PhotoGalleryFragment.class.getName());
        // Back is handled in three steps. If the photo adapter is showing, bindAdapter runs. If
        // the bucket adapter is showing with pending photos, the selection is cleared. Otherwise
        // getActivity().supportFinishAfterTransition() runs.
        if (fragment != null && fragment.isVisible()) {
            if (fragment.photoAdapter != null && fragment.photoList.getAdapter() == fragment.photoAdapter) {
                fragment.bindAdapter();
            } else if (fragment.photoList.getAdapter() == fragment.bucketAdapter && fragment.photoAdapter != null && fragment.photoAdapter.selectedPhotos != null && fragment.photoAdapter.selectedPhotos.size() > 0) {
                // Each selected photo's flag is reset before the list is emptied, so no item still
                // counts as selected when updateSelectedStrip redraws the strip.
                for (int i = 0; i < fragment.photoAdapter.selectedPhotos.size(); i++) {
                    fragment.photoAdapter.selectedPhotos.get(i).selected = false;
                }
                fragment.photoAdapter.selectedPhotos.clear();
                fragment.updateSelectedStrip();
            } else {
                fragment.getActivity().supportFinishAfterTransition();
            }
        } else {
            // With no visible gallery fragment, for instance while the permission request is still
            // open, the default back handling runs.
            super.onBackPressed();
        }
    }

    /**
     * Replaces any fragment already under tag with a new instance of the class that tag names,
     * added to R.id.content_main. The removal is committed in its own transaction before the add.
     * A non-null backTag puts the add on the back stack under that name; both paths use
     * commitAllowingStateLoss, so the add does not throw after the state has been saved.
     */
    @Override
    public void showFragment(String tag, String backTag, Bundle bundle) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
        // Fragment.instantiate treats tag as a class name, so tag must be a fully qualified
        // Fragment class name such as PhotoGalleryFragment.class.getName().
        Fragment f2 = Fragment.instantiate(this, tag, bundle);
        if (backTag != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_main, f2, tag);
            // add the transaction to the back stack under backTag
            if (!transaction.mAllowAddToBackStack) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.mAddToBackStack = true;
            transaction.mName = backTag;
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_main, f2, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void setDoneItemVisible(boolean value) {
        if (doneMenuItem != null)
            doneMenuItem.setVisible(value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        AdActivity.setTransparentStatusBar(this);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        // Must follow the toolbar lookup, because showToolbar dereferences the toolbar field.
        showToolbar();
        // Any exception from the banner load is caught and ignored, so the rest of setup still
        // runs.
        try {
            reloadBannerAd((FrameLayout) findViewById(R.id.adContainer));
        } catch (Exception e) {
        }
        // Each extra present stores its value; then the gallery is shown once. A denied check
        // defers it to onRequestPermissionsResult.
        if (getIntent() != null && getIntent().hasExtra("is_multi_select")) {
            multiSelect = getIntent().getBooleanExtra("is_multi_select", false);
        }
        if (getIntent() != null && getIntent().hasExtra("max_select_images")) {
            maxSelectImages = getIntent().getIntExtra("max_select_images", 1);
        }
        if (getIntent() != null && getIntent().hasExtra("exact_select_images")) {
            exactSelectImages = getIntent().getIntExtra("exact_select_images", 0);
        }
        if (checkStoragePermission(this)) {
            showFragment(PhotoGalleryFragment.class.getName(), null, null);
        }
        // This button only shows a prompt toast; a finished selection goes through the done menu
        // item and onDoneClicked instead.
        doneButton = (ImageView) findViewById(R.id.done_effect);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getApplicationContext(), "Select Photo", Toast.LENGTH_SHORT).show();

            }
        });

        backButton = (ImageView) findViewById(R.id.btn_home_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button takes the same three-step back handling as the system
                // back key.
                onBackPressed();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        // Kept so setDoneItemVisible can show or hide the item later.
        doneMenuItem = menu.findItem(R.id.action_done);
        return true;
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null)
            nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's home arrow follows the same back path.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_done) {
            PhotoGalleryFragment fragment = (PhotoGalleryFragment) getSupportFragmentManager()
                    .findFragmentByTag(PhotoGalleryFragment.class.getName());
            // Done is ignored unless the gallery fragment is present and visible, yet the event is
            // still reported as handled.
            if (fragment != null && fragment.isVisible()) {
                fragment.onDoneClicked();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Collage launch (multiSelect true, max 9) shows the item; edit launch (max 1) hides it; a
        // launch with no extras leaves multiSelect false and hides it.
        setDoneItemVisible(multiSelect && maxSelectImages > 1);
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // An empty result array is handled like a denial: the screen closes with
                // RESULT_CANCELED.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showFragment(PhotoGalleryFragment.class.getName(), null, null);
                } else {
                    Toast.makeText(GalleryActivity.this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
                    // The caller's 501 handler ignores RESULT_CANCELED.
                    setResult(RESULT_CANCELED, new Intent());
                    supportFinishAfterTransition();
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void showToolbar() {
        // selectMode is MainActivity's static field, set by launchAction to 1 for EDIT, 2 for
        // COLLAGE and 3 for ACTION_SCRAP_BOOK. Only 1 reveals the toolbar, and this method never
        // hides it.
        if (MainActivity.selectMode == 1) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }
}
