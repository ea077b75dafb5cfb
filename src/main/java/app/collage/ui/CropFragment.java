/*
 * Shows the shared bitmap from AdActivity.sharedSettings in a CropImageView, lets the user pick a
 * crop ratio, rotate or mirror it, and hands the cropped result back through the same shared
 * field. Taps on the ratio and rotate buttons go straight to the CropImageView, while the flip
 * buttons rebuild the image from originalBitmap with flipBitmap. Either done button shows the
 * progress bar and starts a crop whose EmptyListener stores the cropped bitmap, sets RESULT_OK and
 * finishes the activity. Images picked elsewhere come back through onActivityResult and are loaded
 * with HideProgressCallback, which hides the bar again.
 */
package app.collage.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.activity.AdActivity;
import butterknife.ButterKnife;

import co.valtator.underware.selfiecamera.R;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.util.Utils;

public class CropFragment extends AdFragment {

    /**
     * Both callbacks are created once per fragment; as inner-class instances they reach the
     * fragment's current cropImageView and activity when invoked.
     */
    public final CropCallback emptyListener = new EmptyListener();
    public final LoadCallback hideProgressCallback = new HideProgressCallback();
    public ImageView backButton;
    public CropImageView cropImageView;
    public ProgressBar progressBar;
    /**
     * Assigned only in onViewCreated; the flip buttons always start from this bitmap, not from
     * what the CropImageView currently shows.
     */
    public Bitmap originalBitmap;
    public TextView titleView;
    /**
     * Hold only 1 or 2: flipState toggles on every tap of the vertical flip button, hFlipState on
     * every tap of the horizontal one, so each button picks its branch from its own last flip.
     */
    public int flipState = 1;
    public int hFlipState = 1;

    // Returns a mirrored copy; orientation 1 is the vertical button, 2 the horizontal one.
    public static Bitmap flipBitmap(Bitmap originalBitmap, int orientation, int fliptype) {
        Matrix matrix = new Matrix();
        // For orientation 1, fliptype 1 scales y by -1 (top-to-bottom mirror). Any other fliptype
        // leaves the image unflipped.
        if (orientation == 1) {
            if (fliptype == 1) {
                matrix.preScale(1.0f, -1.0f);
            } else {
                matrix.preScale(1.0f, 1.0f);
            }
            // createBitmap with the matrix returns a new bitmap of the same width and height, and
            // the true flag turns on filtering while sampling.
            return Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
        }
        // Any orientation other than 1 or 2 yields null; the two click handlers pass only 1 and 2.
        if (orientation != 2) {
            return null;
        }
        if (fliptype != 1) {
            matrix.preScale(1.0f, 1.0f);
        } else {
            // The x axis is scaled by -1, so in a 100-pixel-wide image column 0 ends up at column
            // 99.
            matrix.preScale(-1.0f, 1.0f);
        }
        return Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
    }

