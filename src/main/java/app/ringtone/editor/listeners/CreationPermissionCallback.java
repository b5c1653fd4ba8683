package app.ringtone.editor.listeners;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valridor.ringtonemaker.activity.PlaylistActivity;

import java.util.ArrayList;

public class CreationPermissionCallback extends c.d.a.a.a_2 {
    public final CreationClickListener parent;

    public CreationPermissionCallback(CreationClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void a() {
        parent.activity.startActivity(new Intent(parent.activity, PlaylistActivity.class));
    }

    @Override
    public void b(Context context, ArrayList<String> units) {
        Toast.makeText(parent.activity, "Allow Permission First !", Toast.LENGTH_SHORT).show();
    }
}
