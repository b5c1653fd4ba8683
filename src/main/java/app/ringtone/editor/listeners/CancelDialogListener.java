package app.ringtone.editor.listeners;

import android.content.DialogInterface;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final RingtoneEditActivity activity;

    public CancelDialogListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears keepRunning and flags the activity to finish; loadingKeepGoing is left unchanged.
     */
    public void onClick(DialogInterface dialog, int which) {
        activity.keepRunning = false;
        activity.shouldFinish = true;
    }
}
