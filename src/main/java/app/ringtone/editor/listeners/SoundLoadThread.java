/*
 * Loads the activity's source file into a SoundFile on a background thread, reporting progress
 * through the given listener. On success it builds a RingtonePlayer and then either posts
 * ShowFinishedRunnable or, if loading was cancelled with a finish requested, finishes the
 * activity. A null result or a thrown exception dismisses the progress dialog and posts an error
 * runnable to the activity's handler.
 */
package app.ringtone.editor.listeners;

import app.ringtone.editor.audio.SoundFile;

import com.valridor.ringtonemaker.R;
import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

public class SoundLoadThread extends Thread{
    public final RingtoneEditActivity activity;
    public final SoundFile.ProgressListener listener;

    public SoundLoadThread(RingtoneEditActivity activity, SoundFile.ProgressListener listener){
        this.activity = activity;
        this.listener = listener;
    }

    public void run() {
        try {
            activity.soundFile = SoundFile.create(activity.sourceFile.getAbsolutePath(), listener);
            if (activity.soundFile == null) {
                activity.progressDialog.dismiss();
                // A null result is reported as an extension problem. For example, "Song.MP3"
                // splits into [song, mp3] and the message names mp3, while a name with no dot gets
                // the no-extension message.
                String[] components = activity.sourceFile.getName().toLowerCase().split("\\.");
                String err;
                if (components.length < 2) {
                    err = activity.getResources().getString(
                            R.string.no_extension_error);
                } else {
                    err = activity.getResources().getString(
                            R.string.bad_extension_error) +
                            " " +
                            components[components.length - 1];
                }
                activity.handler.post(new ShowErrorMessageRunnable(this, err));
                return;
            }
            activity.player = new RingtonePlayer(activity.soundFile);
            activity.progressDialog.dismiss();
            // loadingKeepGoing is false only after a cancel listener has run. The activity is then
            // finished only if shouldFinish is also set; otherwise nothing further happens.
            if (activity.loadingKeepGoing) {
                activity.handler.post(new ShowFinishedRunnable(this));
            } else if (activity.shouldFinish) {
                activity.finish();
            }
        } catch (final Exception e) {
            activity.progressDialog.dismiss();
            e.printStackTrace();
            // errorMessage must be set before UpdateTitleRunnable runs, because that runnable reads
            // it.
            activity.errorMessage = e.toString();
            activity.runOnUiThread(new UpdateTitleRunnable(this));

            activity.handler.post(new ShowReadErrorRunnable(this, e));
        }
    }
}
