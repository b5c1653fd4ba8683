/*
 * Runnable that shows the write_error message with the exception from a failed read-back of the
 * saved file.
 */
package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.R;

public class WriteErrorTask implements Runnable {
    public final SaveThread saver;
    public final Exception error;

    public WriteErrorTask(SaveThread saver, Exception error) {
        this.saver = saver;
        this.error = error;
    }

    public void run() {
        saver.activity.showError(error, saver.activity.getResources().getText(R.string.write_error));
    }
}
