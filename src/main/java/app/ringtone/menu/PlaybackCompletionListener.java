/*
 * Resets the playback dialog when the adapter's player reaches the end of its clip. The seek bar
 * goes back to zero, the play icon returns and the shared playing flag is cleared, matching a
 * stopped player.
 */
package app.ringtone.menu;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.valridor.ringtonemaker.R;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ItemMenuClickListener owner;
    public final ImageView imageView;
    public final SeekBar seekBar;

    public PlaybackCompletionListener(ItemMenuClickListener owner, SeekBar seekBar, ImageView imageView) {
        this.owner = owner;
        this.seekBar = seekBar;
        this.imageView = imageView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Resets the bar, icon and adapter.playing at the end of playback, so the next tap starts.
        owner.adapter.playing = false;
        seekBar.setProgress(0);
        imageView.setImageResource(R.drawable.ic_playbutton);
    }

}
