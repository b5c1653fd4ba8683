/*
 * Mirrors decoding progress from SoundFile onto the activity's progress dialog. It returns the
 * activity's loadingKeepGoing flag, which the cancel listeners clear.
 */
package app.ringtone.editor.listeners;

import app.ringtone.editor.audio.SoundFile;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

public class SoundFileProgressListener implements SoundFile.ProgressListener {
    public final RingtoneEditActivity activity;

    public SoundFileProgressListener(RingtoneEditActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onProgress(double fractionComplete) {
        long now = activity.getTimeMillis();
        // Dialog updates are limited to one every 100 ms. For example, a fraction of 0.25 with a
        // dialog maximum of 100 sets the progress to 25.
        if (now - activity.loadingLastUpdateTime > 100) {
            activity.progressDialog.setProgress(
                    (int)(activity.progressDialog.getMax() * fractionComplete));
            activity.loadingLastUpdateTime = now;
        }
        return activity.loadingKeepGoing;
    }
}
