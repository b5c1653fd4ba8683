/*
 * Runnable that writes the activity's currentTime into timeText as minutes and seconds.
 */
package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

public class TimeLabelUpdater implements Runnable {
    public final PlaybackProgressListener listener;

    public TimeLabelUpdater(PlaybackProgressListener listener) {
        this.listener = listener;
    }

    public void run() {
        RingtoneEditActivity activity = listener.activity;
        double time = activity.currentTime;
        int m = (int) (time / 60);
        double s = time - ((double) m * 60);
        // E.g. 125.456 gives m = 2 and s = 5.456, shown as "2:05.46"; seconds are zero-padded to
        // five characters.
        activity.timeText.setText(String.format("%d:%05.2f", m, (float) s));
    }
}
