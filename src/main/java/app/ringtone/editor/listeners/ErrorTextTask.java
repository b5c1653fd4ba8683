/*
 * Runnable that copies the activity's errorMessage into errorText on the UI thread after a failed
 * read-back of a save.
 */
package app.ringtone.editor.listeners;

public class ErrorTextTask implements Runnable {
    public final SaveThread saver;

    public ErrorTextTask(SaveThread saver) {
        this.saver = saver;
    }

    public void run() {
        saver.activity.errorText.setText(saver.activity.errorMessage);
    }
}
