// Stand-in for the runtime-permission helper library (not served here): it checks each permission
// with the platform, asks an activity for the missing ones, and calls handler.onGranted() when all
// are granted or handler.onDenied(context, missing) when not; the next check after a grant calls
// onGranted().
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class Permissions {
    public static void check(Context context, String[] permissions, String rationale, Object options, PermissionHandler handler) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.onGranted();
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(denied.toArray(new String[0]), 0);
        }
        // onDenied runs at once, before any answer to the request, and rationale and options are
        // ignored, unlike the library, which reports after the user answers.
        handler.onDenied(context, denied);
    }
}
