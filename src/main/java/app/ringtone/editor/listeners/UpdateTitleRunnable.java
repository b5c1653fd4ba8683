package app.ringtone.editor.listeners;

public class UpdateTitleRunnable implements Runnable {
    public final SoundLoadThread loader;

    public UpdateTitleRunnable(SoundLoadThread loader) {
        this.loader = loader;
    }

    /**
     * Shows errorMessage, which the loader sets to the error text before posting this.
     */
    public void run() {
        loader.activity.errorText.setText(loader.activity.errorMessage);
    }
}
