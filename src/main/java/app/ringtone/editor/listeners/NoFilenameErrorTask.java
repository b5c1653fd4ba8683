/*
 * Runnable posted when no MP3 output path could be found; shows the no_unique_filename message
 * with an empty exception.
 */
package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.R;

public class NoFilenameErrorTask implements Runnable {
    public final SaveThread saver;

    public NoFilenameErrorTask(SaveThread saver) {
        this.saver = saver;
    }

    public void run() {
        saver.activity.showError(new Exception(), R.string.no_unique_filename);
    }
}
