/*
 * Runnable for the UI handler that shows a load failure through the loader's activity, pairing the
 * caught exception with the record_error string.
 */
package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.R;

public class ErrorReportTask implements Runnable {
    public final LoadThread loader;
    public final Exception error;

    public ErrorReportTask(LoadThread loader, Exception error) {
        this.loader = loader;
        this.error = error;
    }

    public void run() {
        loader.activity.showError(error, loader.activity.getResources().getText(R.string.record_error));

    }
}
