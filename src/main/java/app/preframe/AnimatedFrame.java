/*
 * Describes one frame and computes its on-screen size. getSize fits the frame's width by height
 * aspect to the screen width, then shrinks it to the height left over. Callers fill the fields
 * directly.
 */
package app.preframe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import app.ui.activity.AdActivity;
import app.util.DisplayHelper;

import java.util.ArrayList;

/**
 * A collage style or scrapbook template: its shapes in frame units (width x height), a thumbnail
 * (source, digits = drawable id) and an optional foreground image (imageName, digits = drawable
 * id, else a file in imageDir). cachedBitmap and foreground keep the decoded foreground.
 */
public class AnimatedFrame {
    public String source;
    public boolean selected;
    public Bitmap cachedBitmap;
    public Drawable foreground;
    public String imageName;
    public String imageDir;
    public ArrayList<PathShape> shapes = new ArrayList<>();
    public float width;
    public float height;

    /**
     * The on-screen size: as wide as the screen with the frame's aspect, made smaller when taller
     * than the height left below the bars (heightPixels minus three bar heights minus
     * AdActivity.sharedCounter). Example: a 1000 x 1000 frame on a 1080 x 1920 screen is 1080 x 1080.
     */
    public Point getSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A context that is not an Activity subtracts no bar height.
        int bars = context instanceof Activity ? DisplayHelper.getInstance().getBarHeight((Activity) context) * 3 : 0;
        float maxHeight = metrics.heightPixels - bars - AdActivity.sharedCounter;
        float w = metrics.widthPixels;
        float h = w * height / width;
        // If maxHeight is zero or less, the width fit is kept, so an unknown space never yields a
        // zero size. Example: a 1000 x 2000 frame on a 1080-wide screen with 1600 left gives h =
        // 2160 > 1600, so h becomes 1600 and w 800.
        if (h > maxHeight && maxHeight > 0) {
            h = maxHeight;
            w = h * width / height;
        }
        // Both sizes are truncated toward zero by the int casts.
        return new Point((int) w, (int) h);
    }
}
