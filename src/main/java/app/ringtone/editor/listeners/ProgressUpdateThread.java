package app.ringtone.editor.listeners;

import com.valridor.ringtonemaker.activity.ShareActivity;

public class ProgressUpdateThread extends Thread{
    public final ShareActivity activity;
    public ProgressUpdateThread(ShareActivity activity){
        this.activity = activity;
    }

    /**
     * Polls every 500 ms until the position reaches the duration, which is read once at the start,
     * the player is released or the thread is interrupted.
     */
    public void run() {
        int mediaPosition = 0;
        final int mediaDuration = activity.mediaPlayer.getDuration();
        while (mediaPosition < mediaDuration) {
            try {
                sleep(500);
                try {
                    mediaPosition = activity.mediaPlayer.getCurrentPosition();
                    activity.timeSeekBar.setProgress(mediaPosition);
                    activity.timeSeekBar.setMax(mediaDuration);
                } catch (IllegalStateException e) {
                    return;
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
