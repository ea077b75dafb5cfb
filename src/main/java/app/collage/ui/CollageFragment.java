/*
 * Fragment that builds a photo collage from the paths in selectedImages. onCreate loads the
 * templates, onViewCreated shows them and selects the first or current one, and onFrameSelected
 * rebuilds frameContainer with one EditableSticker per template shape, each loaded asynchronously
 * at three times its on-screen size. The bottom panels are switched through showPanel, and
 * highlightTab marks the chosen tab. The background comes from BackgroundAdapter through
 * ColorCallback, or from the colour bar through ColorChangeListener. Filter and edit hand
 * currentItem to AdActivity, and replaceImage changes the image of currentItem.
 */
package app.collage.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import app.sticker.EditableSticker;
import app.preframe.AnimatedFrame;
import app.preframe.CollageLayer;
import app.preframe.FrameBuilder;
import app.ui.activity.AdActivity;
import app.ui.adapter.BackgroundAdapter;
import app.util.BackgroundSelectListener;
import app.util.BitmapLoader;
import co.valtator.underware.gallery.ui.GalleryActivity;
import co.valtator.underware.selfiecamera.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.util.ArrayList;

public class CollageFragment extends FrameSelectFragment {
    /**
     * Frames of group 1 that FrameBuilder returns for the number of selected images; filled in
     * onCreate. Its first entry is the default frame in onViewCreated.
     */
    public ArrayList<AnimatedFrame> templates;
    public ImageView closeColorButton;
    public ImageView openColorButton;
    public ColorSeekBar colorSeekBar;
    /**
     * Set by launchEditor so that only the first tap opens a sub-screen. onResume clears it, so
     * the buttons respond again once this screen is back in front.
     */
    public boolean actionPending;
    public BackgroundSelectListener colorCallback;
    public ImageView bMCDone;
    /**
     * A colour resource id, not a colour value, since it is passed to setBackgroundResource. It is
     * R.color.white from onCreate, or whatever value BackgroundAdapter reports.
     */
    public int backgroundColor;
    public TextView backgroundTab;
    public FrameLayout bottomBarEdit;
    public LinearLayout backgroundPanel;
    public LinearLayout bottomBar;
    public LinearLayout colorPanel;
    public TextView effectsTab;
    public TextView stylesTab;
    public TextView stickerTab;
    public TextView swapTab;
    public TextView swapDialogText;
    public RecyclerView backgroundList;
    public TextView bGallery;
    public TextView bFilter;
    public TextView bEdit;
    public ImageView bClose;
    public LinearLayout sbCont;
    /**
     * Ratio of the laid-out frame height to the template height, set in onFrameSelected; layer
     * boxes and decode heights are multiplied by it.
     */
    public float scaleY;
    /**
     * Same as scaleY, but for width.
     */
    public float scaleX;
    /**
     * Set true in onViewCreated so that ColorChangeListener ignores the first colour event after
     * setup; any event clears it again.
     */
    public boolean suppressColorChange;
    public BackgroundAdapter backgroundAdapter;
    /**
     * The action string last passed to launchEditor.
     */
    public String action;
    /**
     * The layer that the filter, edit and replace actions work on; launchEditor passes it through
     * AdActivity.sharedSettings. While it is null, replaceImage does nothing.
     */
    public CollageLayer currentItem;

    /**
     * colorCallback is created here so that it already exists when onViewCreated builds the
     * BackgroundAdapter with it.
     */
    public CollageFragment() {

        scaleX = 1.0F;
        scaleY = 1.0F;
        colorCallback = new ColorCallback();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Releases the lock taken in launchEditor once the screen is resumed.
        actionPending = false;
    }

