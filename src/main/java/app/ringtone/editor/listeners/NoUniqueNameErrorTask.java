/*
 * Runnable posted when no WAV fallback path could be found; shows the no_unique_filename message
 * with an empty exception.
 */
package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.R;

public class NoUniqueNameErrorTask implements Runnable {
    public final SaveThread saver;

    public NoUniqueNameErrorTask(SaveThread saver) {
        this.saver = saver;
    }

    public void run() {
        saver.activity.showError(new Exception(), R.string.no_unique_filename);
    }
}
