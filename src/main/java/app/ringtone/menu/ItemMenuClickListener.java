/*
 * Opens a playback dialog for one list row and plays its file through the adapter's shared
 * MediaPlayer. The dialog's seek bar is kept in step by PlaybackProgressThread and moved by
 * SeekBarListener. Its play/pause icon is handled by PlayPauseClickListener, the back key releases
 * the player and a completion listener resets the controls. adapter.playing is the flag all of
 * these share.
 */
package app.ringtone.menu;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valridor.ringtonemaker.R;

/* On list item click play the song */
public class ItemMenuClickListener implements View.OnClickListener {

    public final RingtoneListAdapter adapter;
    public final int position;

    public ItemMenuClickListener(RingtoneListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new Dialog(adapter.context);
        dialog.setContentView(R.layout.custom_item_menu);
        dialog.setTitle(adapter.files.get(position).getName());
        dialog.setOnKeyListener(new ItemMenuKeyListener(this));
        /* initialize player with song taped */
        final SeekBar seekBar = dialog.findViewById(R.id.seekBarTime);
        final ImageView imageView = dialog.findViewById(R.id.ic_music_play);
        // Showing the selected music name
        TextView nameText = dialog.findViewById(R.id.media_song_name);
        nameText.setText(adapter.files.get(position).getName());
        Uri uri = Uri.fromFile(adapter.files.get(position));
        if(adapter.player == null){
            adapter.player = MediaPlayer.create(adapter.context, uri);
            adapter.player.start();
        }else {
            // A player that is not playing is reused as it is, so a paused or finished clip stays
            // loaded instead of the tapped file.
            try {
                if (adapter.player.isPlaying()) {
                    adapter.player.stop();
                    adapter.player.release();
                    adapter.player = MediaPlayer.create(adapter.context, uri);
                    adapter.player.start();
                    adapter.playing = false;
                }
            } catch (Exception e) {
                adapter.player = MediaPlayer.create(adapter.context, uri);
                adapter.player.start();
                adapter.playing = false;
            }
        }
        // Both replacement paths set playing to false first, so this flip leaves it true. When an
        // idle player is reused, the flag is only inverted.
        adapter.playing = !adapter.playing;
        // Initializing progress bar to the duration of mediaPlayer

        seekBar.setMax(adapter.player.getDuration());
        //thread playing progress of seekbar update
        Thread thread = new PlaybackProgressThread(this, seekBar);
        imageView.setOnClickListener(new PlayPauseClickListener(this, imageView));
        // The progress thread reads the duration once when it starts, so it has to start after
        // this file's player is in place.
        thread.start();

        /*   update mediaPlayer when user changes seekBar   */
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The completion listener is attached only to the current player; a player created by a
        // later tap gets its own listener from that tap.
        adapter.player.setOnCompletionListener(new PlaybackCompletionListener(this, seekBar, imageView));
    }

}
