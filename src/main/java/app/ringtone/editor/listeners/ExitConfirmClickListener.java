/*
 * Adds no behaviour; CloseClickListener, given MainActivity, handles the click.
 */
package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.activity.MainActivity;

/**
 * Closes the main screen, as CloseClickListener closes SkipActivity.
 */
public class ExitConfirmClickListener extends CloseClickListener {
    public ExitConfirmClickListener(MainActivity activity) {
        super(activity);
    }
}
