/*
 * Handles the result of the contact permission request made by ChooseContactListener. When the
 * permission is granted, it pauses playback, resets the play icon and opens the contact chooser
 * for the saved ringtone uri. When it is denied, it shows a short toast.
 */
package app.ringtone.editor.listeners;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.valridor.ringtonemaker.R;
import com.valridor.ringtonemaker.activity.RingtoneEditActivity;
import com.valridor.ringtonemaker.activity.ShareActivity;

import java.util.ArrayList;

public class ContactPermissionCallback extends PermissionHandler {

    public final ChooseContactListener parent;

    public ContactPermissionCallback(ChooseContactListener parent) {
        this.parent = parent;
    }


    @Override
    public void onGranted() {
        try {
            // Pausing first stops the clip from playing behind the chooser. Any exception from
            // these three steps is only logged, including the NullPointerException thrown when the
            // player is null.
            parent.activity.mediaPlayer.pause();
            parent.activity.playButton.setImageResource(R.drawable.ic_playbutton);
            ShareActivity.openContactChooserFor(parent.activity, RingtoneEditActivity.savedRingtoneUri);
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't open Choose Contact window");
        }
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        // Toasts on the activity rather than the given context; the denied list is ignored.
        Toast.makeText(parent.activity, "Allow Permission First !", Toast.LENGTH_SHORT).show();
    }
}
