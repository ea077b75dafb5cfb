/*
 * Builds a photo-collage editor screen on top of FrameSelectFragment. onCreate loads the frame
 * styles and stickers for the number of selected images, onCreateView wires the tab and tool
 * buttons, and onViewCreated lays out the first or the current frame. onFrameSelected rebuilds the
 * frame container with one CollageCanvas per shape, holding either a touchable photo or a
 * pre-blurred background photo, and then reapplies the margin and radius. Shared fields such as
 * selectedPhoto, selectedSticker, swapMode, bgColor and launchingActivity tie together panel
 * switching, sticker overlays, photo replacement and edit or filter results. showPanel and
 * updateTabs keep one option panel visible and highlight the matching tab.
 */
package app.collage.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;

import app.util.BackgroundSelectListener;
import app.util.BitmapLoader;
import app.preframe.AnimatedFrame;
import app.preframe.FrameBuilder;
import app.preframe.FrameSet;
import app.preframe.PathShape;
import app.preframe.StickerItem;
import app.ui.activity.AdActivity;
import app.ui.adapter.BackgroundAdapter;
import app.ui.adapter.StickerAdapter;
import app.ui.view.CollageCanvas;
import app.sticker.StickerView;
import butterknife.ButterKnife;
import co.valtator.underware.gallery.ui.GalleryActivity;
import co.valtator.underware.selfiecamera.Activitys.MainActivity;
import co.valtator.underware.selfiecamera.R;
import co.valtator.underware.selfiecamera.component.TouchImageView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.util.ArrayList;

/**
 * Uses framesList, frameContainer, currentFrame, selectedImages, adContainer, setFrames,
 * releaseBitmaps and layoutFrame, which are inherited and not declared in this class.
 */
public class CollageFragment2 extends FrameSelectFragment {

    public TextView titleText,filterButton,effectsTab,stickerTab,stylesTab,effectsTabView,backgroundTab,galleryButton,swapButton;
    public ImageView closeButton,openColorButton,closeColorButton,doneButton;

    public RecyclerView bgRecycler;
    public View bottomBar,backgroundPanel,colorPanel,controlsPanel;
    public ColorSeekBar colorSeekBar;
    public SeekBar marginSeekBar, radiusSeekBar;
    public View editBottomBar;

    /**
     * Border margin in pixels, applied on every side of each non-blurred canvas. Also the initial
     * progress of marginSeekBar.
     */
    public int margin=3;
    /**
     * Corner radius handed to each non-blurred CollageCanvas. A value of 0 is the starting radius
     * and the initial progress of radiusSeekBar.
     */
    public int radius=0;
    /**
     * 0 means no background picked: the container is white and blurred shapes stay visible.
     * BackgroundColorCallback stores the picked value here, and ColorChangeListener stores -1 to
     * mark a custom color. Any non-zero value hides blurred shapes.
     */
    public int bgColor;

    /**
     * Sticker currently in edit mode. addSticker and onEdit turn off the previous one first, so at
     * most one sticker is in edit at a time.
     */
    public StickerView selectedSticker;
    /**
     * Shape that edit, filter and replace act on. clearSelectedPhoto sets it to null, and
     * onPhotoResult expects it to be non-null.
     */
    public PathShape selectedPhoto;
    /**
     * Action name last passed to launchAction. onPhotoResult checks it for "ACTION_EDIT" and then
     * clears it.
     */
    public String actionName;
    public TextView swapHint;

    /**
     * Set by launchAction and cleared in onResume, so a second tap cannot start a second action
     * while one is opening.
     */
    public boolean launchingActivity;
    /**
     * Ratio of container pixels to frame units along the width, set in onFrameSelected.
     * loadPhotoView multiplies it by 3 to get the decode size.
     */
    public float photoScale =1;
    public SeekBar.OnSeekBarChangeListener seekListener=new SeekBarListener();
    /**
     * Stickers in stacking order. The last entry counts as the top one.
     */
    public ArrayList<View> stickerViews;
    public ArrayList<AnimatedFrame> styleList;
    public ArrayList<StickerItem> stickerList;
    public BackgroundSelectListener bgCallback =new BackgroundColorCallback();
    public BackgroundSelectListener stickerCallback=new StickerCallback();
    public BackgroundAdapter colorAdapter;
    /**
     * Set in onViewCreated so the next color callback from colorSeekBar is ignored and the white
     * background is kept. The listener clears the flag on every call, so only one callback is
     * skipped.
     */
    public boolean skipColorChange;
    public StickerAdapter stickerAdapter;
    /**
     * Set by the swap button and cleared in resetEditor, which also hides swapHint.
     */
    public boolean swapMode;

