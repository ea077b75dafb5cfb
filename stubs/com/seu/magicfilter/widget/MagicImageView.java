// Stand-in for MagicFilter's MagicImageView (a GPU renderer): shows the bitmap it is given and hands a copy back;
// filters are recorded elsewhere, not rendered.
package com.seu.magicfilter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import camera.callback.ItemClickCallback;

public class MagicImageView extends ImageView {
    private Bitmap bitmap;

    public MagicImageView(Context context) {
        super(context);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    // Frees the bitmap: the view forgets it (it is not recycled, callers may still hold it).
    public void freeBitmap() {
        bitmap = null;
        super.setImageBitmap(null);
    }

    // Hands a copy of the shown bitmap (null if none) to the callback.
    public void getFilteredBitmap(ItemClickCallback callback) {
        Bitmap copy = null;
        if (bitmap != null) {
            Bitmap.Config config = bitmap.getConfig();
            copy = bitmap.copy(config != null ? config : Bitmap.Config.ARGB_8888, true);
        }
        callback.onItemClick(copy);
    }
}
