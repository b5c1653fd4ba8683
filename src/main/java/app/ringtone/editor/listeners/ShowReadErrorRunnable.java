/*
 * SoundLoadThread posts this when loading throws. It shows the caught exception through showError,
 * with the read_error string resource as the message.
 */
package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.R;

public class ShowReadErrorRunnable implements Runnable {
    public final SoundLoadThread loader;
    public final Exception error;

    public ShowReadErrorRunnable(SoundLoadThread loader, Exception error) {
        this.loader = loader;
        this.error = error;
    }

    public void run() {
        loader.activity.showError(
                error,
                loader.activity.getResources().getText(R.string.read_error));
    }
}
