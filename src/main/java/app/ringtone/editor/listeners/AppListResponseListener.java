/*
 * Parses a Volley string response as a JSON array of app entries and appends each to the static
 * SkipActivity.serviceList. If that list is non-empty afterwards, it shows the first top layout,
 * hides the second, caches the list as JSON in the default preferences and attaches an adapter
 * whose item clicks open the entry links.
 */
package app.ringtone.editor.listeners;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.valridor.ringtonemaker.activity.SkipActivity;

import app.ringtone.editor.menu.AppListAdapter;
import app.ringtone.editor.model.ServiceItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListResponseListener implements Response.Listener<String> {
    public final SkipActivity activity;

    public AppListResponseListener(SkipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {
        try {
            JSONArray mainJson = new JSONArray(result);
            for (int i = 0; i < mainJson.length(); i++) {
                JSONObject innerJson = mainJson.getJSONObject(i);
                ServiceItem item = new ServiceItem();
                item.name = innerJson.getString("apps_name");
                item.icon = innerJson.getString("app_icon");
                item.link = innerJson.getString("app_links");
                // The "acc_link" value is read but not stored; a missing key still throws and ends
                // parsing.
                innerJson.getString("acc_link");
                // Entries whose link contains this app's own package name are skipped, so the app
                // does not list itself.
                if (!item.link.contains(activity.getPackageName())) {
                    SkipActivity.serviceList.add(item);
                }
            }
        } catch (JSONException e) {
            // A malformed response stops parsing at the bad entry; entries added before it stay in
            // the list and still reach the check below.
            e.printStackTrace();
        }

        // The list is static and only appended to, so its total size, not just this response,
        // decides; on an empty list the UI is left as it was.
        if (SkipActivity.serviceList.size() > 0) {
            activity.topLayoutOne.setVisibility(View.VISIBLE);
            activity.topLayoutTwo.setVisibility(View.GONE);
            // Store the list as JSON in the default preferences, keyed by the package name.
            String key = activity.getPackageName();
            ArrayList<ServiceItem> list = SkipActivity.serviceList;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString(key, json);
            editor.apply();
            // The click listener keeps this response listener so it can reach the activity when
            // starting a link.
            activity.serviceRecycler.setAdapter(new AppListAdapter(activity, SkipActivity.serviceList, new AppLinkClickListener(this)));
        }
    }

}
