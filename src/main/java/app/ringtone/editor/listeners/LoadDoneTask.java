package app.ringtone.editor.listeners;

public class LoadDoneTask implements Runnable {
    public final LoadThread loader;

    public LoadDoneTask(LoadThread loader1) {
        loader = loader1;
    }

    /**
     * Posted through activity.handler only after a successful load with finishOnLoad false.
     */
    public void run() {
        loader.activity.onLoadDone();
    }
}
