/*
 * Sets the saved ringtone uri as the default phone ringtone from the share screen. It pauses
 * playback and resets the play icon. Then it either writes the default and shows a success toast,
 * or, without write-settings permission, opens the settings page where the user can grant it.
 */
package app.ringtone.editor.listeners;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.valridor.ringtonemaker.R;
import com.valridor.ringtonemaker.activity.RingtoneEditActivity;
import com.valridor.ringtonemaker.activity.ShareActivity;

public class SetDefaultRingtoneListener implements View.OnClickListener {
    public final ShareActivity activity;

    public SetDefaultRingtoneListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mediaPlayer.pause();
        activity.playButton.setImageResource(R.drawable.ic_playbutton);
        // Below API 23 nothing past the pause happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(activity)) {
                RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, RingtoneEditActivity.savedRingtoneUri);
                Toast.makeText(activity, R.string.default_ringtone_success_message, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: data uri opens the write-settings page for this app itself rather
                // than the general list of apps.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }
}
