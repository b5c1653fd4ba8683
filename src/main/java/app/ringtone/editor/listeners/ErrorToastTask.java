/*
 * Runnable posted when loading returns no sound file; shows the record_error text with a fresh
 * exception that carries no message.
 */
package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.R;

public class ErrorToastTask implements Runnable {
    public final LoadThread loader;

    public ErrorToastTask(LoadThread loader) {
        this.loader = loader;
    }

    public void run() {
        loader.activity.showError(new Exception(), loader.activity.getResources().getText(R.string.record_error));
    }
}
