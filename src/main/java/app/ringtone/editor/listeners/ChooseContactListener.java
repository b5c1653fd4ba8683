/*
 * Answers a tap on the share screen's contact button by asking for the activity's contact
 * permissions. The result goes to a ContactPermissionCallback that holds this listener, so the
 * callback can reach the same activity.
 */
package app.ringtone.editor.listeners;

import android.view.View;

import com.nabinbhandari.android.permissions.Permissions;
import com.valridor.ringtonemaker.activity.ShareActivity;

public class ChooseContactListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ChooseContactListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Permissions.check(activity, activity.contactPermissions, null, null, new ContactPermissionCallback(this));
    }
}
