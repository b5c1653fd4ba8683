/*
 * While playing, jumps the player 5000 ahead, clamped to the activity's duration; e.g. at 28000
 * with duration 30000 it seeks to 30000. When not playing, it instead gives focus to the start
 * marker.
 */
package app.ringtone.editor.listeners;

import android.view.View;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

public class SeekForwardClickListener implements View.OnClickListener {
    public final RingtoneEditActivity activity;

    public SeekForwardClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View sender) {
        if(activity.playing) {
            int newPos = activity.player.getPosition() + 5000;
            if (newPos > activity.duration)
                newPos = activity.duration;
            activity.player.seekTo(newPos);
        } else {
            activity.startMarker.requestFocus();
            activity.focusMarker(activity.startMarker);
        }
    }
}
