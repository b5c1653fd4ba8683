/*
 * Pinch handler that turns changes in the horizontal finger span into stepwise zoom. onScaleBegin
 * records the starting span, and onScale zooms once each time the span moves more than 40 pixels
 * from the last recorded value, then records the new span as the reference.
 */
package app.ringtone.editor.listeners;

import android.util.Log;
import android.view.ScaleGestureDetector;

import com.valridor.ringtonemaker.activity.WaveformView;

public class WaveformScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final WaveformView view;

    public WaveformScaleListener(WaveformView view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector d) {
        Log.v("Ringdroid", "ScaleBegin " + d.getCurrentSpanX());
        view.lastScaleSpan = Math.abs(d.getCurrentSpanX());
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector d) {
        float scale = Math.abs(d.getCurrentSpanX());
        Log.v("Ringdroid", "Scale " + (scale - view.lastScaleSpan));

        // E.g. from a span of 200, reaching 245 zooms in once and sets the reference to 245;
        // falling to 200 then zooms out. At most one zoom happens per callback, however far the
        // span jumps.
        if (scale - view.lastScaleSpan > 40) {
            view.controller.zoomIn();
            view.lastScaleSpan = scale;
        }

        if (scale - view.lastScaleSpan < -40) {
            view.controller.zoomOut();
            view.lastScaleSpan = scale;
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector d) {
        Log.v("Ringdroid", "ScaleEnd " + d.getCurrentSpanX());
    }
}
