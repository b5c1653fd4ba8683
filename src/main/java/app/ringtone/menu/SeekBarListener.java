/*
 * Moves the adapter's player to the seek bar's position when the user lets go of the thumb;
 * changes made while dragging are not applied.
 */
package app.ringtone.menu;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ItemMenuClickListener owner;

    public SeekBarListener(ItemMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is in milliseconds, because the bar's maximum is set to the player's duration.
        owner.adapter.player.seekTo(seekBar.getProgress());
    }

}
