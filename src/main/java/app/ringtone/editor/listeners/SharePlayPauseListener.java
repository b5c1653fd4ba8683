package app.ringtone.editor.listeners;

import android.view.View;

import com.valridor.ringtonemaker.R;
import com.valridor.ringtonemaker.activity.ShareActivity;

public class SharePlayPauseListener implements View.OnClickListener {
    public final ShareActivity activity;

    public SharePlayPauseListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no player there is nothing to toggle.
        if (activity.mediaPlayer == null) {
            return;
        }
        // When playing is true, this pauses; when false, it starts. The flag flips either way, and
        // the icon follows.
        if (activity.playing) {
            activity.playing = !activity.playing;
            activity.mediaPlayer.pause();
            activity.playButton.setImageResource(R.drawable.ic_playbutton);
        } else {
            activity.playing = !activity.playing;
            activity.mediaPlayer.start();
            activity.playButton.setImageResource(R.drawable.ic_pausebutton);
        }
    }
}
