/*
 * Opens this app's store listing through an ACTION_VIEW intent built from its package name; the
 * system picks the app that handles the link.
 */
package app.ringtone.editor.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valridor.ringtonemaker.activity.MainActivity;

public class RateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The same store link that the share texts carry.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
