/*
 * Click handler that finishes the activity given to its constructor, whatever view was clicked.
 */
package app.ringtone.editor.listeners;

import android.app.Activity;
import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
