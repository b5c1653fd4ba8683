/*
 * Closes the options menu, then asks the ActionListener to share the file at the held position.
 */
package app.ringtone.menu;

import android.view.View;

public class ShareMenuListener implements View.OnClickListener {

    public final MenuClickListener holder;

    public ShareMenuListener(final MenuClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.menu.dialog.dismiss();
        holder.menu.listener.shareItem(holder.position);
    }

}
