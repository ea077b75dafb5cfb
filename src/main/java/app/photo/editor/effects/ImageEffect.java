/*
 * A single operation that takes a bitmap and returns the vignetted result.
 */
package app.photo.editor.effects;

import android.graphics.Bitmap;

public interface ImageEffect {
    Bitmap applyVignette(Bitmap bitmap);
}
