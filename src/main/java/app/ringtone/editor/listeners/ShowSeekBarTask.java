/*
 * Runnable that marks the start marker ready and makes it fully opaque by setting its alpha to 1.
 */
package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

public class ShowSeekBarTask implements Runnable {
    public final RingtoneEditActivity activity;

    public ShowSeekBarTask(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.startMarkerReady = true;
        activity.startMarker.setAlpha(1.0f);
    }
}
