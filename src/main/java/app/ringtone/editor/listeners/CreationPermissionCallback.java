/*
 * Handles the result of the check started by CreationClickListener. When the permissions are
 * granted it opens PlaylistActivity from the listener's MainActivity; when any is denied it shows
 * a short toast and opens nothing.
 */
package app.ringtone.editor.listeners;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.valridor.ringtonemaker.activity.PlaylistActivity;

import java.util.ArrayList;

public class CreationPermissionCallback extends PermissionHandler {
    public final CreationClickListener parent;

    public CreationPermissionCallback(CreationClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onGranted() {
        parent.activity.startActivity(new Intent(parent.activity, PlaylistActivity.class));
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        Toast.makeText(parent.activity, "Allow Permission First !", Toast.LENGTH_SHORT).show();
    }
}
