package app.ringtone.menu;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class ContactPermissionCallback extends c.d.a.a.a_2 {

    public final AssignContactListener holder;

    public ContactPermissionCallback(AssignContactListener holder){
        this.holder = holder;
    }

    @Override
    public void a() {
        try {
            // Closes the item menu, then opens the chooser for the file at the captured position;
            // errors are only logged.
            holder.holder.menu.dialog.dismiss();
            RingtoneListAdapter.startContactChooser(holder.holder.menu, Uri.fromFile(holder.holder.menu.files.get(holder.holder.position)));
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't open Choose Contact window");
        }
    }

    @Override
    public void b(Context context, ArrayList<String> units) {
        // Uses the context handed to b, not the adapter's context.
        Toast.makeText(context, "Allow Permission First !", Toast.LENGTH_SHORT).show();
    }
}
