/*
 * Runs when the delete confirmation is accepted. It asks the adapter's ActionListener to delete
 * the row, then closes both the confirmation and the options menu dialog.
 */
package app.ringtone.menu;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final RingtoneListAdapter adapter;
    public final int position;

    public DeleteConfirmListener(RingtoneListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        adapter.listener.deleteItem(position);
        dialog.dismiss();
        adapter.dialog.dismiss();
    }
}
