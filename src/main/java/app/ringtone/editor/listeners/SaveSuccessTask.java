/*
 * Runnable that reports a finished save to the activity with the static base name, the path
 * captured when it was posted and the saver's format.
 */
package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

public class SaveSuccessTask implements Runnable {
    public final SaveThread saver;
    public final String path;

    public SaveSuccessTask(SaveThread saver, String path) {
        this.saver = saver;
        this.path = path;
    }

    public void run() {
        saver.activity.onSaveComplete(RingtoneEditActivity.outputBaseName, path, saver.outputFormat);
    }
}
