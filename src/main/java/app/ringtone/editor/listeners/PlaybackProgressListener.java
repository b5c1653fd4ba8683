/*
 * Progress listener that stores the latest fraction in the activity and queues a label refresh on
 * the UI thread; it returns the activity's shouldContinue flag, so a dialog can make later reports
 * answer false.
 */
package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

import app.ringtone.editor.audio.SoundFile;

public class PlaybackProgressListener implements SoundFile.ProgressListener {
    public final RingtoneEditActivity activity;

    public PlaybackProgressListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    public boolean onProgress(double fractionComplete) {
        long now = activity.getTimeMillis();
        // Refreshes are throttled: with lastUpdateTime at 100, a report at 103 is skipped (3 is
        // not over 5) and one at 107 refreshes and becomes the new reference.
        if (now - activity.lastUpdateTime > 5) {
            activity.currentTime = fractionComplete;
            activity.runOnUiThread(new TimeLabelUpdater(this));
            activity.lastUpdateTime = now;
        }
        return activity.shouldContinue;
    }
}
