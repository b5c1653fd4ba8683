/*
 * Ties DismissClickListener to MainActivity and its exit dialog; with only a constructor here, the
 * superclass handles the click.
 */
package app.ringtone.editor.listeners;

import android.app.Dialog;

import com.valridor.ringtonemaker.activity.MainActivity;

/**
 * Closes only the exit dialog, as DismissClickListener does on SkipActivity.
 */
public class ExitCancelClickListener extends DismissClickListener {
    public ExitCancelClickListener(MainActivity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
