package app.ringtone.menu;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.valridor.ringtonemaker.R;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ImageView imageView;
    public final SeekBar seekBar;

    public PlaybackCompletionListener(ItemMenuClickListener owner, SeekBar seekBar, ImageView imageView) {
        this.seekBar = seekBar;
        this.imageView = imageView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Resets the bar and icon at the end of playback; adapter.playing is not changed here.
        seekBar.setProgress(0);
        imageView.setImageResource(R.drawable.ic_playbutton);
    }

}
