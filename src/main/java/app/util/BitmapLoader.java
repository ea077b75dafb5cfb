/*
 * Groups the app's image file work behind one lazily created shared instance. Decoding shrinks
 * files to a requested box by subsampling first and scaling afterwards, and the async variant runs
 * that decode on a pool thread. Captured or edited bitmaps are written as JPEGs to a public
 * pictures folder under names that clash with no existing file. They are then registered with the
 * media store so other apps can find them, and deleting removes both the row and the file. Apart
 * from the singleton, the class holds no state.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes, captures, saves and deletes the app's images. Saved works go to one "My works" folder.
 */
public class BitmapLoader {
    public static BitmapLoader instance;

    /**
     * The instance is created on first use, and every caller shares it afterwards.
     */
    public static BitmapLoader getInstance() {
        if (instance == null)
            instance = new BitmapLoader();
        return instance;
    }

    /**
     * Decodes the file so that it fits maxWidth x maxHeight, keeping its aspect (a box of 0 or
     * less means no limit). Null only for a missing path or a file that is not an image.
     * Example: a 4000 x 3000 photo into 1500 x 1500 is decoded with inSampleSize 2 at 2000 x 1500
     * and then scaled to 1500 x 1125.
     */
    public Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // An unreadable or non-image file leaves the bounds non-positive.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        boolean bounded = maxWidth > 0 && maxHeight > 0;
        if (bounded) {
            float fit = Math.min((float) maxWidth / options.outWidth, (float) maxHeight / options.outHeight);
            int sample = 1;
            // Doubles the sample while one more halving would still leave both sides at or above
            // their targets, so the decode never comes out smaller than the fitted size; integer
            // division rounds each halving down. For 1000 x 1000 into 300 x 300 the target is 300:
            // 500 passes and 250 does not, so the sample stays 2 and the 500 x 500 decode is
            // scaled afterwards.
            while (options.outWidth / (sample * 2) >= options.outWidth * fit
                    && options.outHeight / (sample * 2) >= options.outHeight * fit) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A failed decode, an unbounded call or a result already inside the box is returned as
        // decoded.
        if (bitmap == null || !bounded || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }
        Bitmap scaled = scaleBitmap(bitmap, maxWidth, maxHeight);
        // The full-size decode is recycled only when scaling produced a new bitmap, since
        // otherwise it is the one being returned.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Scales up or down to fit width x height, keeping the aspect. Returns src itself when the
     * size would not change.
     */
    public Bitmap scaleBitmap(Bitmap src, int width, int height) {
        float fit = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
        // Each side is kept at least 1 px. For example, 1000 x 2 into 100 x 100 gives fit 0.1, and
        // the height of 0.2 rounds to 0 and becomes 1.
        int w = Math.max(1, Math.round(src.getWidth() * fit));
        int h = Math.max(1, Math.round(src.getHeight() * fit));
        if (w == src.getWidth() && h == src.getHeight()) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, w, h, true);
    }

    /**
     * Decodes in the background and hands the bitmap, or null, to cb on the main thread. A
     * cancelled task calls nothing.
     */
    public AsyncTask<?, ?, ?> loadBitmapAsync(final BackgroundSelectListener cb, final String path, final int width, final int height) {
        // The pool executor lets several decodes run at once instead of queuing behind other
        // AsyncTasks; onPostExecute then runs on the main thread, so cb may update views directly.
        return new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return loadBitmap(path, width, height);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                cb.onSelected(bitmap);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Draws the view into a new bitmap of its size; null while it has no size.
     */
    public Bitmap captureView(View view) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        // view.draw paints the view and its children, background included, at the view's current
        // size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap into getDirectory() as a JPEG at quality 100, under a fresh
     * "IMG_<millis>.jpg" name (every caller passes a null name). Returns the absolute path, or null
     * when nothing was saved.
     */
    public String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = freshFile(getDirectory(), "IMG_");
        boolean written = false;
        // The stream is closed before the written flag is checked, so a failed file can then be
        // deleted.
        try (FileOutputStream out = new FileOutputStream(file)) {
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed compress or an I/O error removes the partial file instead of leaving it in the
        // folder.
        if (!written) {
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Adds the saved file to the media store so galleries and share targets see it, and returns
     * its row's Uri. A null path is ignored, and so is a missing media store (both give null).
     */
    public Uri scanFile(Context context, String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // DATE_ADDED is in seconds, hence the division of the millisecond clock.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.TITLE, name);
        try {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Nothing is cached by path, so there is nothing to forget.
     */
    public void removeFile(String path) {
    }

    /**
     * Deletes the file and its media store row.
     */
    public void deleteFile(ContentResolver resolver, File file) {
        try {
            // The row is found by its DATA path, and the file is deleted afterwards whatever the
            // delete query did.
            resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?",
                    new String[]{file.getAbsolutePath()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        file.delete();
    }

    /**
     * The "My works" folder; it may not exist yet.
     */
    public File getDirectory() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyWorks");
    }

    /**
     * A fresh path for a camera capture in DCIM, whose folder is created.
     */
    public String getPath() {
        return freshFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "CAM_").getAbsolutePath();
    }

    /**
     * A JPEG name in dir (created) that no file has yet: prefix, the time, and "_1", "_2"... on a
     * clash.
     */
    private static File freshFile(File dir, String prefix) {
        dir.mkdirs();
        String stem = prefix + System.currentTimeMillis();
        File file = new File(dir, stem + ".jpg");
        // After a clash with "IMG_123.jpg", the loop tries "IMG_123_1.jpg", then "IMG_123_2.jpg",
        // until a name is free.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, stem + "_" + i + ".jpg");
        }
        return file;
    }
}
