/*
 * Looks up a file's title and artist in the MediaStore. The constructor sets a title from the file
 * name, then runs loadTrackInfo and drops any exception, so fields keep whatever was set before a
 * failure. loadTrackInfo first scans all genres for one whose members match the path, then queries
 * the media table by path and takes TITLE and ARTIST from the first row.
 */
package app.ringtone.editor.listeners;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Map;

public class TrackInfoLoader {
    /**
     * Base for the genre queries; each genre's member list is read from this URI plus
     * "/id/members".
     */
    public Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
    public String title = "", artist = "";
    public Activity activity = null;
    public String path = "";

    public TrackInfoLoader(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
        title = fileNameFromPath(path);
        try {
            loadTrackInfo();
        } catch (Exception ignored) {
        }
    }

    public final void loadTrackInfo() {
        Map<String, String> genres = new HashMap<String, String>();
        String genreName;

        String[] genreColumns = {MediaStore.Audio.Genres._ID,
                MediaStore.Audio.Genres.NAME};

        Cursor cursor = activity.getContentResolver().query(uri, genreColumns, null,
                null, null);
        // Walking until isAfterLast also covers an empty cursor, where moveToFirst fails and the
        // loop body never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            genres.put(cursor.getString(0), cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        for (String genreId : genres.keySet()) {
            Uri membersUri = Uri.parse(this.uri.toString() + "/" + genreId + "/members");

            // The path is passed as a LIKE pattern, so '%' or '_' in it act as wildcards rather
            // than literal characters.
            Cursor c = activity.getContentResolver().query(membersUri, new String[]{MediaStore.Audio.AudioColumns.DATA},
                    MediaStore.Audio.AudioColumns.DATA + " LIKE ?", new String[]{path}, null);
            // The first genre with a member matching the path ends the loop; each members cursor
            // is closed on both branches.
            if (c.getCount() != 0) {
                genreName = genres.get(genreId);
                c.close();
                break;
            } else {
                c.close();
            }
        }


        // getContentUriForPath picks the media table for the storage volume the path lies on.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
        Cursor c = this.activity.getContentResolver().query(uri,
                                                    new String[] {
                                                            MediaStore.Audio.Media._ID,
                                                            MediaStore.Audio.Media.TITLE,
                                                            MediaStore.Audio.Media.ARTIST,
                                                            MediaStore.Audio.Media.ALBUM,
                                                            MediaStore.Audio.Media.YEAR,
                                                            MediaStore.Audio.Media.DATA
                                                    },
                                                    MediaStore.Audio.Media.DATA + " LIKE ?",
                                                    new String[]{path},
                                                    null);
        // No matching row: title stays the file name and artist is cleared.
        if (c.getCount() == 0) {
            title = fileNameFromPath(path);
            artist = "";
            c.close();
            return;
        }
        c.moveToFirst();
        title = getColumnString(c, MediaStore.Audio.Media.TITLE);
        // An empty or missing TITLE also falls back to the file name; ARTIST has no such fallback
        // and may end up null.
        if (title == null || title.length() == 0) {
            title = fileNameFromPath(path);
        }
        artist = getColumnString(c, MediaStore.Audio.Media.ARTIST);
        getColumnString(c, MediaStore.Audio.Media.ALBUM);
        c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));
        c.close();
    }

    /**
     * Reads a named column from the current row; getColumnIndexOrThrow throws if the column is not
     * in the projection.
     */
    public final String getColumnString(Cursor c, String name) {
        String ret = c.getString(c.getColumnIndexOrThrow(name));
        // Empty strings become null, so callers see a single value meaning no data.
        if (ret == null || ret.length() == 0)
            ret = null;

        return ret;
    }

    /**
     * E.g. "/music/song.mp3" gives "song"; a name with no '.' is returned whole.
     */
    public final String fileNameFromPath(String path) {
        // The dot only counts when it comes after the last '/', so "/a.b/song" gives "song" rather
        // than cutting inside the directory name.
        int dot = path.lastIndexOf('.');
        return path.substring(path.lastIndexOf('/') + 1, dot > path.lastIndexOf('/') ? dot : path.length());
    }
}
