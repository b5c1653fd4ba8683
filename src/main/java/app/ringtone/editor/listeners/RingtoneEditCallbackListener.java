/*
 * Holds the editing activity as a RingtonePlayer.Listener and defines no methods of its own.
 */
package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

public class RingtoneEditCallbackListener implements RingtonePlayer.Listener {
    public final RingtoneEditActivity activity;

    public RingtoneEditCallbackListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }
}
