// Stand-in for the photo-filter library's ImageProcessor: brightness, contrast, saturation and colour overlay in Java.
// Each returns a new mutable ARGB_8888 bitmap, keeps alpha, clamps channels to 0..255 and leaves the input untouched.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class ImageProcessor {
    // Brightness: adds value to each of R, G and B.
    public static Bitmap doBrightness(int value, Bitmap src) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = argb(c >>> 24, ((c >> 16) & 0xff) + value, ((c >> 8) & 0xff) + value, (c & 0xff) + value);
        }
        return result(src, px);
    }

    // Contrast: scales each channel's distance from 128 by factor (1 = unchanged).
    public static Bitmap doContrast(float factor, Bitmap src) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = argb(c >>> 24, contrast((c >> 16) & 0xff, factor), contrast((c >> 8) & 0xff, factor),
                    contrast(c & 0xff, factor));
        }
        return result(src, px);
    }

    // Saturation: moves each channel away from the pixel's luminance grey by factor (0 = grey, 1 = unchanged).
    public static Bitmap doSaturation(Bitmap src, float factor) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            px[i] = argb(c >>> 24, Math.round(grey + (r - grey) * factor), Math.round(grey + (g - grey) * factor),
                    Math.round(grey + (b - grey) * factor));
        }
        return result(src, px);
    }

    // Colour overlay: adds depth * red, depth * green, depth * blue to the R, G and B channels.
    public static Bitmap doColorOverlay(int depth, float red, float green, float blue, Bitmap src) {
        int dr = Math.round(depth * red), dg = Math.round(depth * green), db = Math.round(depth * blue);
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = argb(c >>> 24, ((c >> 16) & 0xff) + dr, ((c >> 8) & 0xff) + dg, (c & 0xff) + db);
        }
        return result(src, px);
    }

    private static int contrast(int v, float factor) {
        return Math.round((v - 128) * factor + 128);
    }

    private static int[] pixels(Bitmap src) {
        int[] px = new int[src.getWidth() * src.getHeight()];
        src.getPixels(px, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return px;
    }

    /**
     * Always a new bitmap, while the library's processors write the result back into the input
     * bitmap, which must then be mutable, and return that same bitmap; code using this stub sees
     * the input unchanged.
     */
    private static Bitmap result(Bitmap src, int[] px) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return out;
    }

    private static int argb(int a, int r, int g, int b) {
        return (a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
