/*
 * Binds ServiceItem entries to cells inflated from service_item. Each bind queues a Volley
 * ImageRequest through the activity's queue, and its IconListener puts the bitmap into that cell's
 * ImageView. Taps pass through the holder, which sends the adapter position to the listener given
 * at construction.
 */
package app.ringtone.editor.menu;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.valridor.ringtonemaker.R;
import com.valridor.ringtonemaker.activity.SkipActivity;

import app.ringtone.editor.model.ServiceItem;

import java.util.ArrayList;

/**
 * Shows each app of the list with its name and its icon, which is loaded through the activity's
 * Volley queue; a tap reports the cell's position.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ServiceHolder> {
    public final SkipActivity activity;
    /**
     * Held by reference, so changes to the list show only after the adapter is notified.
     */
    public final ArrayList<ServiceItem> list;
    public final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public AppListAdapter(SkipActivity activity, ArrayList<ServiceItem> list, OnItemClickListener listener) {
        this.activity = activity;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(LayoutInflater.from(activity).inflate(R.layout.service_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ServiceHolder holder, int position) {
        ServiceItem item = list.get(position);
        holder.name.setText(item.name);
        // Every bind makes a new request. Width and height 0 ask for the icon at its own size, and
        // the null error listener leaves the icon as it was when loading fails.
        activity.requestQueue.add(new ImageRequest(item.icon, new IconListener(holder.icon), 0, 0,
                ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ServiceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name;
        public final ImageView icon;

        public ServiceHolder(View view) {
            super(view);
            name = view.findViewById(R.id.service_name);
            icon = view.findViewById(R.id.service_icon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position at the time of the tap; it is -1 while the holder is being removed.
            listener.onItemClick(getAdapterPosition());
        }
    }

    /**
     * Static, holding only the target ImageView, so the response sets the icon with no link to the
     * adapter.
     */
    public static class IconListener implements Response.Listener<Bitmap> {
        public final ImageView icon;

        public IconListener(ImageView icon) {
            this.icon = icon;
        }

        @Override
        public void onResponse(Bitmap bitmap) {
            // Runs on the main thread, where Volley delivers responses.
            icon.setImageBitmap(bitmap);
        }
    }
}
