/*
 * Gesture listener that passes the horizontal fling velocity to the waveform's controller and
 * claims the event; the vertical velocity is ignored.
 */
package app.ringtone.editor.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.valridor.ringtonemaker.activity.WaveformView;

public class WaveformFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final WaveformView view;

    public WaveformFlingListener(WaveformView view) {
        this.view = view;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        view.controller.fling(vx);
        return true;
    }
}
