/*
 * Built by onSave with the dialog's name field and kind spinner. The positive button reads both
 * when pressed.
 */
package app.ringtone.editor.listeners;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

/**
 * Saves the marked part under the name typed and the kind chosen in the save dialog.
 */
public class SaveConfirmListener implements DialogInterface.OnClickListener {
    public final RingtoneEditActivity activity;
    public final EditText name;
    public final Spinner kind;

    public SaveConfirmListener(RingtoneEditActivity activity, EditText name, Spinner kind) {
        this.activity = activity;
        this.name = name;
        this.kind = kind;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The spinner position is passed as the kind, so its entries must follow the order of
        // KIND_FOLDERS.
        activity.saveRingtone(name.getText().toString(), kind.getSelectedItemPosition());
    }
}
