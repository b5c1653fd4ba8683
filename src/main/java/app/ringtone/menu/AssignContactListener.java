/*
 * Asks for the adapter's contact permissions when the assign-contact item in the options menu is
 * tapped. The callback reaches the row position through this listener's holder.
 */
package app.ringtone.menu;

import android.view.View;

import com.nabinbhandari.android.permissions.Permissions;

public class AssignContactListener implements View.OnClickListener {
    public final MenuClickListener holder;

    public AssignContactListener(final MenuClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Permissions.check(holder.menu.context, holder.menu.permissions, null, null, new ContactPermissionCallback(this));
    }

}
