/*
 * Sends the tapped row's position to the ActionListener's editItem, then closes the adapter's
 * options dialog.
 */
package app.ringtone.menu;

import android.view.View;

/* call listener on edit item click */
public class EditMenuListener implements View.OnClickListener {
    public final MenuClickListener holder;

    public EditMenuListener(MenuClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.menu.listener.editItem(holder.position);
        holder.menu.dialog.dismiss();
    }
}
