/*
 * Forwards the editor's save button to onSave, which pauses playback and asks for a name and kind.
 */
package app.ringtone.editor.listeners;

import android.view.View;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

public class SaveClickListener implements View.OnClickListener {
    public final RingtoneEditActivity activity;

    public SaveClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSave();
    }
}
