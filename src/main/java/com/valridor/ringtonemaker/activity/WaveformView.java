/*
 * Renders a SoundFile's per-frame gains as vertical bars centred on the view's mid height, one
 * sampled frame per pixel column, and turns touches into scrolling. setSoundFile must be called
 * first: it sets maxGain, picks a zoom at which the whole sound fits, and resets the scroll.
 * onDraw, frameToPixel and setOffset all read framesPerPixel and offset, and zoom and setOffset
 * keep those two in step. startFrame, endFrame and playFrame are public fields set from outside
 * and read only by onDraw. Touches go first to the pinch and fling detectors, and only unclaimed
 * ones drive the drag, which then asks controller to redraw.
 */
package com.valridor.ringtonemaker.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.ringtone.editor.audio.SoundFile;
import app.ringtone.editor.listeners.WaveformFlingListener;
import app.ringtone.editor.listeners.WaveformScaleListener;

/**
 * Draws the sound's frame gains, the part between the two markers in its own colour, and the play
 * position. Dragging scrolls it; flings and pinches go to the controller, which scrolls and zooms.
 */
public class WaveformView extends View {
    public RingtoneEditActivity controller;
    public float lastScaleSpan;
    public SoundFile soundFile;
    /**
     * Starts at 1 so the division in onDraw never divides by zero. setSoundFile only ever raises
     * it, so a later sound is scaled against the larger maximum of both sounds.
     */
    public int maxGain = 1;
    /**
     * Frames drawn per pixel, a power of two; offset is the pixel at the left edge at that zoom.
     */
    public int framesPerPixel = 1;
    public int offset;
    public int startFrame;
    public int endFrame;
    /**
     * -1 means there is no play position, and onDraw draws the play line only when this is zero or
     * more.
     */
    public int playFrame = -1;
    /**
     * These hold the x and the offset at ACTION_DOWN, so each move scrolls by the total distance
     * from the touch start rather than adding up per-event deltas.
     */
    public float touchStartX;
    public int touchStartOffset;
    public final Paint selectedPaint = new Paint();
    public final Paint unselectedPaint = new Paint();
    public final Paint playPaint = new Paint();
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(0xFF1565C0);
        unselectedPaint.setColor(0xFF9E9E9E);
        playPaint.setColor(0xFFC62828);
        gestureDetector = new GestureDetector(context, new WaveformFlingListener(this));
        scaleDetector = new ScaleGestureDetector(context, new WaveformScaleListener(this));
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        for (int gain : soundFile.frameGains) {
            maxGain = Math.max(maxGain, gain);
        }
        // Starts zoomed out so far that the whole sound fits.
        framesPerPixel = 1;
        // Doubles until the frame count divided by framesPerPixel fits the width. For example,
        // 5000 frames on a 1080-pixel view go 5000, 2500, 1250, 625, ending at 8 frames per pixel.
        // Before layout getWidth() is 0, so the loop stops at 1.
        while (soundFile.getNumFrames() / framesPerPixel > getWidth() && getWidth() > 0) {
            framesPerPixel *= 2;
        }
        setOffset(0);
    }

    /**
     * The x on screen of a frame.
     */
    public int frameToPixel(int frame) {
        // Integer division floors the result. For example, frame 1000 at 8 frames per pixel with
        // offset 20 gives 125 - 20 = 105.
        return frame / framesPerPixel - offset;
    }

    public int pixelsToFrames(float pixels) {
        return (int) (pixels * framesPerPixel);
    }

    public void setOffset(int newOffset) {
        // maxOffset is the largest offset that still fills the width. When the sound is narrower
        // than the view it is negative, and the clamp below turns it into 0.
        int maxOffset = soundFile == null ? 0 : soundFile.getNumFrames() / framesPerPixel - getWidth();
        offset = Math.max(0, Math.min(newOffset, maxOffset));
    }

    /**
     * Zooms by a factor around the middle of the view.
     */
    public void zoom(int newFramesPerPixel) {
        // middle is the frame under the centre column. For example, offset 100, width 400 and 4
        // frames per pixel give (100 + 200) * 4 = 1200. Zooming to 2 then gives offset 1200 / 2 -
        // 200 = 400, so frame 1200 stays centred unless setOffset clamps it.
        int middle = (offset + getWidth() / 2) * framesPerPixel;
        framesPerPixel = newFramesPerPixel;
        setOffset(middle / framesPerPixel - getWidth() / 2);
    }

    public void zoomIn() {
        if (framesPerPixel > 1) {
            zoom(framesPerPixel / 2);
        }
    }

    public void zoomOut() {
        // Stops doubling once the whole sound fits, which is the same zoom setSoundFile starts
        // from.
        if (soundFile != null && soundFile.getNumFrames() / framesPerPixel > getWidth()) {
            zoom(framesPerPixel * 2);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null) {
            return;
        }
        int middle = getHeight() / 2;
        for (int x = 0; x < getWidth(); x++) {
            // Each column samples only the first frame of its group of framesPerPixel frames, so
            // the frames in between are skipped, not averaged.
            int frame = (x + offset) * framesPerPixel;
            // Once the columns pass the last frame, the rest of the view stays blank.
            if (frame >= soundFile.frameGains.length) {
                break;
            }
            // A gain equal to maxGain spans the full height. The +1 below keeps a zero gain
            // visible as a one-pixel mark.
            int height = soundFile.frameGains[frame] * middle / maxGain;
            // The selection is half-open: startFrame is drawn as selected and endFrame is not.
            Paint paint = frame >= startFrame && frame < endFrame ? selectedPaint : unselectedPaint;
            canvas.drawLine(x, middle - height, x, middle + height + 1, paint);
        }
        if (playFrame >= 0) {
            // When the play position is scrolled out of view, its x falls outside the canvas.
            canvas.drawLine(frameToPixel(playFrame), 0, frameToPixel(playFrame), getHeight(), playPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event so it can track pointers. Events the fling detector
        // claims, or that arrive during a pinch, skip the drag logic.
        scaleDetector.onTouchEvent(event);
        if (gestureDetector.onTouchEvent(event) || scaleDetector.isInProgress()) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = event.getX();
            touchStartOffset = offset;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moving the finger left raises the offset and shows later frames, and setOffset
            // clamps the result to the sound.
            setOffset(touchStartOffset + (int) (touchStartX - event.getX()));
            controller.updateDisplay();
        }
        return true;
    }
}
