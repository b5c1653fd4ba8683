/*
 * Dismisses the options dialog when the back key is released and returns false. The holder passed
 * to the constructor is not kept.
 */
package app.ringtone.menu;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class MenuKeyListener implements DialogInterface.OnKeyListener {

    public MenuKeyListener(final MenuClickListener holder) {
    }

    @Override
    public boolean onKey(DialogInterface dialogInt, int i, KeyEvent keyEvent) {
        if ((i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP)) {
            dialogInt.dismiss();
        }
        return false;
    }
}
