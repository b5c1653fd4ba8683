package app.ringtone.editor.listeners;

public class LoadDoneTask implements Runnable {
    public final LoadThread loader;

    public LoadDoneTask(LoadThread loader) {
        this.loader = loader;
    }

    /**
     * Posted through activity.handler only after a successful load with shouldFinish false.
     */
    public void run() {
        loader.activity.onSoundFileLoaded();
    }
}
