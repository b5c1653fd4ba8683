/*
 * The editor's play button lands here. Because onPlay toggles, one click starts playback between
 * the markers and the next pauses it.
 */
package app.ringtone.editor.listeners;

import android.view.View;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

public class PlayClickListener implements View.OnClickListener {
    public final RingtoneEditActivity activity;

    public PlayClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onPlay();
    }
}
