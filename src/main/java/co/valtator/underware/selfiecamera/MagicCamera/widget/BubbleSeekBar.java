/*
 * Adapts SeekBar's change callbacks to the widget's own listener type, so callers depend only on
 * OnBubbleSeekBarChangeListener.
 */
package co.valtator.underware.selfiecamera.MagicCamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The slider for beauty level and timer. Its changes reach an OnBubbleSeekBarChangeListener; the
 * range is the SeekBar's (0 to 100 unless set).
 */
public class BubbleSeekBar extends SeekBar {

    public interface OnBubbleSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public BubbleSeekBar(Context context) {
        super(context);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBubbleSeekBarChangeListener(final OnBubbleSeekBarChangeListener listener) {
        // The three calls are forwarded unchanged, and null clears the SeekBar's listener. This
        // uses the SeekBar's single listener slot, so it replaces any listener set directly with
        // setOnSeekBarChangeListener, and a later direct set replaces this one. fromUser is true
        // for drags and false for progress set in code.
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }
}
