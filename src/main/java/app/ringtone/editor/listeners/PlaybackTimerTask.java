/*
 * Posted to the editor's handler by onPlay, this task reposts itself and forms a loop on the main
 * thread. The loop ends when playing clears or the track stops.
 */
package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.activity.RingtoneEditActivity;

/**
 * While the editor plays, moves the play position on the waveform every 30 ms, and pauses the
 * editor once the player has stopped at the end marker.
 */
public class PlaybackTimerTask implements Runnable {
    public final RingtoneEditActivity activity;

    public PlaybackTimerTask(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // handlePause clears playing, so a user pause ends the loop at the next run without
        // reposting.
        if (!activity.playing) {
            return;
        }
        if (activity.player.isPlaying()) {
            activity.updateDisplay();
            activity.handler.postDelayed(this, 30);
        } else {
            activity.handlePause();
        }
    }
}
