/*
 * Stops and releases the adapter's player when the back key is released in the playback dialog. It
 * returns false, which leaves the key to the dialog's default handling.
 */
package app.ringtone.menu;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class ItemMenuKeyListener implements DialogInterface.OnKeyListener {

    public final ItemMenuClickListener owner;

    public ItemMenuKeyListener(ItemMenuClickListener clickListener) {
        this.owner = clickListener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
        if ((i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP)) {
            owner.adapter.player.stop();
            owner.adapter.player.release();
        }
        return false;
    }
}
