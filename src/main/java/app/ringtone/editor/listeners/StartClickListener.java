/*
 * On click, runs the storage permission check for MainActivity's list. It passes a
 * StartPermissionCallback holding this listener, which opens the audio picker once access is
 * granted.
 */
package app.ringtone.editor.listeners;

import android.view.View;

import com.nabinbhandari.android.permissions.Permissions;
import com.valridor.ringtonemaker.activity.MainActivity;

public class StartClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public StartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The picker opens only once the storage permissions are granted.
        Permissions.check(activity, activity.permissions, null, null, new StartPermissionCallback(this));
    }
}
