/*
 * SoundLoadThread posts this through the activity's handler after a successful load; it calls the
 * activity's onSoundFileLoaded.
 */
package app.ringtone.editor.listeners;

public class ShowFinishedRunnable implements Runnable {
    public final SoundLoadThread loader;

    public ShowFinishedRunnable(SoundLoadThread loader) {
        this.loader = loader;
    }

    public void run() {
        loader.activity.onSoundFileLoaded();
    }
}
