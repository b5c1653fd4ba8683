/*
 * Click handler that opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity
 * in the task has the activities above it cleared, then finishes this activity.
 */
package app.ringtone.editor.listeners;

import android.content.Intent;
import android.view.View;

import com.valridor.ringtonemaker.activity.MainActivity;
import com.valridor.ringtonemaker.activity.SkipActivity;

public class SkipToMainClickListener implements View.OnClickListener {
    public final SkipActivity activity;

    public SkipToMainClickListener(SkipActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent i = new Intent(activity, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
        activity.finish();
    }
}