    /**
     * Returning from a launched edit or filter screen clears the guard, so launchAction works
     * again.
     */
    @Override
    public void onResume() {
        mCalled = true;
        launchingActivity = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the collage layout and binds any ButterKnife fields before the manual lookups
        // below.
        View view=inflater.inflate(R.layout.frag_photo_collage,container,false);
        ButterKnife.bind(this,view);

        editBottomBar = view.findViewById(R.id.bottomBarEditImage);
        doneButton=view.findViewById(R.id.done_effect);
        titleText = view.findViewById(R.id.activity_title);

        // Only selectMode values 2 and 3 change the title. Any other value keeps the text from the
        // layout.
        if (MainActivity.selectMode == 2)
        {
            titleText.setText("Collage Editor");
        }
        else if (MainActivity.selectMode == 3)
        {
            titleText.setText("Auto Scrap");
        }

        // Starts MainActivity with a plain intent. This fragment and its activity are not finished
        // here.
        view.findViewById(R.id.btn_home_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(),MainActivity.class));
            }
        });

        backgroundPanel = view.findViewById(R.id.contBg);
        colorPanel = view.findViewById(R.id.contBgColor);
        bottomBar = view.findViewById(R.id.contBottomBar);
        bgRecycler = view.findViewById(R.id.rvBgs);
        colorSeekBar= view.findViewById(R.id.sbBgColor);
        marginSeekBar = view.findViewById(R.id.sbBorderMargin);
        radiusSeekBar = view.findViewById(R.id.sbBorderRadius);
        controlsPanel = view.findViewById(R.id.sbCont);
        swapHint=view.findViewById(R.id.txtSwapDialog);

        // Switches from the preset background list to the free color slider. The close button
        // switches back.
        openColorButton =  view.findViewById(R.id.bColorSbOpen);
        openColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPanel(colorPanel);
            }
        });

        closeColorButton= view.findViewById(R.id.bCloseColorSB);
        closeColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPanel(backgroundPanel);
            }
        });

        // Shows framesList with the style adapter through setFrames. The sticker tab reuses the
        // same RecyclerView, so the adapter is reset each time.
        stylesTab=view.findViewById(R.id.styles);
        stylesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPanel(framesList);
                updateTabs(stylesTab);
                setFrames(styleList);
            }
        });
        effectsTabView=view.findViewById(R.id.effects);
        effectsTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPanel(controlsPanel);
                updateTabs(effectsTabView);
            }
        });
        backgroundTab=view.findViewById(R.id.background);
        backgroundTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPanel(backgroundPanel);
                updateTabs(backgroundTab);
            }
        });
        // Shares framesList with the styles tab. The sticker adapter is created once and kept, and
        // setAdapter is skipped when it is already attached.
        stickerTab=view.findViewById(R.id.bSticker);
        stickerTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPanel(framesList);
                updateTabs(stickerTab);
                if(stickerAdapter==null){
                    stickerAdapter=new StickerAdapter(getActivity(),stickerList, stickerCallback);
                }
                if(framesList.getAdapter()!=stickerAdapter)
                    framesList.setAdapter(stickerAdapter);
            }
        });
        // Only resets selection and panels. Nothing is saved or closed.
        closeButton=view.findViewById(R.id.bClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeEditor(CollageFragment2.this);
            }
        });

        // Asks for exactly one image. The result goes to the hosting activity under request code
        // 501, not to this fragment.
        galleryButton=view.findViewById(R.id.bGallery);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GalleryActivity.class);
                intent.putExtra("is_multi_select", true);
                intent.putExtra("exact_select_images", 1);
                intent.putExtra("max_select_images", 1);
                getActivity().startActivityForResult(intent, 501);
            }
        });

        // Enters swap mode and shows its hint. resetEditor leaves it, for example on a tap on the
        // empty container.
        swapButton=view.findViewById(R.id.bSwap);
        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swapMode=true;
                swapHint.setVisibility(View.VISIBLE);
            }
        });

        // Runs the filter on selectedPhoto through launchAction, which ignores repeat taps until
        // onResume.
        filterButton=view.findViewById(R.id.bFilter);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchAction("ACTION_FILTER");
            }
        });

        // Opens the crop/edit screen for selectedPhoto. onPhotoResult marks the shape edited when
        // the result comes back.
        effectsTab=view.findViewById(R.id.bEdit);
        effectsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchAction("ACTION_EDIT");
            }
        });

        // The saveAndShare override first clears sticker and photo selection. The ad counter runs
        // after the save call.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAndShare();
                countAndShowAd();
            }
        });




        return view;
    }

    /**
     * A filename made only of digits is taken as a drawable resource id, for example "12345" goes
     * to setImageResource(12345). Anything else, such as a file path, is loaded as an image path.
     * The new sticker fills the container and becomes the selected one.
     */
    public void addSticker(String filename) {

        final StickerView sticker=new StickerView(getActivity());
        if(TextUtils.isDigitsOnly(filename))
            sticker.setImageResource(Integer.parseInt(filename));
        else sticker.setImagePath(filename);

        // Delete removes the sticker from both the order list and the container, so the two stay
        // in step.
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                stickerViews.remove(sticker);
                frameContainer.removeView(sticker);
            }

            @Override
            public void onTop(StickerView view) {
                // Moves the sticker to the end of stickerViews. For example, [A, B, C] with
                // onTop(A) becomes [B, C, A]. A sticker that is already last is left alone. Only
                // the list is reordered here.
                int position = stickerViews.indexOf(view);
                if (position == stickerViews.size() - 1) {
                    return;
                }
                View stickerView = stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), stickerView);
            }

            @Override
            public void onEdit(StickerView view) {
                // Takes the previous sticker out of edit mode before selecting this one.
                // resetEditor then drops any photo selection and returns to the main bottom bar.
                if (selectedSticker != null) selectedSticker.setInEdit(false);
                selectedSticker = view;
                selectedSticker.setInEdit(true);
                resetEditor();
            }
        });
        // Added after adContainer, so the sticker is drawn above the collage cells.
        frameContainer.addView(sticker,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        stickerViews.add(sticker);
        if(selectedSticker!=null)
            selectedSticker.setInEdit(false);
        selectedSticker=sticker;
        if(selectedSticker!=null)
            selectedSticker.setInEdit(true);
    }

    /**
     * The parent of imageView is the CollageCanvas built in onFrameSelected. Turning off
     * showBorder and invalidating removes the selection outline before the reference is dropped.
     */
    public void clearSelectedPhoto(){
        if(selectedPhoto!=null){
            final CollageCanvas canvas=(CollageCanvas) selectedPhoto.imageView.getParent();
            canvas.showBorder=false;
            canvas.invalidate();
        }
        selectedPhoto=null;
    }



    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With one image there is nothing to swap with, so the swap button is hidden.
        if(selectedImages.size()==1){
            swapButton.setVisibility(View.GONE);
        }
        skipColorChange=true;
        bgRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        // Progress is set before the listeners are attached, so these initial values do not call
        // setMargin or setRadius before any frame exists.
        marginSeekBar.setProgress(margin);
        radiusSeekBar.setProgress(radius);
        marginSeekBar.setOnSeekBarChangeListener(seekListener);
        radiusSeekBar.setOnSeekBarChangeListener(seekListener);
        // A first start lays out the first style. A recreated view forces a rebuild of the current
        // frame, because the old views are gone.
        if(currentFrame==null)
            onFrameSelected(styleList.get(0),false);
        else onFrameSelected(currentFrame,true);
        showPanel(framesList);updateTabs(stylesTab);
        reloadStyles();
        if(colorAdapter==null){
            colorAdapter=new BackgroundAdapter(getActivity(), bgCallback);
        }
        if(bgRecycler.getAdapter()!=colorAdapter)
            bgRecycler.setAdapter(colorAdapter);
        // Sets the slider range and attaches the listener. skipColorChange was set above, so the
        // first callback does not replace the white background.
        colorSeekBar.setMaxPosition(100);
        colorSeekBar.setOnColorChangeListener(new ColorChangeListener());
        frameContainer.setBackgroundResource(R.color.white);
    }

    /**
     * Showing the edit bar hides the main bar and the reverse. Showing any of the four option
     * panels hides all four first, so only the requested one stays visible. Any other view is just
     * made visible.
     */
    @SuppressLint("WrongConstant")
    public void showPanel(View v){

        if(v==editBottomBar) {
            bottomBar.setVisibility(View.GONE);
        }else if(v==bottomBar){
            editBottomBar.setVisibility(View.GONE);
        }else if(v==framesList||v==controlsPanel||v==backgroundPanel||v==colorPanel){
            backgroundPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            framesList.setVisibility(View.GONE);
            controlsPanel.setVisibility(View.GONE);
        }
        if(v.getVisibility()!=View.VISIBLE) v.setVisibility(View.VISIBLE);
    }

    /**
     * A kept bitmap, such as an edit result, is shown directly. Otherwise Glide shows the photo at
     * 3× the scaled cell size. For example, width 200 with photoScale 1.5 gives 900 px.
     * BitmapLoader decodes the same size in the background, and the result is stored in
     * photo.bitmap for later edits.
     */
    public final void loadPhotoView(final PathShape photo){
        if(photo.bitmap!=null&&!photo.bitmap.isRecycled()){
            photo.imageView.setImageBitmap(photo.bitmap);
        }else {
            photo.pixelWidth=(int) (photo.width* photoScale *3);
            photo.pixelHeight=(int) (photo.height* photoScale *3);
            Math.max(photo.pixelWidth, photo.pixelHeight);
            GenericRequestBuilder request=Glide.with(getActivity()).load(photo.imagePath);
            // The cell shows white while Glide loads.
            request.placeholderId=R.color.white;
            request.override(photo.pixelWidth,photo.pixelHeight);
            request.into(photo.imageView);
            photo.loadTask=BitmapLoader.getInstance().loadBitmapAsync(new BackgroundSelectListener() {
                @Override
                public void onSelected(Object result) {
                    // A null result, or one that arrives after the fragment has left its activity,
                    // is dropped.
                    if(result!=null&&getActivity()!=null){
                        photo.bitmap=(Bitmap)result;
                    }
                }
            },photo.imagePath,photo.pixelWidth,photo.pixelHeight);
        }
    }

    /**
     * Reselecting the same frame does nothing unless forceReload is set. Bitmaps are released and
     * all container views, stickers included, are removed before the new frame is built.
     */
    @Override
    public void onFrameSelected(AnimatedFrame frame,boolean forceReload) {
        if(frame==currentFrame&&!forceReload) return;
        releaseBitmaps();
        currentFrame=frame;
        frameContainer.removeAllViews();
        RelativeLayout.LayoutParams containerParams = layoutFrame(frame);
        // New holder for all cells of this frame, filling the container. The frame artwork is set
        // as its foreground, so it draws above the photos.
        adContainer = new FrameLayout(getActivity());
        adContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        Resources r=getResources();
        // The artwork is built once per frame and kept on the frame object. Later selections reuse
        // foreground or cachedBitmap without decoding again.
        if(frame.foreground==null){
            Bitmap bitmap=null;
            if(frame.imageName!=null){
                if(frame.cachedBitmap==null) {
                    // A digits-only imageName is a drawable resource id. Otherwise the file is
                    // read from imageDir. inScaled=false decodes at the image's own pixel size,
                    // without density scaling.
                    if (TextUtils.isDigitsOnly(frame.imageName)) {
                        int rs=Integer.parseInt(frame.imageName);
                        BitmapFactory.Options ops=new BitmapFactory.Options();
                        ops.inScaled=false;
                        bitmap=BitmapFactory.decodeResource(r,rs,ops);
                    } else {
                        BitmapFactory.Options ops=new BitmapFactory.Options();
                        ops.inScaled=false;
                        bitmap=BitmapFactory.decodeFile(frame.imageDir+frame.imageName,ops);
                    }
                    frame.cachedBitmap=bitmap;
                }else bitmap=frame.cachedBitmap;
            }
            if(bitmap!=null) {
                final BitmapDrawable background = new BitmapDrawable(r, bitmap);
                frame.foreground=background;
            }
        }
        if(frame.foreground!=null)
            adContainer.setForeground(frame.foreground);

        frameContainer.addView(adContainer);
        // Converts frame units to container pixels on each axis. For example, with wScale 1.5, a
        // shape at x 100 and width 200 becomes a cell at 150 px and 300 px wide.
        float wScale= containerParams.width /frame.width;
        float hScale= containerParams.height /frame.height;
        photoScale =wScale;
        boolean hasPlainShape=false;
        for(int i=0;i <frame.shapes.size();i++){
            final PathShape shape=frame.shapes.get(i);
            // When there are fewer images than shapes, the extra shapes reuse image 0. For
            // example, 2 images and 3 shapes give indices 0, 1, 0.
            int selectedIndex=selectedImages.size()-1<i?0:i;
            String path=selectedImages.get(selectedIndex);
            FrameLayout outerFrame = adContainer;
            FrameLayout.LayoutParams containerLayout = new FrameLayout.LayoutParams(
                    (int)(shape.width *wScale), (int)(shape.height *hScale));
            // Step 1: tạo canvasFrame chứa photo
            FrameLayout canvasFrame = new FrameLayout(getActivity());
            canvasFrame.setX(shape.x *wScale);
            canvasFrame.setY(shape.y *hScale);
            canvasFrame.setLayoutParams(containerLayout);
            // Step 2: tạo canvas hiển thị photo
            FrameLayout.LayoutParams canvasLayout = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The canvas wraps the shape's view and is what setMargin, setRadius and
            // clearSelectedPhoto act on.
            CollageCanvas canvas = new CollageCanvas(shape, getActivity());
            canvas.setLayoutParams(canvasLayout);
            // Blurred cells show a softened copy of the photo as backdrop. It is loaded at cell
            // size, shrunk to 40%, blurred with RenderScript at radius 10.5 into output, and then
            // fitted to cover the cell.
            if(shape.blurred){
                ImageView blurredView=new ImageView(getActivity());
                Bitmap original= BitmapLoader.getInstance().loadBitmap(path, containerLayout.width,containerLayout.height);
                // For example, a 1000×800 load is shrunk to 400×320. The smaller bitmap makes the
                // blur cheaper and softer.
                Bitmap bitmap=Bitmap.createScaledBitmap(original,Math.round(original.getWidth()*0.4f),Math.round(original.getHeight()*0.4f),false);
                // createScaledBitmap can return the same object when the size does not change, so
                // the original is recycled only when a new bitmap was made.
                if(bitmap!=original&&!original.isRecycled()) original.recycle();
                Bitmap output=Bitmap.createBitmap(bitmap);
                RenderScript rs=RenderScript.create(getActivity());
                ScriptIntrinsicBlur blur=ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                Allocation input=Allocation.createFromBitmap(rs,bitmap);
                Allocation output1=Allocation.createFromBitmap(rs,output);
                blur.setRadius(10.5f);
                blur.setInput(input);
                blur.forEach(output1);
                output1.copyTo(output);
                // The blur result is now in output, so the shrunk input is no longer needed.
                if(!bitmap.isRecycled()) bitmap.recycle();
                // Cover the cell with the blurred photo, keeping its aspect ratio
                float aspect=(float)output.getWidth()/(float)output.getHeight();
                float blurW,blurH;
                // For example, a 400×320 result (aspect 1.25) in a 300×200 cell: height-first
                // gives 250×200, which is narrower than 300, so it becomes 300×240. Either branch
                // ends covering the whole cell.
                if(output.getWidth()>output.getHeight()){
                    blurH= containerLayout.height;
                    blurW=blurH*aspect;
                    if(blurW<containerLayout.width)
                    {
                        blurW= containerLayout.width;
                        blurH=blurW/aspect;
                    }
                }
                else
                {
                    blurW= containerLayout.width;
                    blurH=blurW/aspect;
                    if(blurH<containerLayout.height)
                    {
                        blurH= containerLayout.height;
                        blurW=blurH*aspect;
                    }
                }
                // The cover size is enlarged by 20% and centered. For the example above, 360×288
                // is drawn at (-30, -44), so the overflow is cropped equally on each side.
                float blurScale=1.2f;
                {
                    blurW*=blurScale;
                    blurH*=blurScale;
                    float blurX =(containerLayout.width-blurW)/2, blurY =(containerLayout.height-blurH)/2;
                    Bitmap blurredBitmap=Bitmap.createScaledBitmap(output,(int)blurW,(int)blurH,true);
                    // Canvas needs a mutable bitmap, so the white cell-sized bitmap is copied with
                    // the mutable flag before drawing into it.
                    Bitmap whiteBitmap=Bitmap.createBitmap((int)blurW,(int)blurH,Bitmap.Config.ARGB_8888);
                    whiteBitmap.eraseColor(Color.WHITE);
                    bitmap=Bitmap.createScaledBitmap(whiteBitmap,containerLayout.width,containerLayout.height,true);
                    output=bitmap.copy(bitmap.getConfig(),true);
                    Canvas blurCanvas=new Canvas(output);
                    Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
                    // SRC_IN keeps source pixels only where the destination is opaque. The white
                    // base is fully opaque, so the blurred image replaces it inside the cell
                    // bounds.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    blurCanvas.drawBitmap(blurredBitmap,blurX,blurY,paint);
                    blurredBitmap.recycle();
                }
                blurredView.setImageBitmap(output);
                shape.imagePath =path;
                shape.imageView =blurredView;
                // Stored so releaseBitmaps and later loads can reach this backdrop.
                shape.bitmap=output;//save bitmap reference
                // A background color picked earlier hides the backdrop right away.
                // BackgroundColorCallback toggles it again later.
                if(bgColor!=0)
                    blurredView.setVisibility(View.GONE);
            }else {
                // Normal cells get a TouchImageView filling the canvas. loadPhotoView fills it,
                // and a click listener is bound with this shape.
                final TouchImageView img = new TouchImageView(getActivity());
                shape.imagePath = path;
                shape.imageView = img;
                img.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadPhotoView(shape);
                img.setOnClickListener(new StickerClickListener(this,shape));
            }
            canvas.addView(shape.imageView);
            // Step 4: Add canvas vao canvasFrame
            canvasFrame.addView(canvas);
            // Step 5: add canvasFrame vao container
            outerFrame.addView(canvasFrame);
            // The radius slider is enabled only if at least one shape has no mask and no blur.
            if(shape.mask==null&&!shape.blurred) hasPlainShape=true;
        }
        adContainer.setOnClickListener(new ContainerClickListener());
        // Reapplies the stored margin and radius to the new canvases, so a style change keeps the
        // slider settings.
        setMargin(margin);
        setRadius(radius);
        radiusSeekBar.setEnabled(hasPlainShape);
    }

    public void reloadStyles(){setFrames(styleList);}

    /**
     * Closing only resets selection, swap mode and panels through resetEditor.
     */
    public static void closeEditor(CollageFragment2 instance) {
        instance.resetEditor();
    }

    @Override
    public void onDestroyView()
    {  super.onDestroyView();    }

    @Override
    public void onPause()
    {      super.onPause();    }

    /**
     * selectedPhoto must be set here. Storing the bitmap makes loadPhotoView show it without
     * decoding. An edit result also marks the shape edited and clears actionName.
     */
    public void onPhotoResult(Bitmap bitmap){
        selectedPhoto.bitmap=bitmap;
        if(actionName!=null&&actionName.equals("ACTION_EDIT")) {
            selectedPhoto.edited =true;
            actionName=null;
        }
        loadPhotoView(selectedPhoto);
    }

    /**
     * Uses the first path in result. A kept bitmap is recycled and cleared, so loadPhotoView
     * reloads from the new path, and the edited flag is reset with it. Only the first matching
     * entry in selectedImages is replaced, at the same index. For example, ["a","b","a"] with the
     * selected path "a" and result ["c"] becomes ["c","b","a"]. Without a selected photo nothing
     * happens.
     */
    public void replacePhoto(ArrayList<String> result){
        if(selectedPhoto!=null){
            if(selectedPhoto.bitmap!=null&&!selectedPhoto.bitmap.isRecycled()){
                selectedPhoto.bitmap.recycle();
                selectedPhoto.bitmap=null;
                selectedPhoto.edited=false;
            }
            for(int i=0;i<selectedImages.size();i++)
                if(selectedImages.get(i).equals(selectedPhoto.imagePath)){
                    selectedImages.remove(i);
                    selectedImages.add(i,result.get(0));
                    break;
                }
            selectedPhoto.imagePath=result.get(0);
            loadPhotoView(selectedPhoto);
        }
    }

    /**
     * Empty hook called by ContainerClickListener before resetEditor. Subclasses can override it.
     */
    public void onContainerTapped(){
    }

    /**
     * The selected tab gets the accent text color and the others black, and the icons are swapped
     * to match. The first three cases fall through to set the sticker icon to normal. The sticker
     * case sets its own icon and returns early. Any other view changes nothing.
     */
    public final void updateTabs(TextView selected){
        int unselectedColor=ContextCompat.getColor(getActivity(), R.color.black);
        int selectedColor=ContextCompat.getColor(getActivity(),R.color.colorAccent);
        if(selected==stylesTab){
            stylesTab.setTextColor(selectedColor);
            effectsTabView.setTextColor(unselectedColor);
            backgroundTab.setTextColor(unselectedColor);
            stickerTab.setTextColor(unselectedColor);
            stylesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collage_normal_ic, 0, 0);
            effectsTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.beauty_tab_edit_btn_new_1_ic_normal, 0, 0);
            backgroundTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_camera_montage_selected, 0, 0);
        }else if(selected==effectsTabView){
            stylesTab.setTextColor(unselectedColor);
            effectsTabView.setTextColor(selectedColor);
            backgroundTab.setTextColor(unselectedColor);
            stickerTab.setTextColor(unselectedColor);
            stylesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collage_pressed_ic, 0, 0);
            effectsTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.beauty_tab_edit_btn_new_1_ic_pressed, 0, 0);
            backgroundTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_camera_montage_selected, 0, 0);
        }else if(selected==backgroundTab){
            stylesTab.setTextColor(unselectedColor);
            effectsTabView.setTextColor(unselectedColor);
            backgroundTab.setTextColor(selectedColor);
            stickerTab.setTextColor(unselectedColor);
            stylesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collage_pressed_ic, 0, 0);
            effectsTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.beauty_tab_edit_btn_new_1_ic_normal, 0, 0);
            backgroundTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_camera_montage_album_normal, 0, 0);
        }else{
            if(selected==stickerTab){
                stylesTab.setTextColor(unselectedColor);
                effectsTabView.setTextColor(unselectedColor);
                backgroundTab.setTextColor(unselectedColor);
                stickerTab.setTextColor(selectedColor);
                stylesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collage_pressed_ic, 0, 0);
                effectsTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.beauty_tab_edit_btn_new_1_ic_normal, 0, 0);
                backgroundTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_camera_montage_selected, 0, 0);
                stickerTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.beauty_main_ar_ic_pressed, 0, 0);
            }
            return;
        }
        stickerTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.beauty_main_ar_ic_normal, 0, 0);
    }

    /**
     * Builds frames and stickers for the current image count and takes the first category of each.
     * This must run before onViewCreated, which reads styleList.get(0).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameSet frameSet=FrameBuilder.getInstance().build(getActivity(),selectedImages.size());
        styleList =frameSet.frameCategories.get(0).frames;
        stickerList =frameSet.stickerCategories.get(0).stickers;
        bgColor=0;
        stickerViews=new ArrayList<>();
    }

    /**
     * Common exit from any editing state: no selected photo, the main bottom bar shown, and swap
     * mode off with its hint hidden.
     */
    @SuppressLint("WrongConstant")
    public final void resetEditor(){
        clearSelectedPhoto();
        showPanel(bottomBar);
        swapMode=false;
        swapHint.setVisibility(View.GONE);
    }

    /**
     * Blurred shapes are skipped, so backdrops stay edge to edge. For example, with margin 3 each
     * photo canvas is inset 3 px inside its cell, so neighbouring photos sit 6 px apart.
     * currentFrame must be non-null and every shape's view must sit inside a CollageCanvas.
     */
    public void setMargin(int margin) {
        this.margin=margin;
        for (int i = 0; i < currentFrame.shapes.size(); i++) {
            if(!currentFrame.shapes.get(i).blurred){
                CollageCanvas canvas=(CollageCanvas) currentFrame.shapes.get(i).imageView.getParent();
                FrameLayout.LayoutParams canvasLayout = (FrameLayout.LayoutParams) canvas.getLayoutParams();
                canvasLayout.setMargins(margin, margin, margin, margin);
                canvas.setLayoutParams(canvasLayout);
            }
        }
    }

    /**
     * Stores the radius on each non-blurred canvas, turns on child clipping and invalidates it so
     * the canvas redraws with the new radius.
     */
    public void setRadius(int radius) {
        this.radius=radius;
        for (int i = 0; i < currentFrame.shapes.size(); i++) {
            final PathShape shape=currentFrame.shapes.get(i);
            if(!shape.blurred){
                CollageCanvas canvas=(CollageCanvas) shape.imageView.getParent();
                canvas.setClipChildren(true);
                canvas.radius=radius;
                canvas.invalidate();
            }
        }
    }

    public void launchAction(String actionName){
        // While launchingActivity is true, further actions are ignored. onResume() clears it.
        if(launchingActivity) return;
        launchingActivity=true;
        this.actionName=actionName;
        // The selected shape is handed over through a static field on AdActivity. ACTION_EDIT
        // opens CropFragment and ACTION_FILTER opens FilterFragment by class name with request
        // code 101. The host must be an AdActivity, or the cast fails.
        AdActivity.sharedSettings =selectedPhoto;
        AdActivity activityToLaunch=null;
        Class activityClass=null;
        if(actionName.equals("ACTION_EDIT")){
            activityToLaunch=(AdActivity) getActivity();
            activityClass=CropFragment.class;
        }else if (actionName.equals("ACTION_FILTER")){
            activityToLaunch=(AdActivity)getActivity();
            activityClass=FilterFragment.class;
        }else return;
        activityToLaunch.startSubActivityForResult(activityClass.getName(),null,101);
    }

    /**
     * Receives the picked item from BackgroundAdapter as an int. 0 restores white. Any other value
     * is passed to setBackgroundResource as a resource id, and blurred backdrops are hidden while
     * it is non-zero.
     */
    public class BackgroundColorCallback implements BackgroundSelectListener{
        @SuppressLint("WrongConstant")
        @Override
        public void onSelected(Object selectedItem) {
            int color=(int)selectedItem;
            bgColor=color;
            frameContainer.setBackgroundResource(color==0?R.color.white:color);
            for(int i=0;i<currentFrame.shapes.size();i++){
                PathShape shape=currentFrame.shapes.get(i);
                if(shape.blurred)
                    if(bgColor!=0) shape.imageView.setVisibility(View.GONE);
                    else shape.imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passes the sticker path to addSticker, which accepts either a resource id string or a file
     * path.
     */
    public class StickerCallback implements BackgroundSelectListener{
        @Override
        public void onSelected(Object selectedItem) {
            StickerItem stickerItem=(StickerItem)selectedItem;
            addSticker(stickerItem.path);
        }
    }

    /**
     * A tap on the frame outside any photo calls the hook and then clears all selection.
     */
    public class ContainerClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            onContainerTapped();
            resetEditor();
        }
    }

    /**
     * One listener serves both sliders. fromUser is not checked, so programmatic progress changes
     * also apply, which is why onViewCreated attaches it after setting progress.
     */
    public class SeekBarListener implements SeekBar.OnSeekBarChangeListener{
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if(seekBar==marginSeekBar){
                setMargin(progress);
            }else if(seekBar==radiusSeekBar){
                setRadius(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
    /**
     * A slider color is applied directly as the container background. bgColor -1 marks a custom
     * color, which is non-zero, so blurred backdrops stay hidden, including after a frame change.
     */
    public class ColorChangeListener implements ColorSeekBar.OnColorChangeListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            if(!skipColorChange) {
                bgColor = -1;
                frameContainer.setBackgroundColor(color);
                for (int i = 0; i < currentFrame.shapes.size(); i++) {
                    PathShape shape = currentFrame.shapes.get(i);
                    if (shape.blurred)
                        shape.imageView.setVisibility(View.GONE);
                }
            }
            skipColorChange =false;
        }
    }

    /**
     * Takes the sticker out of edit mode and clears the photo selection before the inherited save
     * runs.
     */
    @Override
    public void saveAndShare() {
        if(selectedSticker!=null)
            selectedSticker.setInEdit(false);
        resetEditor();
        super.saveAndShare();
    }
}
