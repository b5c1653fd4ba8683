/*
 * Runnable that shows a save error with the message chosen by SaveThread; the exception may be
 * null, as in the no-space case.
 */
package app.ringtone.editor.listeners;

public class ShowErrorTask implements Runnable {
    public final SaveThread saver;
    public final Exception error;
    public final CharSequence message;

    public ShowErrorTask(SaveThread saver, Exception error, CharSequence message) {
        this.saver = saver;
        this.error = error;
        this.message = message;
    }

    public void run() {
        saver.activity.showError(error, message);
    }
}
