/*
 * Forwards a click to the PlaylistActivity's onBackPressed, so a button behaves like the system
 * Back key.
 */
package app.ringtone.editor.listeners;

import android.view.View;

import com.valridor.ringtonemaker.activity.PlaylistActivity;

public class BackClickListener implements View.OnClickListener {
    public final PlaylistActivity activity;

    public BackClickListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
