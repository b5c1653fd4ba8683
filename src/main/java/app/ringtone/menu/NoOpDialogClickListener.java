/*
 * Serves as the cancel button of the delete confirmation. A tap does nothing here, and the alert
 * dialog closes on its own.
 */
package app.ringtone.menu;

import android.content.DialogInterface;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener(RingtoneListAdapter adapter) {
        /* nothing to initialize */
    }

    public void onClick(DialogInterface dialog, int which) {
        /* nothing to do */
    }
}
