/*
 * SoundLoadThread posts this to show a plain error message. A fresh Exception without any detail
 * is passed to showError alongside the message.
 */
package app.ringtone.editor.listeners;

public class ShowErrorMessageRunnable implements Runnable {
    public final SoundLoadThread loader;
    public final String message;

    public ShowErrorMessageRunnable(SoundLoadThread loader, String message) {
        this.loader = loader;
        this.message = message;
    }

    public void run() {
        loader.activity.showError(
                new Exception(),
                message);
    }
}
