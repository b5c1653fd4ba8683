// Stand-in for the runtime-permission helper library's result handler (the library is not
// served here): a() when every permission is granted, b(context, denied) when some are not.
package c.d.a.a;

import android.content.Context;

import java.util.ArrayList;

public abstract class a_2 {
    public abstract void a();

    public abstract void b(Context context, ArrayList<String> deniedPermissions);
}
