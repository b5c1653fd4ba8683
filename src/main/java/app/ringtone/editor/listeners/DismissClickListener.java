/*
 * Click handler that dismisses the dialog given to it; the activity argument is accepted but not
 * kept.
 */
package app.ringtone.editor.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
