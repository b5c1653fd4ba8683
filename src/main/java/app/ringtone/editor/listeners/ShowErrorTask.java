package app.ringtone.editor.listeners;

public class ShowErrorTask implements Runnable {
    public final SaveThread saver;
    public final Exception error;
    public final CharSequence message;

    public ShowErrorTask(SaveThread saver1, Exception error1, CharSequence message) {
        saver = saver1;
        error = error1;
        this.message = message;
    }

    /**
     * error is null in the out-of-space case, where only the message is shown.
     */
    public void run() {
        saver.activity.showError(error, message);
    }
}
