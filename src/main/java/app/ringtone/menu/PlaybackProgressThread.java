package app.ringtone.menu;

import android.widget.SeekBar;

public class PlaybackProgressThread extends Thread {

    public final ItemMenuClickListener owner;
    public final SeekBar seekBar;

    public PlaybackProgressThread(ItemMenuClickListener owner, SeekBar seekBar) {
        this.owner = owner;
        this.seekBar = seekBar;
    }

    public void run() {
        int mediaPosition = 0;
        // Polls every 500 ms until the position reaches the duration, which is read once at the
        // start, the player is released or the thread is interrupted.
        final int mediaDuration = owner.adapter.player.getDuration();
        while (mediaPosition < mediaDuration) {
            try {
                sleep(500);
                try {
                    mediaPosition = owner.adapter.player.getCurrentPosition();
                    seekBar.setProgress(mediaPosition);
                    seekBar.setMax(mediaDuration);
                } catch (IllegalStateException e) {
                    return;
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

}
