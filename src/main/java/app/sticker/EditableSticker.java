/*
 * Uses an ImageView's drawable but draws it itself: onDraw does not call the ImageView drawing,
 * and paints the BitmapDrawable's bitmap through matrix, adding an outline in edit mode. Touches
 * start only on the bitmap. One finger translates the layer once past touch slop, a pinch scales
 * it about its centre through ScaleGestureDetector, and a release without movement reports
 * onSelect. baseScale is read from the matrix at the first draw, so the matrix should be set
 * before then; min and max scale are factors of it.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A scrapbook layer: the drawable's bitmap is drawn through the public matrix, moved with one
 * finger and scaled about its centre with two. The scale stays between minScale and maxScale
 * times the scale the layer had when it was first drawn. A tap on the layer selects it.
 */
public class EditableSticker extends ImageView {

    public interface Listener {
        void onSelect(EditableSticker sticker);
    }

    /**
     * Public so owners can place the layer; the scale it holds at the first draw becomes
     * baseScale.
     */
    public Matrix matrix = new Matrix();

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    /**
     * The defaults allow any scale until the setters are called.
     */
    private float minScale = 0.0f, maxScale = Float.MAX_VALUE, baseScale;
    private float lastX, lastY, downX, downY;
    private boolean inEdit, moved, dragging;
    private Listener listener;

    public EditableSticker(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The outline is 2 dp wide.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                // This avoids division by zero below; before the first draw baseScale is 0, so
                // pinches do nothing until then.
                if (current == 0 || baseScale == 0) return true;
                // Clamp the resulting scale, e.g. maxScale 1 keeps a layer at its first size.
                float target = Math.max(minScale * baseScale,
                        Math.min(maxScale * baseScale, current * detector.getScaleFactor()));
                PointF c = getCenter();
                // Example: base 1, max 2, current 1.5, factor 1.5: 2.25 clamps to 2, so the matrix
                // scales by 2 / 1.5 about the centre.
                matrix.postScale(target / current, target / current, c.x, c.y);
                // Marking the gesture as moved keeps the release from counting as a tap.
                moved = true;
                invalidate();
                return true;
            }
        });
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(Listener listener) {
        this.listener = listener;
    }

    private Bitmap getBitmap() {
        Drawable d = getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** Length of the matrix's x axis, which stays right under rotation. */
    private float currentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        // Example: a layer at scale 2 turned 90 degrees has MSCALE_X 0 and MSKEW_Y 2, giving 2.
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /** Centre of the bitmap under matrix (the origin when there is no bitmap). */
    public PointF getCenter() {
        Bitmap b = getBitmap();
        float[] pt = {b == null ? 0 : b.getWidth() / 2f, b == null ? 0 : b.getHeight() / 2f};
        matrix.mapPoints(pt);
        return new PointF(pt[0], pt[1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap b = getBitmap();
        if (b == null || b.isRecycled()) return;
        // Taken once, at the first draw with a usable bitmap, and never updated afterwards.
        if (baseScale == 0) baseScale = currentScale();
        canvas.drawBitmap(b, matrix, bitmapPaint);
        if (inEdit) {
            float w = b.getWidth(), h = b.getHeight();
            float[] p = {0, 0, w, 0, w, h, 0, h};
            matrix.mapPoints(p);
            for (int i = 0; i < 8; i += 2) {
                // Index wrapping with % 8 joins the last corner back to the first, closing the
                // outline.
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
            }
        }
    }

    private boolean onBitmap(float x, float y) {
        Bitmap b = getBitmap();
        Matrix inverse = new Matrix();
        // Without a bitmap, or with a matrix that cannot be inverted such as a zero scale, nothing
        // counts as a hit.
        if (b == null || !matrix.invert(inverse)) return false;
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        // The touch is mapped back into bitmap pixels, so a rotated or scaled box is hit-tested by
        // its real outline.
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= b.getWidth() && pt[1] <= b.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Touches beside the layer go to the views below it.
            if (!onBitmap(x, y)) return false;
            downX = lastX = x;
            downY = lastY = y;
            moved = false;
            dragging = true;
        }
        // The detector gets every event, including the down, so it can track the pointers of a
        // pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends dragging until the next down, so lifting one finger of a
                // pinch does not make the layer jump.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > touchSlop) moved = true;
                if (dragging && moved && event.getPointerCount() == 1) {
                    // lastX stays at downX until the slop is passed, so the first real move
                    // applies the whole distance from the down.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a release that never passed the slop and never scaled.
                if (!moved && listener != null) listener.onSelect(this);
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // After a down on the bitmap, the whole gesture is consumed.
        return true;
    }
}
