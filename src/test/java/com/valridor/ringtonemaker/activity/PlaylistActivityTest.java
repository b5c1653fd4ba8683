/*
 * Checks PlaylistActivity, which lists the audio files under the external media folder and acts on
 * them from each row. Before each test the storage-folder state is reset and three empty files are
 * made: a ringtone, an alarm and a text file, of which only the two audio files are listed.
 * creation also registers each file with ShadowMediaPlayer, and menu opens a row's menu dialog and
 * clicks one entry. The tests cover playback and its dialog, editing, sharing, setting the default
 * ringtone, and deleting with confirmation.
 */
package com.valridor.ringtonemaker.activity;

import static com.valridor.ringtonemaker.AppStartTest.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valridor.ringtonemaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {
    public File ring;
    public File alarm;

    public static File creation(String path) throws Exception {
        // Paths are relative to a media folder in external storage, and mkdirs creates any nested
        // folders. Asserting createNewFile makes sure the file did not already exist.
        File file = new File(Environment.getExternalStorageDirectory(), "media/" + path);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        // Gives this file's Uri a 3000 ms duration and no preparation delay, so a shadow player
        // given it has a known length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        return file;
    }

    @Before
    public void creations() throws Exception {
        // Runs before the files are made, so each test starts from the same storage-folder state.
        ShareActivityTest.forgetStorageFolder();
        ring = creation("audio/ringtones/ring.mp3");
        alarm = creation("audio/alarms/alarm.wav");
        // Not an audio file, so the count of 2 below requires it to stay off the list.
        creation("notes.txt");
    }

    /**
     * Clicks an entry of the row menu of a file.
     */
    public static void menu(PlaylistActivity playlist, File file, int entry) {
        // The row is found at the file's index in playlist.files, so the list's child order must
        // match that list. The entry is then clicked in the dialog the dots opened.
        playlist.songList.getChildAt(playlist.files.indexOf(file)).findViewById(R.id.menudots).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    @Test
    public void rowsListTheCreationsAndPlayThem() throws Exception {
        PlaylistActivity playlist = Robolectric.setupActivity(PlaylistActivity.class);
        assertEquals(2, playlist.songList.getAdapter().getCount());
        // A row recycled for another position shows and plays that position's file.
        int other = playlist.files.indexOf(alarm);
        // Passes the other row as convertView to exercise recycling. With exactly two rows, 1 -
        // other is the ring row's position.
        View row = playlist.fileAdapter.getView(other, playlist.songList.getChildAt(1 - other), playlist.songList);
        assertEquals("alarm.wav", ((TextView) row.findViewById(R.id.songName)).getText().toString());
        row.findViewById(R.id.Song).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView name = dialog.findViewById(R.id.media_song_name);
        assertEquals("alarm.wav", name.getText().toString());
        // Tapping the song area both opens the media dialog and starts playback.
        assertTrue(playlist.fileAdapter.player.isPlaying());
        dialog.findViewById(R.id.ic_music_play).performClick();
        assertFalse(playlist.fileAdapter.player.isPlaying());
        // Back releases the player, and its progress thread ends.
        shadowOf(playlist.fileAdapter.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        Thread progress = ShareActivityTest.progressThreadOf(playlist.fileAdapter);
        // Back is sent to the dialog itself, and join waits at most 2 s for the progress thread to
        // end.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        progress.join(2000);
        assertFalse(progress.isAlive());
    }

    @Test
    public void menuEditsSharesAndSetsTheDefaultRingtone() throws Exception {
        PlaylistActivity playlist = Robolectric.setupActivity(PlaylistActivity.class);
        menu(playlist, ring, R.id.edit);
        Intent edit = nextIntent(playlist);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(Uri.fromFile(ring), edit.getData());
        assertEquals(RingtoneEditActivity.class.getName(), edit.getComponent().getClassName());

        menu(playlist, ring, R.id.share);
        Intent send = nextIntent(playlist).getParcelableExtra(Intent.EXTRA_INTENT);
        // Shares go out through the app's content Uri, built from the path below external storage,
        // not as a file Uri.
        assertEquals("content://com.valridor.ringtonemaker.provider/external/media/audio/ringtones/ring.mp3",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        menu(playlist, ring, R.id.ringdefault);
        // The default ringtone setting must now hold the file's own Uri.
        assertEquals(Uri.fromFile(ring), RingtoneManager.getActualDefaultRingtoneUri(playlist, RingtoneManager.TYPE_RINGTONE));
        assertEquals(playlist.getString(R.string.default_ringtone_success_message), ShadowToast.getTextOfLatestToast());

        playlist.findViewById(R.id.backD).performClick();
        // backD must finish the activity.
        assertTrue(playlist.isFinishing());
    }

    @Test
    public void deleteAfterConfirmationRescansAndRelists() {
        PlaylistActivity playlist = Robolectric.setupActivity(PlaylistActivity.class);
        menu(playlist, ring, R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted after the confirmation before the results are
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(ring.exists());
        // The deleted path must be passed to the media scanner, and the list must shrink to one
        // row.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(ring.getAbsolutePath()));
        assertEquals(1, playlist.songList.getAdapter().getCount());

        // A delete that fails changes nothing.
        menu(playlist, alarm, R.id.delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Deleting the file behind the activity's back makes its own delete fail. The list and the
        // scanner paths must then stay as they were.
        assertTrue(alarm.delete());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, playlist.files.size());
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
    }
}
