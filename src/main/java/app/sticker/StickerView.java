/*
 * Holds its own bitmap and a matrix. The first draw scales the bitmap to a third of the view width
 * and centres it, and after that only translation changes. Each down picks a mode by priority: the
 * delete handle, then the front handle (both only in edit mode, and reachable even just outside
 * the bitmap), then the bitmap body; otherwise the touch is declined. A move translates only in
 * DRAG mode and past touch slop. A release without movement fires the mode's action:
 * onDeleteClick; bringToFront then onTop; or onEdit.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.util.BitmapLoader;

/**
 * A sticker laid over an image: its bitmap is drawn through a matrix and moved with one finger.
 * In edit mode a border and two handles are drawn: delete at the top-left corner and bring to
 * front at the top-right corner. Touches that miss the sticker are not consumed.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onTop(StickerView v);

        void onEdit(StickerView v);
    }

    /**
     * The gesture modes chosen at each down; NONE means no gesture is active.
     */
    private static final int NONE = 0, DRAG = 1, DELETE = 2, TOP = 3;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Handles are drawn 12 dp in radius.
     */
    private final float handleRadius;
    private final int touchSlop;
    private Bitmap bitmap;
    private boolean placed, inEdit, moved;
    private int mode = NONE;
    private float lastX, lastY, downX, downY;
    private OperationListener listener;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    /** The file is decoded downsampled to fit 1024 px. */
    public void setImagePath(String path) {
        setBitmap(BitmapLoader.getInstance().loadBitmap(path, 1024, 1024));
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed makes the next draw fit and centre the new bitmap again, dropping any
        // earlier drag.
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /** Corners of the sticker in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        // Needs a non-null bitmap; every caller checks that first.
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Placement waits for layout, because a zero width would give a zero scale.
        if (bitmap == null || getWidth() == 0) return;
        if (!placed) {
            // First shown a third of the view wide, centred. A 600 px bitmap in a 900 px view is
            // drawn 300 px wide.
            float scale = getWidth() / 3f / bitmap.getWidth();
            matrix.setScale(scale, scale);
            // Example: a 900 x 1200 view and a 600 x 600 bitmap at scale 0.5: offsets (900 - 300)
            // / 2 = 300 and (1200 - 300) / 2 = 450.
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                    (getHeight() - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit) return;
        float[] p = corners();
        paint.setColor(Color.WHITE);
        // Stroke of 2 dp, one sixth of the handle radius.
        paint.setStrokeWidth(handleRadius / 6);
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        }
        // g is half the radius and sets the size of the glyphs drawn on the handles.
        float r = handleRadius, g = r / 2;
        paint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], r, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p[2], p[3], r, paint);
        paint.setColor(Color.WHITE);
        // a cross on the delete handle, an upward arrow on the front handle
        canvas.drawLine(p[0] - g, p[1] - g, p[0] + g, p[1] + g, paint);
        canvas.drawLine(p[0] - g, p[1] + g, p[0] + g, p[1] - g, paint);
        canvas.drawLine(p[2], p[3] - g, p[2], p[3] + g, paint);
        canvas.drawLine(p[2] - g, p[3], p[2], p[3] - g, paint);
        canvas.drawLine(p[2] + g, p[3], p[2], p[3] - g, paint);
    }

    private boolean near(float x, float y, float hx, float hy) {
        // A handle is hit within 1.5 times its radius, 18 dp, which is larger than the circle
        // drawn.
        return Math.hypot(x - hx, y - hy) <= handleRadius * 1.5f;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        // The touch is mapped back into bitmap pixels, so the test follows the sticker's real box.
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches before the first placement draw are declined, because the matrix is not set yet.
        if (bitmap == null || !placed) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // Handles are tested before the body, so a touch near a corner goes to the handle.
                if (inEdit && near(x, y, p[0], p[1])) mode = DELETE;
                else if (inEdit && near(x, y, p[2], p[3])) mode = TOP;
                else if (onSticker(x, y)) mode = DRAG;
                else return false;
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Passing the slop also cancels a handle tap, because the release then fires
                // nothing.
                if (Math.hypot(x - downX, y - downY) > touchSlop) moved = true;
                if (mode == DRAG && moved) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && listener != null) {
                    if (mode == DELETE) {
                        listener.onDeleteClick();
                    } else if (mode == TOP) {
                        // The view is moved to the front within its parent before the listener is
                        // told.
                        bringToFront();
                        listener.onTop(this);
                    } else if (mode == DRAG) {
                        listener.onEdit(this);
                    }
                }
                mode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        // Other actions, such as a second pointer, are consumed only while a gesture is active.
        return mode != NONE;
    }
}
