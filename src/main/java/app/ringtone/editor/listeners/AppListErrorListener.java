/*
 * Volley error callback that only logs the error's text at info level under
 * SkipActivity.className; the activity passed to the constructor is not kept.
 */
package app.ringtone.editor.listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valridor.ringtonemaker.activity.SkipActivity;

public class AppListErrorListener implements Response.ErrorListener {
    public AppListErrorListener(SkipActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i(SkipActivity.className, "Error :" + error.toString());
    }
}
