// Stand-in for the camera library's controller (a device): records the settings; a photo is a plain grey frame.
package lib.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import camera.filter.FilterType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lib.camera.core.task.PhotoSaver;

public class CameraController {
    public static CameraController instance;

    public boolean frontCamera;
    public FilterType filter = FilterType.NONE;
    public int beautyLevel;

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setFilter(FilterType type) {
        filter = type;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void startRecording() {
    }

    public void stopRecording() {
    }

    // Writes a 480x640 grey frame as JPEG at path, then calls back on the main thread (only if written).
    public void savePhoto(final String path, final PhotoSaver.ImageSelectionCallback callback) {
        Bitmap frame = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.w("CameraController", "cannot write " + path, e);
            return;
        } finally {
            frame.recycle();
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onImageSelected(path);
                }
            });
        }
    }
}