    /**
     * Inflates the collage layout, looks up the views by id and wires the buttons. showPanel,
     * highlightTab and onViewCreated all rely on these fields, so this method must run before
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View inflate = inflater.inflate(R.layout.frag_photo_collage, container, false);
		ButterKnife.bind(this, inflate);

        bMCDone = inflate.findViewById(R.id.done_effect);
		bMCDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves first, then calls countAndShowAd.
				saveAndShare();
				countAndShowAd();
			}
		});
        stickerTab = inflate.findViewById(R.id.bSticker);
        swapTab = inflate.findViewById(R.id.bSwap);
        bottomBarEdit = inflate.findViewById(R.id.bottomBarEditImage);
        backgroundPanel = inflate.findViewById(R.id.contBg);

        colorPanel = inflate.findViewById(R.id.contBgColor);
        bottomBar = inflate.findViewById(R.id.contBottomBar);
        backgroundList = inflate.findViewById(R.id.rvBgs);
        colorSeekBar = inflate.findViewById(R.id.sbBgColor);

        SeekBar sbBorderMargin = inflate.findViewById(R.id.sbBorderMargin);
        SeekBar sbBorderRadius = inflate.findViewById(R.id.sbBorderRadius);

        sbCont = inflate.findViewById(R.id.sbCont);
        backgroundTab = inflate.findViewById(R.id.background);
        effectsTab = inflate.findViewById(R.id.effects);
        stylesTab = inflate.findViewById(R.id.styles);
        swapDialogText = inflate.findViewById(R.id.txtSwapDialog);

        openColorButton = inflate.findViewById(R.id.bColorSbOpen);
        closeColorButton = inflate.findViewById(R.id.bCloseColorSB);
        bClose = inflate.findViewById(R.id.bClose);
        bGallery = inflate.findViewById(R.id.bGallery);
        bFilter = inflate.findViewById(R.id.bFilter);
        bEdit = inflate.findViewById(R.id.bEdit);

        openColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPanel(colorPanel);
            }
        });
        closeColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPanel(backgroundPanel);
            }
        });
        stylesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The styles tab reopens the frames list and passes templates to setFrames again.
                showPanel(framesList);
                highlightTab(stylesTab);
                setFrames(templates);
            }
        });
        backgroundTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPanel(backgroundPanel);
                highlightTab(backgroundTab);
            }
        });
        bClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close goes back to the main bottom bar, and showPanel hides bottomBarEdit.
                showPanel(bottomBar);

            }
        });
        bGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests exactly one image from the gallery. The call goes through the activity,
                // so the result with request code 501 arrives at the activity, not at this
                // fragment.
                Intent intent = new Intent(((CollageFragment.this)).getActivity(), GalleryActivity.class);
                intent.putExtra("is_multi_select", true);
                intent.putExtra("exact_select_images", 1);
                intent.putExtra("max_select_images", 1);
                CollageFragment.this.getActivity().startActivityForResult(intent, 501);
            }
        });
        bFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollageFragment.this.launchEditor("ACTION_FILTER");
                countAndShowAd();
            }
        });
        bEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollageFragment.this.launchEditor("ACTION_EDIT");
				countAndShowAd();
            }
        });
        // Any failure while loading the native ad is swallowed, so the view is still returned
        // without an ad.
        try {
			loadNativeAd(inflate.findViewById(R.id.adContainer));
        } catch (Exception ignore) {

        }
        return inflate;
    }

    /**
     * Takes the active item out of edit mode and drops the reference. It then shows the main bar
     * and hides the swap hint before the base class saves.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void saveAndShare() {
        if (this.bitmapLoader != null) {
            this.bitmapLoader.setInEdit(false);
        }
        this.bitmapLoader = null;
        if (this.bitmapLoader != null) {
            this.bitmapLoader.setInEdit(true);
        }
        showPanel(bottomBar);
        swapDialogText.setVisibility(View.GONE);
        super.saveAndShare();
    }

    /**
     * Hides the effects, sticker and swap tabs and opens the styles list. It then attaches the
     * background adapter, selects a frame and hooks up the colour bar.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        effectsTab.setVisibility(View.GONE);
        stickerTab.setVisibility(View.GONE);
        swapTab.setVisibility(View.GONE);
        // The colour bar's first event after setup must not repaint the background.
        suppressColorChange = true;
        RecyclerView recyclerView = backgroundList;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        TextView textView = stylesTab;
        showPanel(framesList);
        highlightTab(textView);
        refreshTemplates();
        // The adapter lives in a field and is created only once, so a recreated view reuses it. It
        // is set on the list only when the list holds a different adapter.
        if (this.backgroundAdapter == null) {
            FragmentActivity activity = this.getActivity();
            BackgroundSelectListener bg = this.colorCallback;
            this.backgroundAdapter = new BackgroundAdapter(activity, bg);
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        BackgroundAdapter backgroundAdapter = this.backgroundAdapter;
        if (adapter != backgroundAdapter) {
            recyclerView.setAdapter(backgroundAdapter);
        }

        // With no frame chosen yet, the first template is used, so templates must not be empty. A
        // frame that is already chosen is rebuilt with forceReload, so its views are recreated
        // inside the new layout.
        if (currentFrame == null) {
            onFrameSelected(templates.get(0), false);
        } else {
            onFrameSelected(currentFrame, true);
        }
		colorSeekBar.setMaxPosition(100);
        colorSeekBar.setOnColorChangeListener(new ColorChangeListener());
        // backgroundColor holds a resource id, which is why setBackgroundResource is used here.
        frameContainer.setBackgroundResource(backgroundColor);

    }

    /**
     * Decodes the layer's image synchronously when it has no usable bitmap, and upscales it when
     * needed. The result is shown in the layer's view.
     */
    public final void loadLayerBitmap(final CollageLayer layer) {
        // A value of -1 is MATCH_PARENT, so the view fills its container.
        layer.imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

        // A recycled bitmap is treated as missing and decoded again rather than drawn.
        if (layer.bitmap == null || layer.bitmap.isRecycled()) {
            BitmapLoader bitmapLoader = imageStore;
            String path = layer.imagePath;
            int w = layer.pixelWidth;
            int h = layer.pixelHeight;
            Bitmap bitmap = bitmapLoader.loadBitmap(path, w, h);
            // upscale bitmaps that came back smaller than the target size
            if (bitmap.getHeight() < h && bitmap.getWidth() < w) {
                // Scaling happens only when both sides are smaller. For a 600x600 target, a
                // 500x400 decode is scaled, but a 700x400 decode is kept.
                Bitmap scaled = bitmapLoader.scaleBitmap(bitmap, w, h);
                // The source is recycled only if scaleBitmap returned a different object, because
                // the same instance may come back.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            layer.bitmap = bitmap;
        }
        layer.imageView.setImageBitmap(layer.bitmap);
    }

    /**
     * Rebuilds only when the frame changes or forceReload is set. It frees the old bitmaps, clears
     * frameContainer and adds a full-size FrameLayout, kept in adContainer. For each template
     * shape it then creates an EditableSticker and starts an asynchronous bitmap load.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onFrameSelected(AnimatedFrame frame, boolean forceReload) {
        if (frame != this.currentFrame || forceReload) {
            progressBar.setVisibility(View.VISIBLE);
            releaseBitmaps();
            currentFrame = frame;
            frameContainer.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            // layoutFrame returns the on-screen size of the frame, and that size sets the scale
            // factors below.
            RelativeLayout.LayoutParams layoutParams2 = layoutFrame(frame);
            FrameLayout frameLayout = new FrameLayout(this.getActivity());
            this.adContainer = frameLayout;
            frameLayout.setLayoutParams(layoutParams);
            frameContainer.addView(this.adContainer);
			// For example, a template 1000 wide laid out at 500 px gives scaleX 0.5; the float
			// cast keeps the fraction.
			scaleX = ((float)layoutParams2.width / frame.width);
            scaleY = ((float)layoutParams2.height /frame.height);

			// isLast becomes true only for the final shape and is passed to that shape's
			// StickerLoadCallback.
			boolean isLast = false;
            for (int i = 0; i < frame.shapes.size(); i++) {
                final CollageLayer imageLayer = (CollageLayer) frame.shapes.get(i);
                // Shapes beyond the number of images reuse the first image. With two images and
                // three shapes, shape 2 gets image 0.
                String str = (selectedImages.size() - 1 < i) ? selectedImages.get(0) : selectedImages.get(i);
				if(i == frame.shapes.size() - 1) isLast = true;
                FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams((int) (imageLayer.width.floatValue() * scaleX), (int) (imageLayer.height.floatValue() * scaleY));

                FrameLayout imageContainer = new FrameLayout(getActivity());
                final EditableSticker stickerView = new EditableSticker(getActivity());
                // The sticker's scale is kept between 0.04 and 1.
                stickerView.setMaxScale(1.0f);
                stickerView.setMinScale(0.04f);

                imageLayer.imagePath = str;
                imageLayer.imageView = stickerView;
                stickerView.setOperationListener(new SessionBinding(this, imageLayer));
                // load at three times the on-screen size
                imageLayer.pixelWidth = (int) (imageLayer.width * scaleX * 3);
                // For example, height 400 at scaleY 0.5 gives a decode height of 600 px.
                imageLayer.pixelHeight = (int) (imageLayer.height * scaleY * 3);
                imageLayer.loadTask = imageStore.loadBitmapAsync(new StickerLoadCallback(this, imageLayer, stickerView, this.adContainer, isLast), imageLayer.imagePath, imageLayer.pixelWidth, imageLayer.pixelHeight);
            }
            // Tapping the container background ends sticker editing and returns to the main bar.
            this.adContainer.setOnClickListener(new EditDismissListener());
        }
    }

    /**
     * Static wrapper that calls loadLayerBitmap on the given fragment.
     */
    public static void applyLayerBitmap(CollageFragment fragment, CollageLayer layer) {
        fragment.loadLayerBitmap(layer);
    }

    @Override
    public void onDestroy() {
        // The native ad, if one was loaded, is destroyed before the base class runs its own
        // onDestroy.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Top-left point that centres the layer's bitmap on its scaled box. For example, x 100,
     * scaleX 1, width 200 and bitmap width 300 give x = 100 - (300 - 200) / 2 = 50.
     * layer.bitmap must be loaded.
     */
    public PointF computeLayerPoint(CollageLayer imageLayer, float scaleX, float scaleY) {
        return new PointF((imageLayer.x.floatValue() * scaleX) - (((float) imageLayer.bitmap.getWidth()) - (imageLayer.width.floatValue() * scaleX)) / 2.0f, (imageLayer.y.floatValue() * scaleY) - (((float) imageLayer.bitmap.getHeight()) - (imageLayer.height.floatValue() * scaleY)) / 2.0f);
    }

    /**
     * Gives the chosen tab the accent colour and the others black, and sets each tab's top icon. A
     * view other than the four tabs returns before anything changes.
     */
    public final void highlightTab(TextView textView) {
        int normalColor = ContextCompat.getColor(getActivity(), R.color.black);
        int accentColor = ContextCompat.getColor(getActivity(), R.color.colorAccent);
        if (textView == stylesTab) {
            stylesTab.setTextColor(accentColor);
            effectsTab.setTextColor(normalColor);
            backgroundTab.setTextColor(normalColor);
            stickerTab.setTextColor(normalColor);
            stylesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collage_normal_ic, 0, 0);
            effectsTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.beauty_tab_edit_btn_new_1_ic_normal, 0, 0);
            backgroundTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_camera_montage_selected, 0, 0);
        } else if (textView == effectsTab) {
            stylesTab.setTextColor(normalColor);
            effectsTab.setTextColor(accentColor);
            backgroundTab.setTextColor(normalColor);
            stickerTab.setTextColor(normalColor);
            stylesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collage_pressed_ic, 0, 0);
            effectsTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.beauty_tab_edit_btn_new_1_ic_pressed, 0, 0);
            backgroundTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_camera_montage_selected, 0, 0);
        } else if (textView == backgroundTab) {
            stylesTab.setTextColor(normalColor);
            effectsTab.setTextColor(normalColor);
            backgroundTab.setTextColor(accentColor);
            stickerTab.setTextColor(normalColor);
            stylesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collage_pressed_ic, 0, 0);
            effectsTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.beauty_tab_edit_btn_new_1_ic_normal, 0, 0);
            backgroundTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_camera_montage_album_normal, 0, 0);
        } else if (textView == stickerTab) {
            stylesTab.setTextColor(normalColor);
            effectsTab.setTextColor(normalColor);
            backgroundTab.setTextColor(normalColor);
            stickerTab.setTextColor(accentColor);
            stylesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collage_pressed_ic, 0, 0);
            effectsTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.beauty_tab_edit_btn_new_1_ic_normal, 0, 0);
            backgroundTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_camera_montage_selected, 0, 0);
        } else {
            return;
        }
        // Every branch that falls through gives stickerTab this same icon.
        stickerTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.beauty_main_ar_ic_pressed, 0, 0);

    }

    /**
     * Makes the view visible after hiding the views it shares space with. The two bottom bars
     * exclude each other, and the frames list, the seek bar container, the background panel and
     * the colour panel show one at a time. Any other view is only made visible.
     */
    @SuppressLint("WrongConstant")
    public void showPanel(View view) {
        if (view == bottomBarEdit) {
            bottomBar.setVisibility(View.GONE);
        } else if (view == bottomBar) {
            bottomBarEdit.setVisibility(View.GONE);
        } else if (view == framesList || view == sbCont || view == backgroundPanel || view == colorPanel) {
            backgroundPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            framesList.setVisibility(View.GONE);
            sbCont.setVisibility(View.GONE);
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // selectedImages must already be filled, because its size chooses which frame set
        // FrameBuilder returns.
        super.onCreate(bundle);
        this.templates = FrameBuilder.getInstance().load(this.getActivity(), this.selectedImages.size()).groups.get(1).frames;
        // The default background is the white colour resource id.
        this.backgroundColor = R.color.white;

    }

    /**
     * For ACTION_EDIT or ACTION_FILTER, opens the crop or filter sub-screen with request code 101,
     * passing currentItem through AdActivity.sharedSettings. The host must be an AdActivity. Any
     * other string still sets the lock and the action, and the lock stays until onResume.
     */
    public void launchEditor(String str) {
        if (!actionPending) {
            this.actionPending = true;
            this.action = str;
            AdActivity.sharedSettings = this.currentItem;
            if (str.equals("ACTION_EDIT")) {
				((AdActivity)(getActivity())).startSubActivityForResult(CropFragment.class
                    .getName(), null, 101);
            } else if (str.equals("ACTION_FILTER")) {
				((AdActivity)(getActivity())).startSubActivityForResult(FilterFragment.class
                    .getName(), null, 101);
            }
        }
    }

    /**
     * Points currentItem at the first path in the list. It recycles the old bitmap, replaces the
     * matching entry in selectedImages and reloads the layer synchronously. Only arrayList.get(0)
     * is read.
     */
    public void replaceImage(ArrayList<String> arrayList) {
		if (currentItem != null) {
			// edited is reset only when a live bitmap was there to recycle.
			if (currentItem.bitmap != null && !currentItem.bitmap.isRecycled()) {
				currentItem.bitmap.recycle();
				this.currentItem.bitmap = null;
				this.currentItem.edited = false;
			}
			// Only the first occurrence of the old path is replaced. Removing and then adding at
			// index i keeps the list order.
			for (int i = 0; i < this.selectedImages.size(); i++) {
				if (this.selectedImages.get(i).equals(this.currentItem.imagePath)) {
					this.selectedImages.remove(i);
					this.selectedImages.add(i, arrayList.get(0));
					break;
				}
			}
			this.currentItem.imagePath = arrayList.get(0);
			// The bitmap is now null or already recycled, so loadLayerBitmap decodes the new path.
			loadLayerBitmap(this.currentItem);
		}
    }

    /**
     * Shows the collage templates in the frames list.
     */
    public void refreshTemplates() {
        setFrames(templates);
    }

    /**
     * Applies the bar's colour to frameContainer as a raw colour value, skipping the single event
     * that arrives while suppressColorChange is set.
     */
    public class ColorChangeListener implements ColorSeekBar.OnColorChangeListener {
        @Override
        public void onColorChangeListener(int position, int value, int color) {
            if (!suppressColorChange) {
                frameContainer.setBackgroundColor(color);
            }
            suppressColorChange = false;
        }
    }

    /**
     * Runs the same deselect steps as saveAndShare: the active item leaves edit mode, bitmapLoader
     * is cleared and the main bar is shown.
     */
    public class EditDismissListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (bitmapLoader != null) {
                bitmapLoader.setInEdit(false);
            }
            bitmapLoader = null;
            if (bitmapLoader != null) {
                bitmapLoader.setInEdit(true);
            }
            showPanel(bottomBar);
        }
    }

    /**
     * Stores the reported value in backgroundColor and applies it as a resource.
     */
    public class ColorCallback implements BackgroundSelectListener {
        @Override
        public void onSelected(Object obj) {
            CollageFragment.this.backgroundColor = (Integer) obj;
            int i = CollageFragment.this.backgroundColor;
            FrameLayout frameLayout = CollageFragment.this.frameContainer;
            // A value of 0 is drawn as white, but the field keeps 0.
            if (i == 0) {
                i = R.color.white;
            }
            frameLayout.setBackgroundResource(i);
        }
    }
}
