/*
 * Lets the user place one styled caption over a shared bitmap and save the combined result.
 * onCreate reads the bitmap and helper singletons. onCreateView binds the views and wires the tool
 * buttons to selectTool and the confirm buttons to finishEditing. onViewCreated then sizes the
 * canvas to the bitmap and sets up dragging, the font grid, the shadow bar and the colour bar.
 * While a tool panel is open, bottomlayout is hidden, and the other handlers read that visibility
 * as the editing state. onCreate must run before onViewCreated, because the sizing code reads
 * originalBmp.
 */
package app.collage.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.util.ArrayList;

import app.util.BitmapLoader;
import app.util.DisplayHelper;
import app.listener.TouchDragListener;
import app.preframe.FrameBuilder;
import app.ui.activity.AdActivity;
import app.ui.adapter.FontAdapter;
import butterknife.ButterKnife;
import camera.callback.ItemClickCallback;
import co.valtator.underware.selfiecamera.R;

/**
 * Editor screen that lays draggable text over the shared edited bitmap. It reads that bitmap in
 * onCreate, and the final done action renders mainlayout back into
 * AdActivity.sharedSettings.bitmap.
 */
public class TextFragment extends AdFragment {


    public ImageView cancel;
    public ImageView done;
    public ImageView image;
    public ColorSeekBar colorSlider;
    public RelativeLayout mainlayout;
    public RecyclerView rvFonts;
    public SeekBar sbShadow;
    public EditText textSelected;
    public RelativeLayout textlayout;
    /**
     * Built in the constructor so that it already exists when onViewCreated attaches it to
     * sbShadow.
     */
    public SeekBar.OnSeekBarChangeListener mOnShadowSeekBarChangeListener;
    public TextView styeltext;
    /**
     * Holds the current text colour. ShadowSeekListener reuses it as the shadow colour, so the
     * shadow only takes a new colour the next time the shadow bar moves.
     */
    public int textColor;
    public LinearLayout bottomActionButtons, bottomlayout;
    public DisplayHelper displayHelper;

    /**
     * Set in onCreate and read without a null check in onViewCreated, so the shared bitmap must be
     * present before this fragment is created.
     */
    public Bitmap originalBmp;

    public BitmapLoader bitmapLoader;
    public TextView title;

    public ImageView backButton;

    public TextFragment() {
        mOnShadowSeekBarChangeListener = new ShadowSeekListener();
    }

