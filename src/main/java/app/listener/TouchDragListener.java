/*
 * Keeps the offset between the finger and the view's translation taken at the down event. On each
 * move it sets the translation to the raw position minus that offset, then calls the optional
 * DragCallback. Raw screen coordinates are used, so moving the view does not shift the reading.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with the finger by changing its translation, and reports every move.
 */
public class TouchDragListener implements View.OnTouchListener {

    public DragCallback dragCallback;
    private float offsetX;
    private float offsetY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The finger's offset from the view's current translation is kept during the drag.
                offsetX = event.getRawX() - view.getTranslationX();
                offsetY = event.getRawY() - view.getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at raw x 300 with translation 100 gives an offset of 200; moving
                // to raw x 350 sets the translation to 150.
                view.setTranslationX(event.getRawX() - offsetX);
                view.setTranslationY(event.getRawY() - offsetY);
                if (dragCallback != null) {
                    dragCallback.onDrag(this);
                }
                break;
            default:
                break;
        }
        // Every event is consumed, which is what makes the view receive the moves that follow a
        // down.
        return true;
    }

    public interface DragCallback {
        void onDrag(TouchDragListener l);
    }
}
