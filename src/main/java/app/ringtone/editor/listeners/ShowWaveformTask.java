/*
 * Runnable that flags the end marker as ready and makes it fully opaque by setting its alpha to 1.
 */
package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

public class ShowWaveformTask implements Runnable {
    public final RingtoneEditActivity activity;

    public ShowWaveformTask(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.endMarkerReady = true;
        activity.endMarker.setAlpha(1.0f);
    }
}
