// Stand-in for the ColorSeekBar library: a bar from black through the rainbow to white; touch picks a position,
// and every change is reported to the listener with the colour at that position.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.WHITE};

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private int maxPosition = 100;
    private int position;
    private OnColorChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxPosition(int max) {
        maxPosition = Math.max(1, max);
        position = Math.min(position, maxPosition);
        invalidate();
    }

    // The new listener hears the current colour once at once (callers drop that first report).
    public void setOnColorChangeListener(OnColorChangeListener l) {
        listener = l;
        if (l != null) {
            // This bar has no alpha bar, so alphaBarPosition is always reported as 0 and getColor
            // is always opaque; the library's ColorSeekBar can also show an alpha bar.
            l.onColorChangeListener(position, 0, getColor());
        }
    }

    // Moves the thumb; a change is reported to the listener.
    public void setColorBarPosition(int p) {
        p = Math.max(0, Math.min(maxPosition, p));
        if (p == position) {
            return;
        }
        position = p;
        invalidate();
        int color = getColor();
        if (listener != null) {
            listener.onColorChangeListener(position, 0, color);
        }
    }

    public int getColor() {
        float t = (float) position / maxPosition * (COLORS.length - 1);
        int i = Math.min((int) t, COLORS.length - 2);
        float f = t - i;
        int c0 = COLORS[i], c1 = COLORS[i + 1];
        return Color.rgb(mix(Color.red(c0), Color.red(c1), f), mix(Color.green(c0), Color.green(c1), f),
                mix(Color.blue(c0), Color.blue(c1), f));
    }

    private static int mix(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int wanted = Math.round(32 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(wanted, heightSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float left = getPaddingLeft(), width = getWidth() - getPaddingLeft() - getPaddingRight();
            if (width > 0) {
                setColorBarPosition(Math.round((event.getX() - left) / width * maxPosition));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        float cy = getHeight() / 2f, half = getHeight() / 6f;
        if (right <= left) {
            return;
        }
        paint.setShader(new LinearGradient(left, 0, right, 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, cy - half, right, cy + half, paint);
        paint.setShader(null);
        float x = left + (right - left) * position / maxPosition;
        paint.setColor(getColor());
        canvas.drawCircle(x, cy, half * 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(x, cy, half * 2, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
