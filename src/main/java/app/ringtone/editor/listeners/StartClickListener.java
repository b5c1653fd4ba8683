package app.ringtone.editor.listeners;

import android.view.View;

import com.valridor.ringtonemaker.activity.MainActivity;

public class StartClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public StartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The picker opens only once the storage permissions are granted.
        c.d.a.a.b_2.a(activity, activity.permissions, null, null, new StartPermissionCallback(this));
    }
}
