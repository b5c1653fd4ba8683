package app.ringtone.editor.listeners;

import android.content.DialogInterface;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final RingtoneEditActivity activity;

    public CancelDialogListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears loadingKeepGoing, so the load stops, and flags the activity to finish.
     */
    public void onClick(DialogInterface dialog, int which) {
        activity.loadingKeepGoing = false;
        activity.shouldFinish = true;
    }
}
