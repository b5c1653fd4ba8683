/*
 * Opens the adapter's delete confirmation for the row position held by MenuClickListener; nothing
 * is deleted until the user accepts it.
 */
package app.ringtone.menu;

import android.view.View;

public class DeleteMenuListener implements View.OnClickListener {
    public final MenuClickListener holder;

    public DeleteMenuListener(MenuClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.menu.confirmDelete(holder.position);
    }
}
