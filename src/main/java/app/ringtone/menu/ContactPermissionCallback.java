/*
 * Handles the contact permission result for the list menu. When the permission is granted, it
 * closes the options menu and opens the contact chooser for the selected file's uri, logging any
 * failure. When it is denied, it shows a toast.
 */
package app.ringtone.menu;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.nabinbhandari.android.permissions.PermissionHandler;

import java.util.ArrayList;

public class ContactPermissionCallback extends PermissionHandler {

    public final AssignContactListener holder;

    public ContactPermissionCallback(AssignContactListener holder){
        this.holder = holder;
    }

    @Override
    public void onGranted() {
        try {
            holder.holder.menu.dialog.dismiss();
            // The file is picked by the position that MenuClickListener stored when the menu was
            // opened.
            RingtoneListAdapter.startContactChooser(holder.holder.menu, Uri.fromFile(holder.holder.menu.files.get(holder.holder.position)));
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't open Choose Contact window");
        }
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
        // Uses the context handed to onDenied, not the adapter's context.
        Toast.makeText(context, "Allow Permission First !", Toast.LENGTH_SHORT).show();
    }
}
