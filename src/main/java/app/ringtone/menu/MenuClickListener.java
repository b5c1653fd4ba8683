/*
 * Builds the options dialog when a row's menu button is tapped, stores it in the adapter's dialog
 * field and wires its edit, delete, share, set-default and assign-contact items. Each item's
 * listener holds this object and reads the adapter and position from it. Several of them dismiss
 * adapter.dialog, so the field must be set before they run.
 */
package app.ringtone.menu;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.valridor.ringtonemaker.R;

public class MenuClickListener implements View.OnClickListener {

    public final RingtoneListAdapter menu;
    public final int position;

    public MenuClickListener(RingtoneListAdapter menu, int position) {
        this.menu = menu;
        this.position = position;
    }

    /* When ... button for item clicked */
    @Override
    public void onClick(final View v) {
        // Overwrites any earlier dialog reference, so the item listeners close only the latest
        // menu.
        menu.dialog = new Dialog(menu.context);
        menu.dialog.setContentView(R.layout.custom_menu);

        TextView delete = menu.dialog.findViewById(R.id.delete);
        TextView share = menu.dialog.findViewById(R.id.share);
        TextView ringdefault = menu.dialog.findViewById(R.id.ringdefault);
        TextView assignContact = menu.dialog.findViewById(R.id.assignContact);
        TextView edit = menu.dialog.findViewById(R.id.edit);

        edit.setOnClickListener(new EditMenuListener(this));

        delete.setOnClickListener(new DeleteMenuListener(this));

        share.setOnClickListener(new ShareMenuListener(this));


        ringdefault.setOnClickListener(new SetDefaultMenuListener(this));

        assignContact.setOnClickListener(new AssignContactListener(this));



        menu.dialog.setOnKeyListener(new MenuKeyListener(this));

        menu.dialog.show();
    }
}