    @Override
    public void onDestroy() {
        // The native ad, held in a superclass field, is destroyed before the superclass teardown
        // runs.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent, so the layout's root params are not resolved against a
        // container; the framework attaches the returned view itself.
        View view = layoutInflater.inflate(R.layout.frag_edit, null, false);
        ButterKnife.bind(this, view);
        cropImageView = view.findViewById(R.id.cropImageView);
        RelativeLayout layoutRoot = view.findViewById(R.id.layout_root);
        progressBar = view.findViewById(R.id.progressBar);
        view.findViewById(R.id.buttonFree).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
            }
        });
        // The banner ad is placed into the adContainer frame by the superclass.
        loadBannerAd((FrameLayout) view.findViewById(R.id.adContainer));
        titleView = view.findViewById(R.id.activity_title);
        titleView.setText("Crop Image");
        view.findViewById(R.id.done_effect).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // cropAndSave starts the crop before countAndShowAd is called; the crop result
                // only arrives later, in EmptyListener.onSuccess.
                cropAndSave();
                countAndShowAd();
            }
        });
        backButton = view.findViewById(R.id.btn_home_back);
        backButton.setImageResource(R.drawable.back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CropFragment.this.getActivity().onBackPressed();
            }
        });

        // Each ratio button only switches the mode of the crop frame; the image itself is
        // unchanged until a crop is started.
        view.findViewById(R.id.button1_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
            }
        });
        view.findViewById(R.id.button3_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
            }
        });
        view.findViewById(R.id.button4_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
            }
        });
        view.findViewById(R.id.button9_16).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            }
        });
        view.findViewById(R.id.button16_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
            }
        });
        view.findViewById(R.id.buttonCustom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets a fixed frame ratio of 7 wide to 5 high.
                cropImageView.setCustomRatio(7, 5);
            }
        });

        view.findViewById(R.id.vflip).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The first tap (state 1) shows the top-to-bottom mirror and moves to state 2, and
                // the next tap shows an unmirrored copy and returns to 1. Both come from
                // originalBitmap, so any rotation or horizontal flip on screen is replaced.
                if (flipState == 1) {
                    cropImageView.setImageBitmap(flipBitmap(originalBitmap, 1, 1));
                    flipState = 2;
                    return;
                }
                cropImageView.setImageBitmap(flipBitmap(originalBitmap, 1, 2));
                flipState = 1;
            }
        });
        view.findViewById(R.id.hflip).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // This is the same two-state toggle as vflip, but for a left-to-right mirror. Its
                // state is kept separately, so after a vertical flip the first horizontal tap
                // shows only the horizontal mirror of originalBitmap.
                if (hFlipState == 1) {
                    cropImageView.setImageBitmap(flipBitmap(originalBitmap, 2, 1));
                    hFlipState = 2;
                    return;
                }
                cropImageView.setImageBitmap(flipBitmap(originalBitmap, 2, 2));
                hFlipState = 1;
            }
        });
        view.findViewById(R.id.buttonRotateLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rotations act on the image inside the CropImageView; originalBitmap is not
                // rotated.
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
            }
        });
        view.findViewById(R.id.buttonRotateRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        });
        view.findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress();
                // Same steps as cropAndSave: emptyListener hands the cropped image back.
                cropImageView.startCrop(null, emptyListener, null);
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Mark the fragment as retained with its manager, or flag it until one is attached.
        this.mRetainInstance = true;
        if (this.mFragmentManager != null) {
            this.mFragmentManager.addRetainedFragment(this);
        } else {
            this.mRetainInstanceChangedWhileDetached = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri data;
        // Only the two request codes below are handled, and only with RESULT_OK; any other code or
        // a cancelled pick is ignored and the progress bar is left as it was.
        if (requestCode == 10011 && resultCode == Activity.RESULT_OK) {
            showProgress();
            data = intent.getData();
            // hideProgressCallback hides the bar shown just above once its onSuccess() is invoked.
            cropImageView.startLoad(data, hideProgressCallback);
        } else if (requestCode == 10012 && resultCode == Activity.RESULT_OK) {
            showProgress();
            // Unlike request 10011, the Uri here comes from Utils.ensureUriPermission rather than straight
            // from the intent.
            data = Utils.ensureUriPermission(getActivity(), intent);
            cropImageView.startLoad(data, hideProgressCallback);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The shared bitmap is pulled in only when the CropImageView has no image yet, and
        // originalBitmap is set only in this branch.
        if (cropImageView.getImageBitmap() == null) {
            originalBitmap = AdActivity.sharedSettings.bitmap;
            cropImageView.setImageBitmap(originalBitmap);
        }
    }

    public void cropAndSave() {
        showProgress();
        cropImageView.startCrop(null, emptyListener, null);
    }

    @SuppressLint("WrongConstant")
    public void hideProgress() {
        // Only this method checks getActivity() for null. It is reached through hideProgressCallback rather
        // than a direct click.
        if (getActivity() != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @SuppressLint("WrongConstant")
    public void showProgress() {
        // Checking the current visibility first means a repeated call, for example from a second
        // tap on done, makes no further change.
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the cropped image back the way FilterFragment does: shared bitmap, RESULT_OK, finish.
     * hideProgress is reached only through HideProgressCallback.
     */
    public class EmptyListener implements CropCallback {
        @Override
        public void onSuccess() {
            // The cropped bitmap replaces the shared one that onViewCreated loaded, and it is read
            // only after the crop has reported success.
            AdActivity.sharedSettings.bitmap = cropImageView.getCroppedBitmap();
            CropFragment.this.getActivity().setResult(Activity.RESULT_OK, new Intent());
            CropFragment.this.getActivity().supportFinishAfterTransition();
        }
    }

    public class HideProgressCallback implements LoadCallback {
        @Override
        public void onSuccess() {
            CropFragment.this.hideProgress();
        }
    }

}
