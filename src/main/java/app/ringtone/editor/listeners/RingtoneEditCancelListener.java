package app.ringtone.editor.listeners;

import android.content.DialogInterface;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

/**
 * Flags the activity to finish when the loading dialog is cancelled, and clears loadingKeepGoing so
 * the load stops.
 */
public class RingtoneEditCancelListener implements DialogInterface.OnCancelListener{
    public final RingtoneEditActivity activity;

    public RingtoneEditCancelListener(RingtoneEditActivity activity){
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.loadingKeepGoing = false;
        activity.shouldFinish = true;
    }
}
