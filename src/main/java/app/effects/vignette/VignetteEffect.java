package app.effects.vignette;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import co.valtator.underware.selfiecamera.R;
import app.photo.editor.effects.ImageEffect;

public class VignetteEffect implements ImageEffect {

  public Context context;
  public int alpha = 0;

  public VignetteEffect(Context context , int alpha) {
    this.context = context;
    this.alpha = alpha;
  }

  public Bitmap applyVignette(Bitmap bitmapSourceImage){
    Bitmap bitmapOvelyImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.vignette);
    // Stretch the overlay to the source's exact size so its dark edges line up with the image
    // borders; the overlay's aspect ratio is not kept.
    bitmapOvelyImage = Bitmap.createScaledBitmap( bitmapOvelyImage, bitmapSourceImage.getWidth(), bitmapSourceImage.getHeight(), true);
    // A mutable copy, since a Canvas refuses an immutable source such as a decoded file.
    Bitmap result = bitmapSourceImage.copy(Bitmap.Config.ARGB_8888, true);

   // create alpha Paint for the vignette overlay
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    // Expects 0 to 255: 0 leaves the photo unchanged, 255 draws the vignette at full strength.
    paint.setAlpha(this.alpha);

    // Draw vignette overlay with alpha onto the result image
    Canvas canvas = new Canvas(result);
    canvas.drawBitmap(bitmapOvelyImage, 0, 0, paint);

    return result;
  }

}
