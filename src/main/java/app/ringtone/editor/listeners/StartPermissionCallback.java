/*
 * Handles the permission result for StartClickListener. On grant it starts, from MainActivity, a
 * chooser that returns its result with PICK_AUDIO. On denial it shows a toast and starts nothing.
 */
package app.ringtone.editor.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.nabinbhandari.android.permissions.PermissionHandler;

import java.util.ArrayList;

public class StartPermissionCallback extends PermissionHandler {
    /**
     * Request code of the audio picker; MainActivity.onActivityResult opens its result in the
     * editor.
     */
    public static final int PICK_AUDIO = 2;

    public final StartClickListener parent;

    public StartPermissionCallback(StartClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onGranted() {
        // The system picker for an audio file; the chooser also offers recording in the editor.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("audio/*");
        // The Uri "record" is the value RingtoneEditActivity.onCreate checks to record instead of
        // loading a file.
        Intent record = new Intent(Intent.ACTION_EDIT, Uri.parse("record"));
        // The explicit class name sends this intent straight to the editor rather than to any app
        // that handles the action.
        record.setClassName("com.valridor.ringtonemaker", "com.valridor.ringtonemaker.activity.RingtoneEditActivity");
        Intent chooser = Intent.createChooser(pick, "Select a sound");
        // EXTRA_INITIAL_INTENTS lists the record entry beside the apps that answer the pick.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{record});
        parent.activity.startActivityForResult(chooser, PICK_AUDIO);
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(parent.activity, "Allow Permission First !", Toast.LENGTH_SHORT).show();
    }
}
