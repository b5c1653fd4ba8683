/*
 * Makes the selected row's file the default phone ringtone. With write-settings permission, it
 * closes the options menu, sets the default from the file's uri and shows a toast. Without that
 * permission, it opens the write-settings page for this package. Below API 23 the tap does
 * nothing.
 */
package app.ringtone.menu;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.valridor.ringtonemaker.R;

public class SetDefaultMenuListener implements View.OnClickListener {

    public final MenuClickListener holder;

    public SetDefaultMenuListener(final MenuClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(holder.menu.context)) {
                holder.menu.dialog.dismiss();
                RingtoneManager.setActualDefaultRingtoneUri(
                        holder.menu.context,
                        RingtoneManager.TYPE_RINGTONE, Uri.fromFile(holder.menu.files.get(holder.position)));
                Toast.makeText(holder.menu.context, R.string.default_ringtone_success_message, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: uri opens this app's own settings entry; the options menu stays
                // open in this branch.
                intent.setData(Uri.parse("package:" + holder.menu.context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                holder.menu.context.startActivity(intent);
            }

        }
    }
}
