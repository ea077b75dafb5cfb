/*
 * Keeps one image matrix that every step edits in place and then pushes to the view. fitCrop
 * resets it to a cover scale whenever the image or the view size changes, which also resets the
 * zoom floor. The ScaleGestureDetector sees every event for two-finger zoom, while single-finger
 * moves pan. After each zoom or pan, apply shifts the image back so that no gap opens at an edge.
 * The moved flag tracks the current gesture and decides whether lifting the finger counts as a
 * click.
 */
package co.valtator.underware.selfiecamera.component;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A photo in a collage cell. The image first fills the cell (centre crop); one finger pans it and
 * a pinch zooms it, never smaller than the cell nor more than four times that. A tap without
 * movement is delivered as a click.
 */
public class TouchImageView extends ImageView {

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float baseScale = 1f, lastX, lastY, downX, downY;
    private boolean moved;

    public TouchImageView(Context context) {
        super(context);
        // The MATRIX scale type makes the view honour setImageMatrix instead of its own fitting.
        setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] v = new float[9];
                imageMatrix.getValues(v);
                // Scaling is always uniform, so the X scale stands for both axes.
                float current = v[Matrix.MSCALE_X];
                // The target is clamped to between baseScale and 4 x baseScale. At base 2 and
                // current 7, a factor of 1.5 asks for 10.5 and gets 8, so the matrix is scaled by
                // 8/7 about the pinch focus.
                float target = Math.max(baseScale, Math.min(baseScale * 4, current * detector.getScaleFactor()));
                imageMatrix.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                // A pinch counts as movement, so lifting the fingers is not a click.
                moved = true;
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCrop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCrop();
    }

    /** Scales the image to cover the view and centres it: a 400x200 image in a 100x100 cell is shown 200x100. */
    private void fitCrop() {
        Drawable d = getDrawable();
        // The matrix check guards calls from the superclass constructor, which run before this
        // class's field initialisers. A zero view size, or a drawable without an intrinsic size,
        // leaves the matrix as it is.
        if (imageMatrix == null || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        baseScale = Math.max(getWidth() / dw, getHeight() / dh);
        imageMatrix.setScale(baseScale, baseScale);
        imageMatrix.postTranslate((getWidth() - dw * baseScale) / 2, (getHeight() - dh * baseScale) / 2);
        setImageMatrix(imageMatrix);
    }

    /** Keeps the image covering the cell, then shows the matrix. */
    private void apply() {
        Drawable d = getDrawable();
        if (d == null) return;
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageMatrix.mapRect(r);
        // Only one edge per axis can show a gap while the scale stays at or above the cover scale.
        // For example, a left edge at 10 gives dx -10.
        float dx = r.left > 0 ? -r.left : (r.right < getWidth() ? getWidth() - r.right : 0);
        float dy = r.top > 0 ? -r.top : (r.bottom < getHeight() ? getHeight() - r.bottom : 0);
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image, the view behaves as a plain ImageView.
        if (getDrawable() == null) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen continues the pan from where it is.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger passes the touch slop, the gesture stays moved until the next
                // down.
                if (Math.hypot(x - downX, y - downY) > touchSlop) moved = true;
                if (moved && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(x - lastX, y - lastY);
                    apply();
                }
                // The last position is updated even when no pan happens, so panning resumes
                // without a jump after a pinch.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) performClick();
                break;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }
}
