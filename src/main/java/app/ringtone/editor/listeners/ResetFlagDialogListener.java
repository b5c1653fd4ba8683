/*
 * Dialog button handler that clears the activity's shouldContinue flag, which
 * PlaybackProgressListener returns from onProgress, so the next progress report returns false.
 */
package app.ringtone.editor.listeners;

import android.content.DialogInterface;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

public class ResetFlagDialogListener implements DialogInterface.OnClickListener {
    public final RingtoneEditActivity activity;

    public ResetFlagDialogListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.shouldContinue = false;
    }
}
