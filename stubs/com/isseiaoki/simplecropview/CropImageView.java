// Stand-in for SimpleCropView's CropImageView: shows a bitmap with a crop frame (largest centred rect of the
// chosen ratio), rotates by 90 degrees, crops to the frame, loads from a Uri.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.InputStream;

public class CropImageView extends ImageView {
    // Crop modes (frame aspect ratio).
    public enum CropMode { FREE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, CUSTOM }

    // Rotations.
    public enum RotateDegrees { ROTATE_M90D, ROTATE_90D }

    private Bitmap bitmap;
    private Bitmap cropped;
    private CropMode mode = CropMode.FREE;
    private int customX = 1, customY = 1;
    // The crop frame in bitmap pixels.
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        resetFrame();
    }

    // Custom ratio x:y (width:height).
    public void setCustomRatio(int x, int y) {
        customX = x;
        customY = y;
        setCropMode(CropMode.CUSTOM);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void rotateImage(RotateDegrees rotation) {
        if (bitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(rotation == RotateDegrees.ROTATE_90D ? 90 : -90);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    // Crops the image to the frame, keeps the result for getCroppedBitmap(), then calls cropCallback.onSuccess().
    // Saving is not done: saveUri and saveCallback are ignored (callers pass null).
    public void startCrop(Uri saveUri, CropCallback cropCallback, Object saveCallback) {
        // Runs synchronously, before this method returns, while the library crops on a background
        // thread and calls back later.
        cropped = null;
        if (bitmap != null && frame.width() >= 1 && frame.height() >= 1) {
            int left = Math.round(frame.left), top = Math.round(frame.top);
            int w = Math.min(Math.round(frame.width()), bitmap.getWidth() - left);
            int hgt = Math.min(Math.round(frame.height()), bitmap.getHeight() - top);
            cropped = Bitmap.createBitmap(bitmap, left, top, w, hgt);
        }
        if (cropCallback != null) {
            cropCallback.onSuccess();
        }
    }

    // The result of the last crop (null before any crop or without an image).
    public Bitmap getCroppedBitmap() {
        return cropped;
    }

    // Loads the image at uri into the view (the current image stays if it cannot be read), then calls loadCallback.onSuccess().
    public void startLoad(Uri uri, LoadCallback loadCallback) {
        // Decodes on the caller's thread, and onSuccess runs even when the Uri cannot be read,
        // while the library loads in the background and reports such a failure through onError.
        if (uri != null) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                Bitmap loaded = BitmapFactory.decodeStream(in);
                if (loaded != null) {
                    setImageBitmap(loaded);
                }
            } catch (Exception e) {
                Log.w("CropImageView", "cannot load " + uri, e);
            }
        }
        if (loadCallback != null) {
            loadCallback.onSuccess();
        }
    }

    /**
     * The frame is only set here, centred, and never moved or resized by touch, unlike the
     * library's draggable frame.
     */
    private void resetFrame() {
        if (bitmap == null) {
            frame.setEmpty();
        } else {
            float w = bitmap.getWidth(), hgt = bitmap.getHeight();
            float rx = ratioX(), ry = ratioY();
            float fw = w, fh = hgt;
            if (rx > 0 && ry > 0) {
                if (w * ry > hgt * rx) {
                    fw = hgt * rx / ry;
                } else {
                    fh = w * ry / rx;
                }
            }
            frame.set((w - fw) / 2, (hgt - fh) / 2, (w + fw) / 2, (hgt + fh) / 2);
        }
        invalidate();
    }

    // Ratio width part; 0 = free (whole image).
    private float ratioX() {
        switch (mode) {
            case SQUARE: return 1;
            case RATIO_3_4: return 3;
            case RATIO_4_3: return 4;
            case RATIO_9_16: return 9;
            case RATIO_16_9: return 16;
            case CUSTOM: return customX;
            default: return 0;
        }
    }

    private float ratioY() {
        switch (mode) {
            case SQUARE: return 1;
            case RATIO_3_4: return 4;
            case RATIO_4_3: return 3;
            case RATIO_9_16: return 16;
            case RATIO_16_9: return 9;
            case CUSTOM: return customY;
            default: return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (bitmap == null || d == null || frame.isEmpty()) {
            return;
        }
        // Bitmap pixels -> drawable units -> view coordinates.
        RectF r = new RectF(frame);
        Matrix m = new Matrix();
        m.setScale((float) d.getIntrinsicWidth() / bitmap.getWidth(), (float) d.getIntrinsicHeight() / bitmap.getHeight());
        m.postConcat(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        m.mapRect(r);
        canvas.drawRect(r, framePaint);
    }
}
