/*
 * Seek bar handler that moves the player only when the user lets go of the bar, seeking to the
 * bar's progress, which MediaPlayer.seekTo reads as milliseconds; changes while dragging are
 * ignored.
 */
package app.ringtone.editor.listeners;

import android.widget.SeekBar;

import com.valridor.ringtonemaker.activity.ShareActivity;

public class ShareSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ShareActivity activity;

    public ShareSeekBarListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.mediaPlayer.seekTo(seekBar.getProgress());
    }
}
