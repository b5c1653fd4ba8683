// Stand-in for the runtime-permission helper library's result handler (the library is not
// served here): onGranted() when every permission is granted, onDenied(context, denied) when some
// are not.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {
    public abstract void onGranted();

    public abstract void onDenied(Context context, ArrayList<String> deniedPermissions);
}
