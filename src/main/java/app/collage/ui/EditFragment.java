/*
 * Edits one photo. The image is decoded into editState.bitmap, which is the committed image, and
 * the preview is sized to fit the screen. A row of buttons opens panels for adjustment sliders,
 * filters, beauty, frames and stickers, or launches the text and crop editors. Panels write a
 * candidate image into workingBitmap. The done handler commits the visible panel's result to
 * editState.bitmap, and handleBack discards it by showing editState.bitmap again. Both handlers
 * test panel visibility in a fixed order, so which panel is visible is the state they act on.
 * Slider edits run EffectTask, which rebuilds the image from filteredBitmap using the shared
 * adjustValues and portraitValues lists.
 */
package app.collage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.adapter.FilterAdapter;
import app.filter.thumb.FilterThumbs;
import app.preframe.FrameBuilder;
import app.preframe.PathShape;
import app.preframe.StickerItem;
import app.effects.vignette.VignetteEffect;
import butterknife.ButterKnife;
import camera.callback.ItemClickCallback;
import camera.filter.FilterType;
import app.sticker.StickerView;
import app.ui.activity.AdActivity;
import app.ui.adapter.FrameResourceAdapter;
import app.ui.adapter.StickerAdapter;
import app.util.BackgroundSelectListener;
import app.util.BitmapLoader;
import app.util.DisplayHelper;

import co.valtator.underware.selfiecamera.Activitys.MainActivity;
import co.valtator.underware.selfiecamera.MagicCamera.ui.CameraActivity;
import co.valtator.underware.selfiecamera.MagicCamera.widget.BubbleSeekBar;
import co.valtator.underware.selfiecamera.R;

import com.seu.magicfilter.MagicEngine;
import com.seu.magicfilter.filter.helper.MagicFilterFactory;
import com.seu.magicfilter.widget.MagicImageView;

import com.zomato.photofilters.imageprocessors.ImageProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tool buttons are routed through onClick by view id, and frame thumbnails through
 * onFrameSelected. Inner listeners and the EffectTask reach the fragment's fields directly.
 */
public class EditFragment extends AdFragment implements View.OnClickListener, FrameResourceAdapter.OnFrameSelectListener {
    static {
        // The native library is loaded once, when the class is first initialized and before any
        // instance exists; if it cannot be found, that initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }
    public FrameResourceAdapter frameAdapter;
    public ImageView backButton, serverFramesButton;
    public LinearLayout sceneLayout, sceneButton, portraitButton, vignetteButton, sceneButtonLayout, frameButton;
    public LinearLayout brightnessButton, contrastButton, filterButton, textButton, beautyButton, editButton, stickersButton, framesContainer, seekLayout;
    public RelativeLayout mainLayout, stickerLayer;
    public RecyclerView frameRecycler, categoryRecycler, framesRecycler;
    public SeekBar portraitSeek1, portraitSeek2, portraitSeek3;
    public View rootView, compareView;
    public MagicImageView previewView;
    public BubbleSeekBar beautySeek;
    public TextView titleView;
    public ImageView mainImageView;
    public HorizontalScrollView bottomScroll;
    /**
     * adjustValues holds the slider positions. Index 0 is brightness (0..150), 1 is contrast and 2
     * is saturation (both default 1), 3 is the color overlay amount (0..255) and 5 is vignette
     * (0..255). portraitValues holds the three overlay components as 0..10, which EffectTask
     * divides by 10. Each curve list starts as 0, 0, 255, 255.
     */
    public ArrayList<Integer> adjustValues, portraitValues, curveRed, curveGreen, curveBlue, curveLuma;
    public ArrayList<View> stickerViews;
    public ArrayList<StickerItem> stickerItems;
    public StickerView activeSticker;
    /**
     * originalBitmap is a fresh decode of the source, used only for the compare button.
     * previewBitmap is whatever showBitmap last displayed. filteredBitmap is the input of
     * EffectTask and of a filter pick, and workingBitmap is the uncommitted result that done
     * commits.
     */
    public Bitmap originalBitmap, previewBitmap, filteredBitmap, workingBitmap;
    public com.zomato.photofilters.geometry.Point[] redCurvePoints, greenCurvePoints, blueCurvePoints, lumaCurvePoints;
    public StickerAdapter filterAdapter;
    public RecyclerView filterRecycler;
    public MagicEngine.Builder magicEngineBuilder;
    public FilterAdapter.OnFilterSelectedListener filterListener;
    /**
     * Shared edit record: the committed bitmap, the edited flag, the source path, the decode
     * bounds and the main ImageView. It is also handed to the text and crop editors.
     */
    public PathShape editState;
    public SeekBar adjustSeek;
    public FilterType currentFilter;
    /**
     * editMode is 1 brightness, 2 contrast, 3 saturation, 4 portrait or 6 vignette, as set in
     * onClick. Together with effectSubMode it picks the EffectTask branch.
     */
    public int effectSubMode, editMode, screenHeight, screenWidth;
    public List<Integer> frameResources;
    /**
     * launchingEditor stops a second tap from launching the text or crop editor twice; onResume
     * clears it.
     */
    public boolean launchingEditor, fromCamera;
    public ProgressBar progressBar;
    public String pendingImagePath, imagePath;
    public BitmapLoader imageProcessor;
    public BackgroundSelectListener stickerSelectListener;
    public BubbleSeekBar.OnBubbleSeekBarChangeListener beautyListener;
    /**
     * The most recently started adjustment task; releaseBitmaps cancels it before recycling.
     */
    public EffectTask effectTask;

    // Frame resource IDs, thumbnails and full size
    public Integer[] lowFrameIds = {
            R.drawable.frame_low1, R.drawable.frame_low2, R.drawable.frame_low3, R.drawable.frame_low4,
            R.drawable.frame_low5, R.drawable.frame_low6, R.drawable.frame_low7, R.drawable.frame_low8,
            R.drawable.frame_low9, R.drawable.frame_low10
    };
    /**
     * Full-size frames, in the same order as lowFrameIds. The thumbnail position reported by the
     * adapter indexes this array, so both arrays must keep the same length and order.
     */
    public Integer[] bigFrameIds = {
            R.drawable.frame_big1, R.drawable.frame_big2, R.drawable.frame_big3, R.drawable.frame_big4,
            R.drawable.frame_big5, R.drawable.frame_big6, R.drawable.frame_big7, R.drawable.frame_big8,
            R.drawable.frame_big9, R.drawable.frame_big10
    };

    /**
     * The listeners are created here, before any view exists, because onCreateView and onResume
     * hand them to widgets and adapters.
     */
    public EditFragment() {
        fromCamera = false;
        effectSubMode = 0;
        filterListener = new FilterSelectListener();
        beautyListener = new BeautySeekListener();
        stickerSelectListener = new StickerSelectListener();
    }

    /**
     * Same effect as showBitmap, for callers that hold only a fragment reference; previewBitmap is
     * kept in step with the displayed image.
     */
    public static void applyBitmap(EditFragment fragment, Bitmap bitmap) {
        fragment.mainImageView.setImageBitmap(bitmap);
        fragment.previewBitmap = bitmap;
    }

    // Fits the preview into the screen area left over by the bars, keeping the image aspect ratio
    public final void fitPreviewToImage() {
        // Worked example: a 1000x3000 image has a ratio of 0.333. On a 1080x2340 display with a 72
        // px bar and a sharedCounter of 150, the available height is 2340 - 366 = 1974. The
        // full-width height would be 1080 / 0.333 = 3240, which exceeds 1974, so the result is
        // 658x1974.
        FragmentActivity activity = getActivity();
        float width = editState.bitmap.getWidth();
        float height = editState.bitmap.getHeight();

        DisplayHelper displayHelper = DisplayHelper.getInstance();
        DisplayMetrics displayMetrics = displayHelper.getDisplayMetrics(activity);
        int statusBarHeight = displayHelper.getBarHeight(activity);

        float imageAspectRatio = width / height;
        float displayWidth = displayMetrics.widthPixels;
        // Three bar heights plus AdActivity.sharedCounter are taken off the screen height to get
        // the room left for the image.
        float displayHeight = displayMetrics.heightPixels - (statusBarHeight * 3 + AdActivity.sharedCounter);
        float finalHeight = displayWidth / imageAspectRatio;
        float finalWidth = displayWidth;

        // Width-fit is tried first; only when that overflows the available height does the image
        // become height-fit, with the width scaled by the ratio.
        if (finalHeight > displayHeight) {
            finalHeight = displayHeight;
            finalWidth = imageAspectRatio * displayHeight;
        }
        // The int casts truncate, so the box can be up to a pixel smaller than the exact fit.
        Point previewSize = new Point((int) finalWidth, (int) finalHeight);

        // Update main layout dimensions
        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) this.mainLayout.getLayoutParams();
        mainParams.height = previewSize.y;
        mainParams.width = previewSize.x;

        // Update main image view dimensions
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) mainImageView.getLayoutParams();
        imageParams.height = previewSize.y;
        imageParams.width = previewSize.x;

