// Stand-in for Glide's request builder: placeholder first, then the resource or file decoded (downsampled) into the view.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class GenericRequestBuilder {
    // Placeholder resource id; 0 = none.
    public int placeholderId;
    private final Context context;
    private final Integer resId;
    private final String path;
    private int width, height;

    GenericRequestBuilder(Context context, Integer resId, String path) {
        this.context = context;
        this.resId = resId;
        this.path = path;
    }

    // Decode at about this size instead of the view's size.
    public GenericRequestBuilder override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Decodes synchronously on the caller's thread, while Glide decodes in the background and
     * delivers the result on the main thread.
     */
    public void into(ImageView view) {
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        // A view that is not laid out yet gives 0 here and so a full-size decode, while Glide
        // waits for the view's size first.
        int w = width > 0 ? width : view.getWidth();
        int h = height > 0 ? height : view.getHeight();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        decode(opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            // Not a bitmap resource (e.g. an xml drawable): let the view inflate it. A missing file keeps the placeholder.
            if (resId != null) {
                view.setImageResource(resId);
            }
            return;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        if (w > 0 && h > 0) {
            // Largest power of two that keeps the image at least the target size.
            while (opts.outWidth / (opts.inSampleSize * 2) >= w && opts.outHeight / (opts.inSampleSize * 2) >= h) {
                opts.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = decode(opts);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    private Bitmap decode(BitmapFactory.Options opts) {
        if (resId != null) {
            return BitmapFactory.decodeResource(context.getResources(), resId, opts);
        }
        return path == null ? null : BitmapFactory.decodeFile(path, opts);
    }
}
