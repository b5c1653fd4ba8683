/*
 * Opens the link of the tapped entry in SkipActivity.serviceList with a viewing app, started from
 * the activity held by the response listener that built the list. Any failure, such as a bad
 * position or no app able to open the link, is printed and dropped.
 */
package app.ringtone.editor.listeners;

import android.content.Intent;
import android.net.Uri;

import app.ringtone.editor.menu.AppListAdapter;
import com.valridor.ringtonemaker.activity.SkipActivity;

public class AppLinkClickListener implements AppListAdapter.OnItemClickListener {
    public final AppListResponseListener responseListener;

    public AppLinkClickListener(AppListResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    @Override
    public void onItemClick(int position) {
        try {
            Uri uri = Uri.parse(SkipActivity.serviceList.get(position).link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            responseListener.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