        // Update sticker layer dimensions
        RelativeLayout.LayoutParams stickerParams = (RelativeLayout.LayoutParams) stickerLayer.getLayoutParams();
        stickerParams.height = previewSize.y;
        stickerParams.width = previewSize.x;

        // Apply layout params
        mainLayout.setLayoutParams(mainParams);
        mainImageView.setLayoutParams(imageParams);
        stickerLayer.setLayoutParams(stickerParams);
    }

    /**
     * The sticker path is either a drawable resource id written as digits or a file path. The new
     * view becomes the only sticker in edit mode, and it is recorded in stickerViews.
     */
    public final void addSticker(StickerItem item) {
        String path = item.path;
        StickerView stickerView = new StickerView(getActivity());

        // An all-digit path is parsed as a resource id; any other path is loaded as an image file.
        if (TextUtils.isDigitsOnly(path)) {
            stickerView.setImageResource(Integer.parseInt(path));
        } else {
            stickerView.setImagePath(path);
        }
        stickerView.setOperationListener(new StickerCallback(this, stickerView));
        // -1 is MATCH_PARENT, so each sticker view covers the whole sticker layer and moves within
        // it.
        stickerLayer.addView(stickerView, new RelativeLayout.LayoutParams(-1, -1));
        stickerViews.add(stickerView);

        // The previous sticker leaves edit mode so at most one sticker shows its edit state at a
        // time.
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    public void onClick(View view) {
        // Each adjustment button sets editMode and sizes adjustSeek to that value's range, then
        // restores the stored position, so PrimarySeekListener knows which value the bar now
        // drives.
        switch (view.getId()) {
            case R.id.brightness:
                editMode = 1;
                hidePortraitSeeks();
                seekLayout.setVisibility(View.VISIBLE);
                // Brightness uses 0..150; contrast and saturation use 0..10.
                adjustSeek.setMax(150);
                adjustSeek.setProgress(adjustValues.get(0));
                break;
            case R.id.contrast:
                editMode = 2;
                hidePortraitSeeks();
                seekLayout.setVisibility(View.VISIBLE);
                adjustSeek.setMax(10);
                adjustSeek.setProgress(adjustValues.get(1));
                break;
            case R.id.saturation:
                editMode = 3;
                hidePortraitSeeks();
                seekLayout.setVisibility(View.VISIBLE);
                adjustSeek.setMax(10);
                adjustSeek.setProgress(adjustValues.get(2));
                break;
            case R.id.portrait:
                editMode = 4;
                portraitSeek1.setVisibility(View.VISIBLE);
                portraitSeek2.setVisibility(View.VISIBLE);
                portraitSeek3.setVisibility(View.VISIBLE);
                seekLayout.setVisibility(View.VISIBLE);
                // Portrait shows all three extra bars at 0..10 each. The main bar drives the
                // overlay amount, stored at adjustValues index 3.
                adjustSeek.setMax(255);
                adjustSeek.setProgress(adjustValues.get(3));
                portraitSeek1.setMax(10);
                portraitSeek1.setProgress(portraitValues.get(0));
                portraitSeek2.setMax(10);
                portraitSeek2.setProgress(portraitValues.get(1));
                portraitSeek3.setMax(10);
                portraitSeek3.setProgress(portraitValues.get(2));
                break;
            case R.id.vignette:
                editMode = 6;
                hidePortraitSeeks();
                seekLayout.setVisibility(View.VISIBLE);
                adjustSeek.setMax(255);
                adjustSeek.setProgress(adjustValues.get(5));
                break;
            case R.id.scene:
                sceneLayout.setVisibility(View.VISIBLE);
                // As for the filter panel: done without moving a bar keeps the image unchanged.
                workingBitmap = editState.bitmap;
                // 8 is View.GONE and 4 is View.INVISIBLE. The bottom bar stays in the layout while
                // hidden, so the screen does not reflow.
                frameRecycler.setVisibility(8);
                bottomScroll.setVisibility(4);
                seekLayout.setVisibility(View.VISIBLE);
                framesContainer.setVisibility(8);
                break;
            case R.id.frame:
                sceneLayout.setVisibility(8);
                frameRecycler.setVisibility(View.VISIBLE);
                bottomScroll.setVisibility(4);
                seekLayout.setVisibility(8);
                framesContainer.setVisibility(8);
                break;
            case R.id.filter:
                // The filter in effect when the panel opens is remembered, so that back can put it
                // back and the picker can tell a re-pick of that filter.
                currentFilter = MagicFilterFactory.filterType;
                bottomScroll.setVisibility(4);
                filterRecycler.setVisibility(View.VISIBLE);
                // If done is pressed without picking a filter, the committed image is committed
                // again unchanged.
                workingBitmap = editState.bitmap;
                break;
            case R.id.text:
                if (!launchingEditor) {
                    launchingEditor = true;
                    // The editor reads the edit state from the static AdActivity.sharedSettings;
                    // 101 is the request code passed to startSubActivityForResult.
                    AdActivity.sharedSettings = editState;
                    ((AdActivity) getActivity()).startSubActivityForResult(TextFragment.class.getName(), null, 101);
                }
                // countAndShowAd runs on every tap, including one ignored because a launch is
                // already pending.
                countAndShowAd();
                break;
            case R.id.beauty:
                try {
                    // The preview's old bitmap is freed and it gets the committed image, or a
                    // fresh decode when nothing is committed yet. Beautification then starts on a
                    // separate thread.
                    previewView.freeBitmap();
                    previewView.setImageBitmap(editState.edited && editState.bitmap != null ? editState.bitmap : imageProcessor.loadBitmap(editState.imagePath, editState.pixelWidth, editState.pixelHeight));
                    new Thread(new ProcessorRunnable()).start();
                    bottomScroll.setVisibility(4);
                    beautySeek.setVisibility(View.VISIBLE);
                    workingBitmap = editState.bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.stickers:
                sceneLayout.setVisibility(8);
                frameRecycler.setVisibility(8);
                bottomScroll.setVisibility(4);
                seekLayout.setVisibility(8);
                framesContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.edit:
                if (!launchingEditor) {
                    launchingEditor = true;
                    AdActivity.sharedSettings = editState;
                    ((AdActivity) getActivity()).startSubActivityForResult(CropFragment.class.getName(), null, 101);
                }
                countAndShowAd();
                break;
            default:
                break;
        }
    }

    /**
     * Only the portrait mode uses the three extra bars; every other slider mode hides them.
     */
    public final void hidePortraitSeeks() {
        portraitSeek1.setVisibility(8);
        portraitSeek2.setVisibility(8);
        portraitSeek3.setVisibility(8);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayHelper displayHelper = DisplayHelper.getInstance();
        DisplayMetrics metrics = displayHelper.getDisplayMetrics(getActivity());
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        frameResources = Arrays.asList(lowFrameIds);
        imageProcessor = BitmapLoader.getInstance();
        pendingImagePath = MainActivity.action;

        // Only the first entry of "selected_images" is edited.
        if (getArguments() != null && getArguments().containsKey("selected_images")) {
            imagePath = getArguments().getStringArrayList("selected_images").get(0);
            Log.e("CALL", "GalleryActivity.SELECTED_IMAGES1 :- " + imagePath);
        }

        // "Camera" marks an image that was captured for this session; when leaving, handleBack
        // deletes that file.
        fromCamera = getArguments() != null && getArguments().containsKey("Camera") ? getArguments().getBoolean("Camera", false) : false;

        FrameBuilder frameBuilder = FrameBuilder.getInstance().load(getActivity());
        // The sticker picker offers the stickers of the first category that FrameBuilder loads.
        stickerItems = frameBuilder.categories.get(0).stickers;

        // The screen size doubles as the decode bound: loadBitmap receives editState.pixelWidth and
        // pixelHeight.
        editState = new PathShape(0.0F, 0.0F, screenWidth, screenHeight, false, null);
        editState.pixelWidth = screenWidth;
        editState.pixelHeight = screenHeight;

        // Defaults: brightness, overlay and vignette are 0, while contrast and saturation are 1;
        // resetAdjustments restores the same values.
        adjustValues = new ArrayList<>(Collections.nCopies(6, 0));
        adjustValues.set(1, 1);
        adjustValues.set(2, 1);
        portraitValues = new ArrayList<>(Collections.nCopies(3, 0));
        curveRed = new ArrayList<>(Collections.nCopies(4, 0));
        curveGreen = new ArrayList<>(Collections.nCopies(4, 0));
        curveBlue = new ArrayList<>(Collections.nCopies(4, 0));
        curveLuma = new ArrayList<>(Collections.nCopies(4, 0));
        // Indices 2 and 3 are set to 255, giving each curve the values 0, 0, 255, 255.
        curveRed.set(2, 255);
        curveRed.set(3, 255);
        curveGreen.set(2, 255);
        curveGreen.set(3, 255);
        curveBlue.set(2, 255);
        curveBlue.set(3, 255);
        curveLuma.set(2, 255);
        curveLuma.set(3, 255);

        // Each channel's curve is the identity line from (0,0) to (255,255).
        redCurvePoints = new com.zomato.photofilters.geometry.Point[2];
        redCurvePoints[0] = new com.zomato.photofilters.geometry.Point(0.0F, 0.0F);
        redCurvePoints[1] = new com.zomato.photofilters.geometry.Point(255.0F, 255.0F);
        greenCurvePoints = new com.zomato.photofilters.geometry.Point[2];
        greenCurvePoints[0] = new com.zomato.photofilters.geometry.Point(0.0F, 0.0F);
        greenCurvePoints[1] = new com.zomato.photofilters.geometry.Point(255.0F, 255.0F);
        blueCurvePoints = new com.zomato.photofilters.geometry.Point[2];
        blueCurvePoints[0] = new com.zomato.photofilters.geometry.Point(0.0F, 0.0F);
        blueCurvePoints[1] = new com.zomato.photofilters.geometry.Point(255.0F, 255.0F);
        lumaCurvePoints = new com.zomato.photofilters.geometry.Point[2];
        lumaCurvePoints[0] = new com.zomato.photofilters.geometry.Point(0.0F, 0.0F);
        lumaCurvePoints[1] = new com.zomato.photofilters.geometry.Point(255.0F, 255.0F);

        stickerViews = new ArrayList<>();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.pro_edit, container, false);
        // The views are bound by ButterKnife and then looked up again with findViewById, and the
        // fields end up holding the findViewById results.
        ButterKnife.bind(this, rootView);

        sceneLayout = (LinearLayout) rootView.findViewById(R.id.scenelayout);
        brightnessButton = (LinearLayout) rootView.findViewById(R.id.brightness);
        contrastButton = (LinearLayout) rootView.findViewById(R.id.contrast);
        // The saturation button is held in sceneButtonLayout.
        sceneButtonLayout = (LinearLayout) rootView.findViewById(R.id.saturation);
        portraitButton = (LinearLayout) rootView.findViewById(R.id.portrait);
        vignetteButton = (LinearLayout) rootView.findViewById(R.id.vignette);
        adjustSeek = (SeekBar) rootView.findViewById(R.id.seekbarScene);

        portraitSeek1 = (SeekBar) rootView.findViewById(R.id.seekbar1);
        portraitSeek2 = (SeekBar) rootView.findViewById(R.id.seekbar2);
        portraitSeek3 = (SeekBar) rootView.findViewById(R.id.seekbar3);
        portraitSeek1.setVisibility(8);
        portraitSeek2.setVisibility(8);
        portraitSeek3.setVisibility(8);

        brightnessButton.setOnClickListener(this);
        contrastButton.setOnClickListener(this);
        sceneButtonLayout.setOnClickListener(this);
        portraitButton.setOnClickListener(this);
        vignetteButton.setOnClickListener(this);
        // The main bar and the first portrait bar use the listeners below, which start an
        // EffectTask when a drag ends.
        adjustSeek.setOnSeekBarChangeListener(new PrimarySeekListener());
        portraitSeek1.setOnSeekBarChangeListener(new PortraitSeekListener());
        portraitSeek2.setOnSeekBarChangeListener(new BorderMarginSeekListener(this));
        portraitSeek3.setOnSeekBarChangeListener(new BorderRadiusSeekListener(this));

        filterRecycler = (RecyclerView) rootView.findViewById(R.id.rvFilters);
        previewView = (MagicImageView) rootView.findViewById(R.id.magicImageView);
        compareView = rootView.findViewById(R.id.imgCompare);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.mainlayout);

        // A failure while loading the banner ad is swallowed, so the editor opens without it.
        try {
            loadBannerAd((FrameLayout) rootView.findViewById(R.id.adContainer));
        } catch (Exception e) {
        }

        titleView = (TextView) rootView.findViewById(R.id.activity_title);
        titleView.setText("Photo Editor");

        rootView.findViewById(R.id.done_effect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order and the first visible panel wins, so a panel that
                // shares the screen with seekLayout is judged by its own visibility. The beauty
                // result is read back from the preview view.
                if (beautySeek.getVisibility() == View.VISIBLE) {
                    editState.bitmap = previewView.getBitmap();
                    editState.edited = true;
                    showBitmap(editState.bitmap);
                    beautySeek.setVisibility(View.GONE);
                    seekLayout.setVisibility(View.GONE);
                    framesContainer.setVisibility(View.GONE);
                } else if (filterRecycler.getVisibility() == View.VISIBLE) {
                    editState.bitmap = workingBitmap;
                    editState.edited = true;
                    showBitmap(editState.bitmap);
                    filterRecycler.setVisibility(View.GONE);
                    seekLayout.setVisibility(View.GONE);
                    framesContainer.setVisibility(View.GONE);
                } else if (sceneLayout.getVisibility() == View.VISIBLE) {
                    editState.bitmap = workingBitmap;
                    editState.edited = true;
                    // The committed image holds the adjustments now, so the bars start again from
                    // the defaults and a later run does not apply them a second time.
                    resetAdjustments();
                    showBitmap(editState.bitmap);
                    sceneLayout.setVisibility(View.GONE);
                    seekLayout.setVisibility(View.GONE);
                    framesContainer.setVisibility(View.GONE);
                } else if (frameRecycler.getVisibility() == View.VISIBLE) {
                    editState.bitmap = workingBitmap;
                    editState.edited = true;
                    showBitmap(editState.bitmap);
                    sceneLayout.setVisibility(View.GONE);
                    framesContainer.setVisibility(View.GONE);
                    seekLayout.setVisibility(View.GONE);
                } else if (framesContainer.getVisibility() == View.VISIBLE) {
                    // The active sticker leaves edit mode before the layout is drawn.
                    if (stickerViews.size() > 0) {
                        activeSticker.setInEdit(false);
                    }
                    // Flatten the image and its stickers into one bitmap
                    workingBitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    mainLayout.draw(new Canvas(workingBitmap));
                    editState.bitmap = workingBitmap;
                    editState.edited = true;
                    showBitmap(editState.bitmap);
                    sceneLayout.setVisibility(View.GONE);
                    framesContainer.setVisibility(View.GONE);
                    seekLayout.setVisibility(View.GONE);
                    stickerLayer.removeAllViews();
                } else {
                    if (stickerViews.size() > 0) {
                        activeSticker.setInEdit(false);
                    }
                    String path = imageProcessor.saveBitmap(editState.bitmap, null);
                    imageProcessor.scanFile(getActivity(), path);
                    if (path != null) {
                        ((AdActivity) getActivity()).startSubActivity(ShareFragment.class.getName(), ShareFragment.createArguments(path));
                    }
                    countAndShowAd();
                    return;
                }
                // Every branch except saving reaches this point: the tool bar comes back and the
                // frame strip is hidden.
                bottomScroll.setVisibility(View.VISIBLE);
                frameRecycler.setVisibility(View.GONE);
                countAndShowAd();
            }
        });

        backButton = (ImageView) rootView.findViewById(R.id.btn_home_back);
        backButton.setImageResource(R.drawable.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button hands off to the activity's back handling.
                getActivity().onBackPressed();
            }
        });

        bottomScroll = (HorizontalScrollView) rootView.findViewById(R.id.bottomlayout);
        seekLayout = (LinearLayout) rootView.findViewById(R.id.seeklay);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        mainImageView = (ImageView) rootView.findViewById(R.id.mainimageview);
        stickerLayer = (RelativeLayout) rootView.findViewById(R.id.stickertext);
        framesContainer = (LinearLayout) rootView.findViewById(R.id.rvFramesCont);
        serverFramesButton = (ImageView) rootView.findViewById(R.id.btnServerFrames);
        framesRecycler = (RecyclerView) rootView.findViewById(R.id.rvFrames);
        categoryRecycler = (RecyclerView) rootView.findViewById(R.id.rvFramesCategory);
        sceneButton = (LinearLayout) rootView.findViewById(R.id.scene);
        filterButton = (LinearLayout) rootView.findViewById(R.id.filter);
        textButton = (LinearLayout) rootView.findViewById(R.id.text);
        beautyButton = (LinearLayout) rootView.findViewById(R.id.beauty);
        editButton = (LinearLayout) rootView.findViewById(R.id.edit);
        stickersButton = (LinearLayout) rootView.findViewById(R.id.stickers);
        frameButton = (LinearLayout) rootView.findViewById(R.id.frame);
        frameRecycler = (RecyclerView) rootView.findViewById(R.id.framelayout);
        beautySeek = (BubbleSeekBar) rootView.findViewById(R.id.fragment_beauty_skin_seekbar);

        // The beauty bar reacts only when a drag ends; see BeautySeekListener.
        beautySeek.setOnBubbleSeekBarChangeListener(beautyListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        framesRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Thumbnails come from lowFrameIds, and a selection calls back into onFrameSelected with
        // the thumbnail position.
        frameAdapter = new FrameResourceAdapter(getActivity(), frameResources);
        frameAdapter.listener = this;
        frameRecycler.setAdapter(frameAdapter);
        frameRecycler.setLayoutManager(linearLayoutManager);
        sceneButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        stickersButton.setOnClickListener(this);
        serverFramesButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);

        // The first decode is bounded by the screen size stored in pixelWidth and pixelHeight.
        // filteredBitmap and editState.bitmap start as the same object.
        editState.imagePath = imagePath;
        editState.imageView = mainImageView;
        BitmapLoader bitmapLoader = BitmapLoader.getInstance();
        String imagePath = this.imagePath;
        PathShape pathShape = editState;
        filteredBitmap = editState.bitmap = bitmapLoader.loadBitmap(imagePath, pathShape.pixelWidth, pathShape.pixelHeight);
        // The preview is sized from the decoded bitmap, so the decode has to come first.
        fitPreviewToImage();
        showBitmap(editState.bitmap);
        // Brightness is the default mode, so the main bar is ready for brightness before any
        // button is tapped.
        editMode = 1;
        adjustSeek.setMax(150);
        adjustSeek.setProgress(adjustValues.get(0));
        // Touching the image outside a sticker takes the active sticker out of edit mode.
        mainImageView.setOnTouchListener(new DeselectTouchListener());
        return rootView;
    }

    @Override
    public void onFrameSelected(int position) {
        // The full-size frame is stretched over the committed image into workingBitmap, which
        // done commits and back discards.
        Bitmap frame = BitmapFactory.decodeResource(getResources(), bigFrameIds[position]);
        // A mutable copy is made so the committed bitmap is never drawn on. The frame is recycled
        // once it has been drawn.
        workingBitmap = editState.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A null source rectangle takes the whole frame and stretches it to the copy's size,
        // whatever its own size is.
        new Canvas(workingBitmap).drawBitmap(frame, null, new Rect(0, 0, workingBitmap.getWidth(), workingBitmap.getHeight()), null);
        frame.recycle();
        showBitmap(workingBitmap);
    }

    /**
     * Static helpers that give inner and outer classes access to the fragment's seek bars and
     * actions.
     */
    public static void reset(EditFragment fragment) {
        fragment.resetAdjustments();
    }

    public static void addStickerTo(EditFragment fragment, StickerItem item) {
        fragment.addSticker(item);
    }

    public static SeekBar getAdjustSeek(EditFragment fragment) {
        return fragment.adjustSeek;
    }

    public static SeekBar getPortraitSeek1(EditFragment fragment) {
        return fragment.portraitSeek1;
    }

    public static SeekBar getPortraitSeek2(EditFragment fragment) {
        return fragment.portraitSeek2;
    }

    public static SeekBar getPortraitSeek3(EditFragment fragment) {
        return fragment.portraitSeek3;
    }

    /**
     * The sticker adapter reports a choice as an Object, which must be a StickerItem; it is added
     * through addSticker.
     */
    public class StickerSelectListener implements BackgroundSelectListener {
        @Override
        public void onSelected(Object obj) {
            addSticker((StickerItem) obj);
        }
    }

    /**
     * Undoes the visible panel in the same order that done checks. With no panel open, it leaves
     * the screen; handleBack then decides whether the activity finishes.
     */
    public void handleBack(boolean handleBack) {
        if (beautySeek.getVisibility() == View.VISIBLE) {
            showBitmap(editState.bitmap);
            beautySeek.setVisibility(8);
        } else if (filterRecycler.getVisibility() == View.VISIBLE) {
            // The global filter goes back to the one in effect when the panel opened, and the
            // picker highlights its index, or index 0 when it is not in FilterThumbs.filters.
            MagicFilterFactory.filterType = currentFilter;
            int filterPosition = 0;
            for (int i = 0; i < FilterThumbs.filters.length; i++) {
                if (currentFilter == FilterThumbs.filters[i]) {
                    filterPosition = i;
                    break;
                }
            }
            ((FilterAdapter) filterRecycler.getAdapter()).setSelectedIndex(filterPosition);
            showBitmap(editState.bitmap);
            filterRecycler.setVisibility(View.GONE);
        } else if (seekLayout.getVisibility() == View.VISIBLE) {
            seekLayout.setVisibility(8);
            return;
        } else if (sceneLayout.getVisibility() == View.VISIBLE) {
            resetAdjustments();
            return;
        } else if (frameRecycler.getVisibility() == View.VISIBLE) {
            showBitmap(editState.bitmap);
            frameRecycler.setVisibility(8);
        } else if (framesContainer.getVisibility() == View.VISIBLE) {
            // Stickers not yet flattened are removed, and the committed image is shown again.
            stickerLayer.removeAllViews();
            showBitmap(editState.bitmap);
            framesContainer.setVisibility(8);
        } else {
            // A photo captured for this session is deleted on leaving, and
            // CameraActivity.resumeState is set to 2.
            if (fromCamera) {
                File file = new File(imagePath);
                if (file.exists()) {
                    file.delete();
                }
                CameraActivity.resumeState = 2;
            }
            if (handleBack) {
                getActivity().supportFinishAfterTransition();
            }
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            return;
        }
        // Every branch that undid a panel without returning brings the tool bar back.
        bottomScroll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // The native ad is released first, then the filter engine and the bitmaps. Each value list
        // is emptied and dropped if it holds any entries.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
        if (MagicEngine.getInstance() != null) {
            MagicEngine.getInstance().release();
        }
        releaseBitmaps();
        if (!portraitValues.isEmpty()) {
            portraitValues.clear();
            portraitValues = null;
        }
        if (!curveRed.isEmpty()) {
            curveRed.clear();
            curveRed = null;
        }
        if (!curveBlue.isEmpty()) {
            curveBlue.clear();
            curveBlue = null;
        }
        if (!curveGreen.isEmpty()) {
            curveGreen.clear();
            curveGreen = null;
        }
        if (!curveLuma.isEmpty()) {
            curveLuma.clear();
            curveLuma = null;
        }
        if (!adjustValues.isEmpty()) {
            adjustValues.clear();
            adjustValues = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The global filter type is reset before the picker is built, so a new edit session starts
        // from the factory's reset filter.
        MagicFilterFactory.resetFilterType();
        filterRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        FilterAdapter filterAdapter = new FilterAdapter(getActivity(), FilterThumbs.filters);
        filterRecycler.setAdapter(filterAdapter);
        filterAdapter.listener = filterListener;
        compareView.setOnTouchListener(new CompareTouchListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here so the text and crop buttons can launch their editors again.
        launchingEditor = false;
        // The sticker adapter is created once and reattached only when the recycler holds a
        // different adapter.
        if (filterAdapter == null) {
            filterAdapter = new StickerAdapter(getActivity(), stickerItems, stickerSelectListener);
        }
        if (framesRecycler.getAdapter() != filterAdapter) {
            framesRecycler.setAdapter(filterAdapter);
        }
        // A new engine builder is built on the preview view on every resume.
        magicEngineBuilder = new MagicEngine.Builder();
        magicEngineBuilder.build(previewView);
        // A filter chosen earlier is put back into the global factory state, which the engine
        // reads.
        if (currentFilter != null) {
            MagicFilterFactory.filterType = currentFilter;
        }
        if (pendingImagePath != null) {
            pendingImagePath = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Every displayed image goes through here, so previewBitmap always holds what compare must
     * restore when the button is released.
     */
    public final void showBitmap(Bitmap bitmap) {
        mainImageView.setImageBitmap(bitmap);
        previewBitmap = bitmap;
    }

    public final void releaseBitmaps() {
        // The running effect task is cancelled before any bitmap is recycled, since its background
        // step reads filteredBitmap and writes workingBitmap. The cancel waits on the task's lock,
        // so a background step that is running ends first and one not yet begun does nothing.
        AsyncTask<Void, Void, Void> asyncTask = effectTask;
        if (asyncTask != null) {
            synchronized (asyncTask) {
                asyncTask.cancel(true);
            }
        }
        // The isRecycled checks skip a bitmap already recycled through another field, since these
        // three fields often point at the same object.
        if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
            filteredBitmap.recycle();
            filteredBitmap = null;
        }
        if (workingBitmap != null && !workingBitmap.isRecycled()) {
            workingBitmap.recycle();
            workingBitmap = null;
        }
        if (editState.bitmap != null && !editState.bitmap.isRecycled()) {
            editState.bitmap.recycle();
            editState.bitmap = null;
        }
    }

    /**
     * Returns every slider value to the onCreate defaults and shows the committed image. It also
     * closes the scene panel and shows the tool bar.
     */
    public final void resetAdjustments() {
        adjustValues.set(0, 0);
        adjustValues.set(1, 1);
        adjustValues.set(2, 1);
        adjustValues.set(3, 0);
        adjustValues.set(4, 0);
        adjustValues.set(5, 0);
        portraitValues.set(0, 0);
        portraitValues.set(1, 0);
        portraitValues.set(2, 0);
        showBitmap(editState.bitmap);
        sceneLayout.setVisibility(8);
        bottomScroll.setVisibility(View.VISIBLE);
    }

    // Shows the unedited image while pressed and the edited one on release
    public class CompareTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            Bitmap bitmap;
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Other actions, such as moves, are
            // consumed without change so the image stays put during the press.
            if (event.getAction() == 0) {
                compareView.setActivated(true);
                // The original is decoded on the first press and cached, and decoded again only if
                // it has been recycled.
                if (originalBitmap == null || originalBitmap.isRecycled()) {
                    originalBitmap = imageProcessor.loadBitmap(editState.imagePath, editState.pixelWidth, editState.pixelHeight);
                }
                ImageView imageView = editState.imageView;
                bitmap = originalBitmap;
                imageView.setImageBitmap(bitmap);
                return true;
            } else if (event.getAction() != 1) {
                return true;
            } else {
                compareView.setActivated(false);
                // On release, the last shown image comes back only while it is still usable;
                // otherwise the view keeps the original.
                if (previewBitmap == null || previewBitmap.isRecycled()) {
                    return true;
                }
                ImageView imageView = editState.imageView;
                bitmap = previewBitmap;
                imageView.setImageBitmap(bitmap);
                return true;
            }
        }
    }

    /**
     * Renders only when the pick differs from the current global filter. The input is the
     * committed image once anything is committed, otherwise a fresh decode of the source.
     */
    public class FilterSelectListener implements FilterAdapter.OnFilterSelectedListener {
        @Override
        public void onFilterSelected(FilterType filterType) {
            if (MagicFilterFactory.filterType != filterType) {
                Bitmap bitmap = editState.edited ? editState.bitmap : imageProcessor.loadBitmap(editState.imagePath, editState.pixelWidth, editState.pixelHeight);
                filteredBitmap = bitmap;
                previewView.setImageBitmap(filteredBitmap);
                MagicEngine.getInstance().setFilter(filterType);
                // A filter other than the one in effect when the panel opened is rendered and
                // delivered through FilterResultCallback. For example, with filter A at opening,
                // picking B renders B, while picking A again takes the unrendered input as the
                // result.
                if (currentFilter != filterType) {
                    previewView.getFilteredBitmap(new FilterResultCallback());
                } else {
                    workingBitmap = filteredBitmap;
                    showBitmap(workingBitmap);
                }
            }
        }

        public class FilterResultCallback implements ItemClickCallback {
            @Override
            public void onItemClick(Object obj) {
                // The result is stored first and then shown through runOnUiThread, because view
                // updates must happen on the UI thread.
                workingBitmap = (Bitmap) obj;
                getActivity().runOnUiThread(new ShowFilteredRunnable());
            }

            public class ShowFilteredRunnable implements Runnable {
                @Override
                public void run() {
                    showBitmap(workingBitmap);
                }
            }
        }
    }

    public class BeautySeekListener implements BubbleSeekBar.OnBubbleSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar bubbleSeekBar, int num, boolean z) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar bubbleSeekBar) {
        }

        /**
         * The engine is updated once per drag, when the finger lifts. The level is the progress
         * divided by 10, clamped at 0 and truncated, so progress 57 becomes 5.7 and then level 5.
         */
        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    float progress = (float) seekBar.getProgress() / 10.0f;
                    if (progress < 0.0f) {
                        progress = 0.0f;
                    }
                    MagicEngine.getInstance().setBeautyLevel((int) progress);
                    // The preview is shown through showBitmap, which also makes previewBitmap the
                    // beauty result until the panel is closed.
                    getActivity().runOnUiThread(new UpdatePreviewRunnable());
                }

                public class UpdatePreviewRunnable implements Runnable {
                    @Override
                    public void run() {
                        showBitmap(previewView.getBitmap());
                    }
                }
            }).start();
        }
    }

    public class DeselectTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Every touch is consumed, and the active sticker leaves edit mode whenever any
            // sticker exists.
            if (stickerViews != null && stickerViews.size() > 0) {
                activeSticker.setInEdit(false);
            }
            return true;
        }
    }

    // Reapplies every adjustment to filteredBitmap, taking the new value for the one being changed
    public class EffectTask extends AsyncTask<Void, Void, Void> {
        /**
         * adjustValues and portraitValues are the fragment's own lists passed by reference, so
         * values written here are what the sliders and later tasks see.
         */
        public Context context;
        public int mode;
        public int subMode;
        public int value;
        public ArrayList<Integer> adjustValues;
        public ArrayList<Integer> portraitValues;

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (getActivity() != null) {
                if (progressBar.getVisibility() == 0) {
                    progressBar.setVisibility(8);
                }
                showBitmap(workingBitmap);
                getAdjustSeek(EditFragment.this).setEnabled(true);
                getPortraitSeek1(EditFragment.this).setEnabled(true);
                getPortraitSeek2(EditFragment.this).setEnabled(true);
                getPortraitSeek3(EditFragment.this).setEnabled(true);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null) {
                if (progressBar != null) {
                    progressBar.setVisibility(0);
                }
                adjustSeek.setEnabled(false);
                portraitSeek1.setEnabled(false);
                portraitSeek2.setEnabled(false);
                portraitSeek3.setEnabled(false);
            }
        }

        /**
         * The arguments come in the order value, mode, subMode, which is different from the order
         * of the fields.
         */
        public EffectTask(Context context, int i, int i2, int i3, ArrayList<Integer> arrayList, ArrayList<Integer> arrayList2) {
            this.context = context;
            this.value = i;
            this.mode = i2;
            this.subMode = i3;
            this.adjustValues = arrayList;
            this.portraitValues = arrayList2;
        }

        @Override
        public synchronized Void doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }
            // Each branch rebuilds from filteredBitmap in a fixed order: brightness, contrast,
            // saturation, color overlay, vignette. The changed slider uses the new value and every
            // other step uses its stored value. Example: mode 2, value 5, stored values 40, 1, 1,
            // 0, 0, 0 give brightness 40, contrast 5, saturation 1, overlay 0 and vignette 0,
            // after which index 1 becomes 5.
            if (mode == 1) {
                workingBitmap = ImageProcessor.doBrightness(value, filteredBitmap);
                workingBitmap = ImageProcessor.doContrast(adjustValues.get(1), workingBitmap);
                workingBitmap = ImageProcessor.doSaturation(workingBitmap, adjustValues.get(2));
                workingBitmap = ImageProcessor.doColorOverlay(adjustValues.get(3), (float) portraitValues.get(0) / 10.0f, (float) portraitValues.get(1) / 10.0f, (float) portraitValues.get(2) / 10.0f, workingBitmap);
                workingBitmap = new VignetteEffect(context, adjustValues.get(5)).applyVignette(workingBitmap);
                // The new value is stored only after the chain finishes, so the lists reflect only
                // completed runs.
                adjustValues.set(0, value);
                StringBuilder sb = new StringBuilder();
                sb.append("checked 1 :- ");
                sb.append( value);
                Log.e("CALL", sb.toString());
            } else if (mode == 2) {
                workingBitmap = ImageProcessor.doBrightness(adjustValues.get(0), filteredBitmap);
                workingBitmap = ImageProcessor.doContrast(value, workingBitmap);
                workingBitmap = ImageProcessor.doSaturation(workingBitmap, adjustValues.get(2));
                workingBitmap = ImageProcessor.doColorOverlay(adjustValues.get(3), (float) portraitValues.get(0) / 10.0f, (float) portraitValues.get(1) / 10.0f, (float) portraitValues.get(2) / 10.0f, workingBitmap);
                workingBitmap = new VignetteEffect(context, adjustValues.get(5)).applyVignette(workingBitmap);
                adjustValues.set(1, value);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("checked 2 :- ");
                sb2.append( value);
                Log.e("CALL", sb2.toString());
            } else if (mode == 3) {
                workingBitmap = ImageProcessor.doBrightness(adjustValues.get(0), filteredBitmap);
                workingBitmap = ImageProcessor.doContrast(adjustValues.get(1), workingBitmap);
                workingBitmap = ImageProcessor.doSaturation(workingBitmap, value);
                workingBitmap = ImageProcessor.doColorOverlay(adjustValues.get(3), (float) portraitValues.get(0) / 10.0f, (float) portraitValues.get(1) / 10.0f, (float) portraitValues.get(2) / 10.0f, workingBitmap);
                workingBitmap = new VignetteEffect(context, adjustValues.get(5)).applyVignette(workingBitmap);
                adjustValues.set(2, value);
                StringBuilder sb3 = new StringBuilder();
                sb3.append("checked 3 :- ");
                sb3.append( value);
                Log.e("CALL", sb3.toString());
            } else if (mode != 4) {
                workingBitmap = ImageProcessor.doBrightness(adjustValues.get(0), filteredBitmap);
                workingBitmap = ImageProcessor.doContrast(adjustValues.get(1), workingBitmap);
                workingBitmap = ImageProcessor.doSaturation(workingBitmap, adjustValues.get(2));
                workingBitmap = ImageProcessor.doColorOverlay(adjustValues.get(3), (float) portraitValues.get(0) / 10.0f, (float) portraitValues.get(1) / 10.0f, (float) portraitValues.get(2) / 10.0f, workingBitmap);
                workingBitmap = new VignetteEffect(context, value).applyVignette(workingBitmap);
                adjustValues.set(5, value);
                StringBuilder sb4 = new StringBuilder();
                sb4.append("checked 4 :- ");
                sb4.append( value);
                Log.e("CALL", sb4.toString());
            } else if (subMode == 0) {
                workingBitmap = ImageProcessor.doBrightness(adjustValues.get(0), filteredBitmap);
                workingBitmap = ImageProcessor.doContrast(adjustValues.get(1), workingBitmap);
                workingBitmap = ImageProcessor.doSaturation(workingBitmap, adjustValues.get(2));
                workingBitmap = ImageProcessor.doColorOverlay(value, (float) portraitValues.get(0) / 10.0f, (float) portraitValues.get(1) / 10.0f, (float) portraitValues.get(2) / 10.0f, workingBitmap);
                workingBitmap = new VignetteEffect(context, adjustValues.get(5)).applyVignette(workingBitmap);
                adjustValues.set(3, value);
                StringBuilder sb5 = new StringBuilder();
                sb5.append("checkalter 0 :- ");
                sb5.append( value);
                Log.e("CALL", sb5.toString());
            } else if (subMode == 1) {
                workingBitmap = ImageProcessor.doBrightness(adjustValues.get(0), filteredBitmap);
                workingBitmap = ImageProcessor.doContrast(adjustValues.get(1), workingBitmap);
                workingBitmap = ImageProcessor.doSaturation(workingBitmap, adjustValues.get(2));
                workingBitmap = ImageProcessor.doColorOverlay(adjustValues.get(3), (float) value / 10.0f, (float) portraitValues.get(1) / 10.0f, (float) portraitValues.get(2) / 10.0f, workingBitmap);
                workingBitmap = new VignetteEffect(context, adjustValues.get(5)).applyVignette(workingBitmap);
                portraitValues.set(0, value);
                StringBuilder sb6 = new StringBuilder();
                sb6.append("checkalter 1 :- ");
                sb6.append( value);
                Log.e("CALL", sb6.toString());
            } else if (subMode == 2) {
                workingBitmap = ImageProcessor.doBrightness(adjustValues.get(0), filteredBitmap);
                workingBitmap = ImageProcessor.doContrast(adjustValues.get(1), workingBitmap);
                workingBitmap = ImageProcessor.doSaturation(workingBitmap, adjustValues.get(2));
                workingBitmap = ImageProcessor.doColorOverlay(adjustValues.get(3), (float) portraitValues.get(0) / 10.0f, (float) value / 10.0f, (float) portraitValues.get(2) / 10.0f, workingBitmap);
                workingBitmap = new VignetteEffect(context, adjustValues.get(5)).applyVignette(workingBitmap);
                portraitValues.set(1, value);
                StringBuilder sb7 = new StringBuilder();
                sb7.append("checkalter 2 :- ");
                sb7.append( value);
                Log.e("CALL", sb7.toString());
            } else if (subMode != 3) {
                return null;
            } else {
                workingBitmap = ImageProcessor.doBrightness(adjustValues.get(0), filteredBitmap);
                workingBitmap = ImageProcessor.doContrast(adjustValues.get(1), workingBitmap);
                workingBitmap = ImageProcessor.doSaturation(workingBitmap, adjustValues.get(2));
                workingBitmap = ImageProcessor.doColorOverlay(adjustValues.get(3), (float) portraitValues.get(0) / 10.0f, (float) portraitValues.get(1) / 10.0f, (float) value / 10.0f, workingBitmap);
                workingBitmap = new VignetteEffect(context, adjustValues.get(5)).applyVignette(workingBitmap);
                portraitValues.set(2, value);
                StringBuilder sb8 = new StringBuilder();
                sb8.append("checkalter 3 :- ");
                sb8.append( value);
                Log.e("CALL", sb8.toString());
            }
            return null;
        }
    }

    public class PortraitSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int num, boolean z) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Each run starts from the committed image, so drags replace earlier results instead
            // of stacking on them.
            filteredBitmap = editState.bitmap;
            effectSubMode = 1;
            // This bar starts a task only in portrait mode and always as subMode 1, which drives
            // the first overlay component.
            if (editMode == 4) {
                effectTask = new EffectTask(getActivity(), seekBar.getProgress(), editMode, effectSubMode, adjustValues, portraitValues);
                effectTask.execute(new Void[0]);
            }
        }
    }

    public class PrimarySeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int num, boolean z) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            StringBuilder sb = new StringBuilder();
            sb.append("SeekBar 1 :- ");
            sb.append(seekBar.getProgress());
            Log.e("CALL", sb.toString());
            // As with the portrait bar, the task input is reset to the committed image before
            // every run.
            filteredBitmap = editState.bitmap;
            effectSubMode = 0;
            // In contrast mode, a 0 is raised to 1 on the bar before being read, so the task never
            // receives 0 there.
            if (editMode == 2 && seekBar.getProgress() == 0) {
                seekBar.setProgress(1);
            }
            // A task is started for every editMode and passes subMode 0, which in portrait mode
            // selects the overlay amount.
            effectTask = new EffectTask(getActivity(), seekBar.getProgress(), editMode, effectSubMode, adjustValues, portraitValues);
            effectTask.execute(new Void[0]);
        }
    }

    public class ProcessorRunnable implements Runnable {
        @Override
        public void run() {
            // Called on the thread started by the beauty button, so onClick returns before
            // beautification runs.
            MagicEngine.getInstance().startBeautify();
        }
    }

}
