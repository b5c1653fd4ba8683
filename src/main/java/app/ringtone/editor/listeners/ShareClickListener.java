/*
 * Pauses the preview player, resets the play icon and opens a chooser to send the ringtone's
 * content URI as audio. The attached text gives the app name and a store listing URL for this
 * package.
 */
package app.ringtone.editor.listeners;

import android.content.Intent;
import android.view.View;

import com.valridor.ringtonemaker.R;
import com.valridor.ringtonemaker.activity.ShareActivity;

public class ShareClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.mediaPlayer.pause();
        activity.playButton.setImageResource(R.drawable.ic_playbutton);
        // The URL is built from the running package name, so it follows whatever id the app is
        // installed under.
        String appUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        activity.shareIntent = new Intent(Intent.ACTION_SEND);
        activity.shareIntent.setType("audio/*");
        activity.shareIntent.putExtra(Intent.EXTRA_STREAM, activity.ringtoneUri);
        activity.shareIntent.putExtra(Intent.EXTRA_TEXT, ShareActivity.getAppName(activity) + "\nCreated By : " + appUrl);
        activity.startActivity(Intent.createChooser(activity.shareIntent, "Share Sound File"));

    }
}
