/*
 * Runnable that copies the activity's errorMessage into errorText on the UI thread after a failed
 * WAV write.
 */
package app.ringtone.editor.listeners;

public class UpdateErrorTextTask implements Runnable {
    public final SaveThread saver;

    public UpdateErrorTextTask(SaveThread saver) {
        this.saver = saver;
    }

    public void run() {
        saver.activity.errorText.setText(saver.activity.errorMessage);
    }
}
