/*
 * A mutable cell record. The copy constructor copies the data fields but leaves imageView and
 * loadTask null, so a copy is tied to neither the source's view nor its pending load. The bitmap
 * and mask are shared references, not copies.
 */
package app.preframe;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * One photo cell of a frame (x, y, width and height in frame units) or the image being edited
 * (pixelWidth and pixelHeight are its decode bound). The bitmap is the image handed between
 * screens; edited marks it as a confirmed edit result.
 */
public class PathShape {
    public Bitmap bitmap;
    public String imagePath;
    /**
     * The fields are boxed Floats, so the no-argument constructor leaves them null.
     */
    public Float x;
    public Float y;
    public Float width;
    public Float height;
    public int pixelWidth;
    public int pixelHeight;
    public boolean edited;
    public ImageView imageView;
    public boolean blurred;
    public Object mask;
    public AsyncTask loadTask;

    public PathShape() {
    }

    public PathShape(PathShape src) {
        bitmap = src.bitmap;
        imagePath = src.imagePath;
        x = src.x;
        y = src.y;
        width = src.width;
        height = src.height;
        pixelWidth = src.pixelWidth;
        pixelHeight = src.pixelHeight;
        edited = src.edited;
        blurred = src.blurred;
        mask = src.mask;
    }

    /**
     * The float arguments are auto-boxed into the Float fields.
     */
    public PathShape(float x, float y, float width, float height, boolean blurred, Object mask) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.blurred = blurred;
        this.mask = mask;
    }
}
