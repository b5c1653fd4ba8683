/*
 * Focusable image view for a draggable marker that forwards drawing, focus, D-pad keys and touch
 * gestures to one MarkerListener, which does the actual moving. Key presses build up a repeat
 * count that enlarges the step while a key is held, and any key release resets it. Touch positions
 * are reported as raw screen X, so the listener gets coordinates that do not depend on where this
 * view sits.
 */
package com.valridor.ringtonemaker.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class MarkerView extends ImageView {
    public MarkerListener listener = null;
    public int keyRepeatCount = 0;

    public MarkerView(Context context, AttributeSet aset) {
        super(context, aset);
        // Focusable so D-pad keys reach onKeyDown.
        setFocusable(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null) {
            // Runs after the image itself is drawn, so the listener hears about every redraw.
            listener.onMarkerDraw();
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus is reported; losing focus goes straight to the superclass.
        if (gainFocus && listener != null) {
            listener.onFocusGained(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyRepeatCount++;
        // Integer division makes the factor rise slowly: a count of 1 gives sqrt(1) = 1, 6 gives
        // sqrt(4) = 2, and 16 gives sqrt(9) = 3.
        int speedupFactor = (int) Math.sqrt(1 + keyRepeatCount / 2);
        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onKeyMoveLeft(this, speedupFactor);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onKeyMoveRight(this, speedupFactor);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                listener.onMarkerClicked(this);
                return true;
            }
        }
        // Other keys, or any key when no listener is set, fall back to ImageView handling, though
        // the count has still grown.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key release resets the speedup, whichever key it was.
        keyRepeatCount = 0;
        if (listener != null) {
            listener.onKeyReleased();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                // Takes focus first so later D-pad keys act on this marker.
                listener.onMarkerPressed(this, event.getRawX());
                break;

            case MotionEvent.ACTION_UP:
                listener.onMarkerReleased(this);
                break;

            case MotionEvent.ACTION_MOVE:
                listener.onMarkerDragged(this, event.getRawX());
                break;
        }

        // Returning true for every action claims the whole gesture, so later MOVE and UP events
        // keep arriving here.
        return true;
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }



    public interface MarkerListener {
        void onMarkerDraw();
        void onMarkerPressed(MarkerView marker, float rawX);
        void onMarkerDragged(MarkerView marker, float f);
        void onMarkerReleased(MarkerView marker);
        void onMarkerClicked(MarkerView marker);
        void onKeyMoveLeft(MarkerView marker, int speedupFactor);
        void onKeyMoveRight(MarkerView marker, int speedupFactor);
        void onKeyReleased();
        void onFocusGained(MarkerView marker);
    }
}
