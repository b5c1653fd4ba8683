/*
 * On click, runs the Permissions library check for MainActivity's permission list. It passes a
 * CreationPermissionCallback holding this listener, through which the callback reaches the
 * activity.
 */
package app.ringtone.editor.listeners;

import android.view.View;

import com.nabinbhandari.android.permissions.Permissions;
import com.valridor.ringtonemaker.activity.MainActivity;

public class CreationClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CreationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The creations list opens only once the storage permissions are granted.
        Permissions.check(activity, activity.permissions, null, null, new CreationPermissionCallback(this));
    }
}
