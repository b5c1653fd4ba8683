package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.R;

public class ErrorReportTask implements Runnable {
    public final LoadThread loader;
    public final Exception error;

    public ErrorReportTask(LoadThread loader1, Exception error1) {
        loader = loader1;
        error = error1;
    }

    /**
     * Carries the real exception from LoadThread, unlike ErrorToastTask, which has none.
     */
    public void run() {
        loader.activity.showError(error, loader.activity.getResources().getText(R.string.record_error));

    }
}
