/*
 * Runnable that starts SkipActivity and then finishes the splash activity, so going back does not
 * return to the splash screen.
 */
package app.ringtone.editor.listeners;

import android.content.Intent;

import com.valridor.ringtonemaker.activity.SkipActivity;
import com.valridor.ringtonemaker.activity.SplashActivity;

public class SplashToSkipTask implements Runnable {
    public final SplashActivity activity;

    public SplashToSkipTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent mainIntent = new Intent(activity, SkipActivity.class);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
