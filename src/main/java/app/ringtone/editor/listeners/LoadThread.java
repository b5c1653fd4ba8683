/*
 * Background thread that builds the editor's sound file and player, then reports back to the
 * editor activity. The loading dialog is dismissed on every path. Success, a null result and an
 * exception each hand their UI work to a different Runnable, posted through the activity's handler
 * or runOnUiThread.
 */
package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

import app.ringtone.editor.audio.SoundFile;

public class LoadThread extends Thread {
    public final RingtoneEditActivity activity;
    public final SoundFile.ProgressListener progressListener;

    public LoadThread(RingtoneEditActivity activity, SoundFile.ProgressListener progressListener) {
        this.activity = activity;
        this.progressListener = progressListener;
    }

    public void run() {
        try {
            activity.soundFile = SoundFile.create(progressListener);

            // A null result means nothing was loaded; the player is not built and only the error
            // task runs.
            if (activity.soundFile == null) {
                activity.loadingDialog.dismiss();

                activity.handler.post(new ErrorToastTask(this));
                return;
            }
            activity.player = new RingtonePlayer(activity.soundFile);
            activity.loadingDialog.dismiss();
            // With shouldFinish set, the activity closes instead of showing the editor.
            if (activity.shouldFinish) {
                activity.finish();
            } else {
                activity.handler.post(new LoadDoneTask(this));
            }
        } catch (final Exception e) {
            activity.loadingDialog.dismiss();
            e.printStackTrace();
            activity.errorMessage = e.toString();
            // errorMessage must be set before the updater is queued, because the updater reads the
            // field when it runs.
            activity.runOnUiThread(new ErrorTextUpdater(this));

            activity.handler.post(new ErrorReportTask(this, e));
        }
    }
}
