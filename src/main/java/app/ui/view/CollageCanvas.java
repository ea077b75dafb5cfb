/*
 * Wraps one collage cell's content so it is drawn inside rounded corners and, while selected,
 * outlined. Callers set the public radius and showBorder fields, and the view reads them on each
 * draw, so a change shows only after the view is invalidated.
 */
package app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.preframe.PathShape;
import co.valtator.underware.selfiecamera.R;

/**
 * The cell of one collage shape. Its children are clipped to a rectangle with corners rounded by
 * radius, and a border is drawn over them while showBorder is set (the selected cell).
 */
public class CollageCanvas extends FrameLayout {

    public boolean showBorder;
    public int radius;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public CollageCanvas(PathShape shape, Context context) {
        super(context);
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is three density-independent pixels wide, so at density 2.0 it is 6 px.
        borderPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rectangle is reset on every draw because the border step below insets it in place.
        rect.set(0, 0, getWidth(), getHeight());
        int save = canvas.save();
        // A radius of 0 or less skips clipping, and the children draw with square corners.
        if (radius > 0) {
            clip.reset();
            clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.dispatchDraw(canvas);
        // Restoring before the border is drawn keeps the outline out of the round clip, so its
        // stroke is not cut at the corners.
        canvas.restoreToCount(save);
        if (showBorder) {
            // The stroke is centred on the edge, so it is inset by half its width to stay visible.
            float half = borderPaint.getStrokeWidth() / 2;
            rect.inset(half, half);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
    }
}
