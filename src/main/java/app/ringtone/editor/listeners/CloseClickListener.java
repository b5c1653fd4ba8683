package app.ringtone.editor.listeners;

import android.view.View;

import com.valridor.ringtonemaker.activity.SkipActivity;

public class CloseClickListener implements View.OnClickListener {
    public final SkipActivity activity;

    public CloseClickListener(SkipActivity activity1) {
        activity = activity1;
    }

    /**
     * Closes SkipActivity without starting another screen, unlike SkipToMainClickListener.
     */
    public void onClick(View v) {
        activity.finish();
    }
}
