/*
 * Dialog button handler that finishes the editing activity whichever button was pressed, since
 * whichButton is not looked at.
 */
package app.ringtone.editor.listeners;

import android.content.DialogInterface;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

public class FinishClickListener implements DialogInterface.OnClickListener {
    public final RingtoneEditActivity activity;

    public FinishClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.finish();
    }
}
