package app.ringtone.editor.listeners;

import android.media.MediaPlayer;

import com.valridor.ringtonemaker.R;
import com.valridor.ringtonemaker.activity.ShareActivity;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ShareActivity activity;

    public PlaybackCompletionListener(ShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Once playback finishes, rewinds the seek bar to 0 and restores the play icon and playing flag
     * for the next start.
     */
    public void onCompletion(MediaPlayer player) {
        activity.playing = false;
        activity.timeSeekBar.setProgress(0);
        activity.playButton.setImageResource(R.drawable.ic_playbutton);
    }
}
