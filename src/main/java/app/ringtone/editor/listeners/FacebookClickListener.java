/*
 * Keeps every share step in ShareActivity: each click calls shareToApp with the same two strings.
 */
package app.ringtone.editor.listeners;

import android.view.View;

import com.valridor.ringtonemaker.activity.ShareActivity;

/**
 * Delegates to ShareActivity with a fixed target package name and its display label.
 */
public class FacebookClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public FacebookClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToApp("com.facebook.katana", "Facebook");
    }
}
