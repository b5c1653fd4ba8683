/*
 * Toggles the adapter's shared player between pause and start from the dialog's icon, keeping
 * adapter.playing and the icon in step.
 */
package app.ringtone.menu;

import android.view.View;
import android.widget.ImageView;

import com.valridor.ringtonemaker.R;

public class PlayPauseClickListener implements View.OnClickListener {

    public final ItemMenuClickListener owner;
    public final ImageView imageView;

    public PlayPauseClickListener(ItemMenuClickListener owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        if (owner.adapter.player == null) {
            return;
        }
        // When playing is true, the tap pauses and shows the play icon; otherwise it starts and
        // shows the pause icon. The null check returns early when no player exists.
        if (owner.adapter.playing) {
            owner.adapter.playing = !owner.adapter.playing;
            owner.adapter.player.pause();
            imageView.setImageResource(R.drawable.ic_playbutton);
        } else {
            owner.adapter.playing = !owner.adapter.playing;
            owner.adapter.player.start();
            imageView.setImageResource(R.drawable.ic_pausebutton);
        }
    }

}
