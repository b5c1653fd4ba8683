package app.ringtone.editor.listeners;

public class ErrorTextTask implements Runnable {
    public final SaveThread saver;

    public ErrorTextTask(SaveThread saver1) {
        saver = saver1;
    }

    /**
     * Used after the verification load fails; shows the errorMessage set just before.
     */
    public void run() {
        saver.activity.errorText.setText(saver.activity.errorMessage);
    }
}
