// Stand-in for MagicFilter's MagicCameraView (camera preview renderer): a GLSurfaceView that draws nothing.
// No renderer is set, so no GL thread starts; the surface callbacks that would use one are no-ops.
package com.seu.magicfilter.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class MagicCameraView extends GLSurfaceView {
    public MagicCameraView(Context context) {
        super(context);
    }

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        // Runs the callback at once, whereas GLSurfaceView holds it until its render thread has
        // drawn a frame.
        finishDrawing.run();
    }
}
