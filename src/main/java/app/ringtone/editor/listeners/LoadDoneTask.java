package app.ringtone.editor.listeners;

public class LoadDoneTask implements Runnable {
    public final LoadThread loader;

    public LoadDoneTask(LoadThread loader1) {
        loader = loader1;
    }

    /**
     * Posted through activity.handler only after a successful load with shouldFinish false.
     */
    public void run() {
        loader.activity.onSoundFileLoaded();
    }
}
