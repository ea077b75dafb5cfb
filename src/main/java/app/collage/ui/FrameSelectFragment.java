/*
 * Lets the user pick an AnimatedFrame from a horizontal list, then resizes and centres
 * frameContainer to fit that frame. setFrames builds the list's adapter, and its clicks go through
 * FrameClickListener to onFrameSelected. That method frees the bitmaps of the previous
 * currentFrame before laying out the new one. saveAndShare captures frameContainer as a bitmap,
 * saves it and opens ShareFragment with the saved path, while ad loading comes from AdFragment.
 */
package app.collage.ui;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.preframe.AnimatedFrame;
import app.preframe.PathShape;
import app.sticker.EditableSticker;
import app.ui.activity.AdActivity;
import app.ui.adapter.ImageAdapter;
import app.ui.helper.ItemCallback;
import app.util.BitmapLoader;
import app.util.DisplayHelper;

import co.valtator.underware.selfiecamera.R;

import java.util.ArrayList;

public class FrameSelectFragment extends AdFragment {

    public BitmapLoader imageStore;
    public DisplayHelper shareHelper;
    public ImageAdapter frameAdapter;

    /**
     * Frame whose bitmaps releaseBitmaps frees and whose size layoutFrame applies; null until the
     * first selection.
     */
    public AnimatedFrame currentFrame;
    public EditableSticker bitmapLoader;

    public RecyclerView framesList;

    public FrameLayout frameContainer;

    public ProgressBar progressBar;

    public AnimatedFrame frameItem;
    /**
     * Paths from the selected_images argument; null when that key is absent.
     */
    public ArrayList<String> selectedImages;
    public FrameLayout adContainer;

    /**
     * Assumes the host activity is an AdActivity; the cast throws otherwise.
     */
    @Override
    public void onDestroyView() {
        ((AdActivity) getActivity()).setDoneItemVisible(false);
        mCalled = true;
    }

    /**
     * A new adapter is made only when none exists or the list is a different object from the
     * adapter's items, and only then is the first frame marked selected. Calling twice with the
     * same ArrayList keeps the adapter and its selection. framesList must already be set by
     * onViewCreated.
     */
    public void setFrames(ArrayList<AnimatedFrame> animatedFrames) {
        boolean notSetAdapter = frameAdapter == null || animatedFrames != frameAdapter.items;
        if (notSetAdapter) {
            if (animatedFrames.size() > 0) {
                animatedFrames.get(0).selected = true;
            }
            frameAdapter = new ImageAdapter(getActivity(), animatedFrames, this, new FrameClickListener());
        }
        // setAdapter is skipped when the list already shows this adapter, so the RecyclerView is
        // not reset.
        boolean framesListNotHasAdapter = framesList.getAdapter() != frameAdapter;
        if (framesListNotHasAdapter) {
            framesList.setAdapter(frameAdapter);
        }
    }

    public class FrameClickListener implements ItemCallback {
        @Override
        public void onItemClick(Object item) {
            onFrameSelected((AnimatedFrame) item, false);
        }
    }

    /**
     * Order matters here. releaseBitmaps works on currentFrame, so it must run before the
     * reassignment; otherwise it would free the new frame instead of the old one.
     */
    public void onFrameSelected(AnimatedFrame itemView, boolean add) {
        releaseBitmaps();
        currentFrame = itemView;
        layoutFrame(currentFrame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, and it starts the interstitial load in AdFragment.
        super.onCreate(savedInstanceState);
        if (mArguments != null && mArguments.containsKey("selected_images")) {
            selectedImages = mArguments.getStringArrayList("selected_images");
        }
        shareHelper = DisplayHelper.getInstance();
        imageStore = BitmapLoader.getInstance();
    }

    /**
     * Frees everything held by currentFrame: its bitmap, its foreground, each shape's bitmap,
     * and each shape's pending load task, which is cancelled. With no current
     * frame it does nothing. Each field is nulled after use, so a second call frees nothing twice.
     */
    public void releaseBitmaps() {
        AnimatedFrame frame = currentFrame;
        if (frame != null) {
            if (frame.cachedBitmap != null) {
                frame.cachedBitmap.recycle();
                frame.cachedBitmap = null;
            }
            if (frame.foreground != null) {
                frame.foreground = null;
            }
            for (int i = 0; i < frame.shapes.size(); i++) {
                PathShape frameRect = frame.shapes.get(i);
                if (frameRect.bitmap != null && !frameRect.bitmap.isRecycled()) {
                    frameRect.bitmap.recycle();
                    frameRect.bitmap = null;
                }
                if (frameRect.loadTask != null) {
                    frameRect.loadTask.cancel(true);
                    frameRect.loadTask = null;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Frees the frame's bitmaps before the AdFragment teardown handles the ads.
        releaseBitmaps();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        frameContainer = view.findViewById(R.id.frame);
        progressBar = view.findViewById(R.id.progressBar);
        framesList=view.findViewById(R.id.rvFrames);
        shareHelper.getDisplayMetrics(getActivity());
        // The horizontal layout manager is set only when the layout contains rvFrames.
        if (this.framesList != null) {
            this.framesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public void saveAndShare() {
        // The view is captured before layoutFrame reapplies the current frame's layout parameters.
        Bitmap save_bitmap = imageStore.captureView(frameContainer);
        layoutFrame(currentFrame);
        if (save_bitmap != null) {
            String imagePath = imageStore.saveBitmap(save_bitmap, null);
            imageStore.scanFile(getActivity(), imagePath);
            // ShareFragment opens only when the save returned a path, which createArguments passes
            // on.
            if (imagePath != null) {
                ((AdActivity) getActivity()).startSubActivity(ShareFragment.class.getName(),
                        ShareFragment.createArguments(imagePath));
            }
        }
    }
    /**
     * Sizes frameContainer to the frame and centres it using only left and top margins. Horizontal
     * example: a 1080 px wide screen and a 900 px frame give (1080 - 900) / 2 = 90. The vertical
     * space is heightPixels minus three bar heights minus AdActivity.sharedCounter: with 1920, 100
     * and 150 that is 1470, so a 1200 px frame gets (1470 - 1200) / 2 = 135. A frame that fills
     * the space gets margin 0.
     */
    public RelativeLayout.LayoutParams layoutFrame(AnimatedFrame itemView) {
        Point frameSize = itemView.getSize(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(frameSize.x, frameSize.y);


        FragmentActivity activity = getActivity();
        DisplayHelper displayHelper = DisplayHelper.getInstance();
        DisplayMetrics displayMetrics = displayHelper.getDisplayMetrics(activity);
        // Centre the frame horizontally and in the height left below the bars
        int activityMarginHorizontal = layoutParams.width < displayMetrics.widthPixels
                ? (displayMetrics.widthPixels - layoutParams.width) / 2 : 0;
        int activityMarginVertical = layoutParams.height < (displayMetrics.heightPixels - (
                displayHelper.getBarHeight(activity) * 3) - AdActivity.sharedCounter)
                ? (int) (((displayMetrics.heightPixels - (
                displayHelper.getBarHeight(activity) * 3) - AdActivity.sharedCounter) - (layoutParams.height)) / 2f) :
                0;
        layoutParams.setMargins(activityMarginHorizontal, activityMarginVertical, 0, 0);

        frameContainer.setLayoutParams(layoutParams);
        return layoutParams;
    }
}
