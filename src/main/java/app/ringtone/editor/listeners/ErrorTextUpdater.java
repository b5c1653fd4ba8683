/*
 * Runnable that copies the activity's errorMessage into errorText on the UI thread after a load
 * failure.
 */
package app.ringtone.editor.listeners;

public class ErrorTextUpdater implements Runnable {
    public final LoadThread loader;

    public ErrorTextUpdater(LoadThread loader) {
        this.loader = loader;
    }

    public void run() {
        loader.activity.errorText.setText(loader.activity.errorMessage);
    }
}
