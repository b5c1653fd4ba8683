/*
 * Lists audio files as rows. Each row has a title, a tap that opens a playback dialog and a menu
 * button that opens an options dialog. The adapter is the shared state for the menu classes: the
 * context, the file list, the current options dialog, one MediaPlayer with its playing flag, and
 * the contact permissions to request. Edit, share and delete requests go to the context, which
 * must implement ActionListener.
 */
package app.ringtone.menu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valridor.ringtonemaker.R;

import java.io.File;
import java.util.ArrayList;

public class RingtoneListAdapter extends BaseAdapter {

    public Context context;
    public int layoutId;
    public ArrayList<File> files;
    /**
     * The most recently opened options dialog; the menu item listeners dismiss it.
     */
    public Dialog dialog;
    public ActionListener listener;
    /**
     * One player shared by every row's playback dialog; tapping another row replaces it while it
     * is playing.
     */
    public MediaPlayer player;
    /**
     * Whether the shared player counts as playing. The dialog's icon toggles it and completion
     * clears it.
     */
    public boolean playing = false;
    public String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    public interface ActionListener {
        void shareItem(int position);

        void editItem(int position);

        void deleteItem(int position);
    }

    /*
     * Open contact chooser for the given uri
     */
    public static void startContactChooser(RingtoneListAdapter menu, Uri uri) {
        // The context must be an Activity; otherwise this cast throws ClassCastException outside
        // the try.
        Activity activity = (Activity) menu.context;
        try {
            // ACTION_EDIT carries the file's uri as data to an explicitly named chooser activity,
            // started with request code 1.
            Intent intent = new Intent(Intent.ACTION_EDIT, uri);

            intent.setClassName(
                    "com.valridor.ringtonemaker",
                    "com.valridor.ringtonemaker.activity.ChooseContactActivity");
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't open Choose Contact window");
        }
    }

    public RingtoneListAdapter(Context context, int layoutId, ArrayList<File> files) {
        this.context = context;
        this.layoutId = layoutId;
        this.files = files;
        // Throws ClassCastException when the adapter is created if the context does not implement
        // ActionListener.
        this.listener = (ActionListener) context;
    }

    /* Open confirm dialog on delete */
    public void confirmDelete(int position) {
        new AlertDialog.Builder(this.context)
                .setTitle("Alert")
                .setMessage("Are you sure, you want to delete ?")
                .setPositiveButton(R.string.delete_ok_button, new DeleteConfirmListener(this, position))
                .setNegativeButton(R.string.delete_cancel_button, new NoOpDialogClickListener(this))
                .setCancelable(true)
                .show();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and 0 from getItemId; rows read files by position directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A row is inflated once; a recycled view gets this position's title and listeners.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutId, null);

            // When a new row view is inflated, any current player is stopped and released. The
            // IllegalStateException from a player that was already released is ignored.
            if (player != null) {
                try {
                    player.stop();
                    player.release();
                } catch (IllegalStateException e) {
                }
            }
        }
        LinearLayout menu = view.findViewById(R.id.menudots);
        LinearLayout songItem = view.findViewById(R.id.Song);


        TextView title = view.findViewById(R.id.songName);
        title.setText(files.get(position).getName());




        // Fresh listeners on each bind carry this call's position, so a recycled row acts on the
        // file it now shows.
        menu.setOnClickListener(new MenuClickListener(this, position));

        songItem.setOnClickListener(new ItemMenuClickListener(this, position));

        return view;
    }
}