    /**
     * Opens one tool panel. The text tool shows the editor and done button; every other tool first
     * hides all four panels and done, so only the chosen panel ends up visible.
     */
    public static void selectTool(TextFragment textFragment, View view) {
        if (view == textFragment.styeltext) {
            // The app name is the placeholder set in onViewCreated. Placeholder text is not copied
            // into the editor, so the user starts from the editor's own current text instead.
            if (textFragment.styeltext.getText() != null && !textFragment.styeltext.getText().equals(textFragment.getString(R.string.app_name))) {
                textFragment.textSelected.setText(textFragment.styeltext.getText());
                // Selecting the whole copied caption means the first keystroke replaces it.
                textFragment.textSelected.setSelection(0, textFragment.styeltext.getText().length());
            }

            textFragment.textSelected.setVisibility(View.VISIBLE);
            textFragment.done.setVisibility(View.VISIBLE);
            textFragment.cancel.setImageResource(R.mipmap.close);
        } else {
            textFragment.colorSlider.setVisibility(View.GONE);
            textFragment.sbShadow.setVisibility(View.GONE);
            textFragment.done.setVisibility(View.GONE);
            textFragment.rvFonts.setVisibility(View.GONE);
            textFragment.cancel.setImageResource(R.drawable.btn_layout_filters_bar_close);
        }
        view.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the bar's space, and it also marks that a tool is open for finishEditing
        // and the done_effect handler.
        textFragment.bottomlayout.setVisibility(View.INVISIBLE);
        textFragment.bottomActionButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new Typeface from an assets-relative path such as "fonts/Abel-Regular.ttf" on every
     * call. It needs the fragment to be attached so getActivity() is not null.
     */
    public static void applyFont(TextFragment textFragment, String fontPath) {
        textFragment.styeltext.setTypeface(Typeface.createFromAsset(textFragment.getActivity().getAssets(), fontPath));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup, Bundle bundle) {
        // Inflates without attaching, because the fragment framework adds the returned view
        // itself.
        View inflate = layoutInflater.inflate(R.layout.frag_text, viewGroup, false);
        ButterKnife.bind(this, inflate);
        bottomActionButtons = inflate.findViewById(R.id.bottomActionButtons);
        bottomlayout = inflate.findViewById(R.id.bottomlayout);
        cancel = inflate.findViewById(R.id.cancel);
        done = inflate.findViewById(R.id.done);
        image = inflate.findViewById(R.id.image);
        colorSlider = inflate.findViewById(R.id.colorSlider);
        mainlayout = inflate.findViewById(R.id.mainlayout);
        rvFonts = inflate.findViewById(R.id.rvFonts);
        sbShadow = inflate.findViewById(R.id.sbShadow);
        textSelected = inflate.findViewById(R.id.textSelected);
        styeltext = inflate.findViewById(R.id.styeltext);
        textlayout = inflate.findViewById(R.id.textlayout);
        // Cancel closes the open panel without copying the edited text into styeltext.
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmEdit(TextFragment.this, false);
            }
        });
        loadBannerAd(inflate.findViewById(R.id.adContainer));
        title = inflate.findViewById(R.id.activity_title);
        title.setText("Text Editor");
        // This button does two jobs. If a tool is open (bottomlayout not visible), it only closes
        // that tool, discarding any text edit. Otherwise it captures mainlayout, meaning the
        // bitmap with the caption drawn over it, as the new shared bitmap and finishes the
        // activity. countAndShowAd runs in both cases.
        inflate.findViewById(R.id.done_effect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard first so it does not stay up after the panel closes or
                // the activity finishes.
                TextFragment.this.displayHelper.hideKeyboard(TextFragment.this.getActivity(), TextFragment.this.textSelected);
                if (TextFragment.this.bottomlayout.getVisibility() != View.VISIBLE) {
                    TextFragment.this.finishEditing(false);
                } else {
                    Bitmap bitmap = TextFragment.this.bitmapLoader.captureView(TextFragment.this.mainlayout);
                    // A null capture leaves the previous bitmap in place.
                    if (bitmap != null) {
                        AdActivity.sharedSettings.bitmap = bitmap;
                    }
                    // The result is set before finishing so that the caller receives RESULT_OK.
                    TextFragment.this.getActivity().setResult(Activity.RESULT_OK, new Intent());
                    TextFragment.this.getActivity().supportFinishAfterTransition();
                }
                TextFragment.this.countAndShowAd();
            }
        });



        backButton = inflate.findViewById(R.id.btn_home_back);
        backButton.setImageResource(R.drawable.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextFragment.this.getActivity().onBackPressed();
            }
        });


        inflate.findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextFragment.selectTool(TextFragment.this, TextFragment.this.styeltext);
            }
        });
        inflate.findViewById(R.id.color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextFragment.selectTool(TextFragment.this, TextFragment.this.colorSlider);
            }
        });
        inflate.findViewById(R.id.font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextFragment.selectTool(TextFragment.this, TextFragment.this.rvFonts);
            }
        });
        inflate.findViewById(R.id.shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextFragment.selectTool(TextFragment.this, TextFragment.this.sbShadow);
            }
        });
        inflate.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextFragment.confirmEdit(TextFragment.this, true);
            }
        });
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentActivity parentActivity = getActivity();
        // The bitmap is fitted inside the screen width and the remaining height. Example: a
        // 1000x2000 bitmap has ratio 0.5. On a 1080x1920 screen with barHeight 100 and
        // sharedCounter 0, fittedHeight is 2160 and the available height is 1620. Since 2160 >
        // 1620, the width becomes 810, giving 810x1620.
        float width = originalBmp.getWidth();
        float height = originalBmp.getHeight();
        DisplayHelper helper = DisplayHelper.getInstance();
        DisplayMetrics displayMetrics = helper.getDisplayMetrics(parentActivity);
        int barHeight = helper.getBarHeight(parentActivity);
        // Fit the bitmap's aspect ratio into the screen width and the height left below the bars
        float aspectRatio = width / height;
        float viewWidth = displayMetrics.widthPixels;
        float fittedHeight = viewWidth / aspectRatio;
        // Three bar heights plus AdActivity.sharedCounter are taken away from the screen height to
        // get the height the canvas may use.
        float viewHeight = displayMetrics.heightPixels - barHeight * 3 - AdActivity.sharedCounter;
        if (fittedHeight > viewHeight) {
            viewWidth = viewHeight * aspectRatio;
        } else {
            viewHeight = fittedHeight;
        }
        // The float sizes are truncated to whole pixels here.
        Point point = new Point((int) viewWidth, (int) viewHeight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainlayout.getLayoutParams();
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centres the canvas in its parent.
        layoutParams.addRule(13);
        layoutParams.height = point.y;
        layoutParams.width = point.x;
        Log.e("CALL", "params :- H - " + layoutParams.height + " W - " + layoutParams.width);
        // The image view gets the same size as mainlayout, so a capture of mainlayout covers
        // exactly the fitted bitmap area.
        ViewGroup.LayoutParams layoutParams2 = image.getLayoutParams();
        layoutParams2.height = point.y;
        layoutParams2.width = point.x;
        Log.e("CALL", "params1 :- H - " + layoutParams.height + " W - " + layoutParams.width);
        mainlayout.setLayoutParams(layoutParams);
        image.setLayoutParams(layoutParams2);
        mainlayout.setGravity(Gravity.CENTER);
        // Only textlayout gets the drag listener, so the caption can move while the image stays
        // fixed.
        TouchDragListener touchDragListener = new TouchDragListener();
        touchDragListener.dragCallback = new DragCallbackHolder();
        textlayout.setOnTouchListener(touchDragListener);
        FrameBuilder frameBuilder = FrameBuilder.getInstance();
        // The font list lives in the FrameBuilder singleton and is filled only when it is still
        // null. Later fragments reuse the same list, and its first entry is the default font
        // applied below.
        if (frameBuilder.fonts == null) {
            frameBuilder.fonts = new ArrayList<String>();
            frameBuilder.fonts.add("fonts/Abel-Regular.ttf");
            frameBuilder.fonts.add("fonts/ComicSansMS3.TTF");
            frameBuilder.fonts.add("fonts/Constantia Bold Italic.TTF");
            frameBuilder.fonts.add("fonts/CooperHewitt-Book.otf");
            frameBuilder.fonts.add("fonts/DancingScript-Regular.TTF");
            frameBuilder.fonts.add("fonts/Monotype Corsiva.TTF");
            frameBuilder.fonts.add("fonts/GreatVibes-Regular.ttf");
            frameBuilder.fonts.add("fonts/BebasNeue Regular.otf");
            frameBuilder.fonts.add("fonts/Lobster_1.3.otf");
            frameBuilder.fonts.add("fonts/Lucian Schoenschrift CAT.ttf");
            frameBuilder.fonts.add("fonts/PoetsenOne-Regular.otf");
            frameBuilder.fonts.add("fonts/Courgette-Regular.TTF");
        }
        ArrayList<String> arrayList = frameBuilder.fonts;
        RecyclerView recyclerView = rvFonts;
        // Three rows scrolling sideways, one cell per font path.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new FontAdapter(getActivity(), arrayList, new FontSelectListener()));
        // Shadow radius runs from 0 to 20. Starting at 0 means no shadow until the bar is moved.
        sbShadow.setMax(20);
        sbShadow.setProgress(0);
        sbShadow.setOnSeekBarChangeListener(mOnShadowSeekBarChangeListener);
        colorSlider.setMaxPosition(100);
        colorSlider.setOnColorChangeListener(new ColorChangeListener());
        image.setImageBitmap(originalBmp);
        // The placeholder text must match the check in selectTool that stops it from being copied
        // into the editor.
        styeltext.setText(R.string.app_name);
        applyFont(this, arrayList.get(0));
        // The colour is stored in the field as well as on the view, so the shadow listener uses
        // the same colour.
        textColor = -3393939;
        styeltext.setTextColor(textColor);
    }

    /**
     * Static entry point for the panel buttons: done passes true to apply the typed text, and
     * cancel passes false.
     */
    public static void confirmEdit(TextFragment textFragment, boolean apply) {
        textFragment.finishEditing(apply);
    }

    @Override
    public void onDestroyView() {
        // nativeAd comes from AdFragment and is destroyed before the view hierarchy is torn down.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The shared bitmap is read once here. Later changes to bitmap are not seen by this
        // instance.
        originalBmp = AdActivity.sharedSettings.bitmap;
        // Both helpers are singletons, fetched once per fragment.
        displayHelper = DisplayHelper.getInstance();
        bitmapLoader = BitmapLoader.getInstance();
    }

    /**
     * Updates only the text colour. An existing shadow keeps its old colour until the shadow bar
     * changes.
     */
    public final void applyTextColor(int color) {
        this.textColor = color;
        this.styeltext.setTextColor(this.textColor);
    }

    /**
     * Closes only the first visible panel, checked in the order text, colour, shadow, fonts. The
     * apply flag only matters for the text panel, because colour, shadow and font changes already
     * took effect live. The bottom bar is restored in every case.
     */
    public final void finishEditing(boolean apply) {
        if (textSelected.getVisibility() == View.VISIBLE) {
            if (apply) {
                // The text is trimmed, so input that is all spaces leaves an empty caption.
                styeltext.setText(textSelected.getText().toString().trim());
            }
            textSelected.setVisibility(View.GONE);
        } else if (colorSlider.getVisibility() == View.VISIBLE) {
            colorSlider.setVisibility(View.GONE);
        } else if (sbShadow.getVisibility() == View.VISIBLE) {
            sbShadow.setVisibility(View.GONE);
        } else if (rvFonts.getVisibility() == View.VISIBLE) {
            rvFonts.setVisibility(View.GONE);
        }
        bottomlayout.setVisibility(View.VISIBLE);
        bottomActionButtons.setVisibility(View.GONE);
    }

    /**
     * Turns shadow bar progress into a text shadow on the caption.
     */
    public class ShadowSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            if (seekBar == sbShadow) {
                // Progress is used as the blur radius with a fixed offset of 2 right and 2 down.
                // For example, progress 5 gives radius 5, and progress 0 removes the shadow layer.
                styeltext.setShadowLayer((float) i, 2.0f, 2.0f, textColor);
            }
        }
    }

    /**
     * Receives the clicked item from FontAdapter and casts it to a String, which it uses as the
     * font's asset path.
     */
    public class FontSelectListener implements ItemClickCallback {
        @Override
        public void onItemClick(Object obj) {
            applyFont(TextFragment.this, (String) obj);
        }
    }

    public class ColorChangeListener implements ColorSeekBar.OnColorChangeListener {
        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            // Reads the colour back from colorSlider instead of using the color argument, then
            // applies it to the text.
            applyTextColor(colorSlider.getColor());
        }
    }

    /**
     * Passed to TouchDragListener as its drag callback; its onDrag body is empty, so drag
     * notifications cause no extra work here.
     */
    public class DragCallbackHolder implements TouchDragListener.DragCallback {
        public void onDrag(TouchDragListener touchDragListener) {
        }
    }
}
