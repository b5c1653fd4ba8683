/*
 * Drives the ringtone editor under Robolectric from file or recording to saved cut. open builds
 * the activity from an ACTION_EDIT intent, load also waits for the endMarkerReady flag, and the
 * tests then act on the markers, the save dialog or the play button. Sounds come from
 * SoundFileTest.tone and are written to SoundFileTest.file paths. waitFor polls a condition
 * because loading, playback and saving finish after the triggering call returns. A save leaves its
 * results in RingtoneEditActivity's static savedFilePath and savedRingtoneUri, which the save
 * tests read back.
 */
package com.valridor.ringtonemaker.activity;

import static app.ringtone.editor.audio.SoundFileTest.ALL;
import static app.ringtone.editor.audio.SoundFileTest.file;
import static app.ringtone.editor.audio.SoundFileTest.tone;
import static com.valridor.ringtonemaker.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import app.ringtone.editor.audio.SoundFile;

import com.valridor.ringtonemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RingtoneEditActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so loading has begun but need
     * not have finished when this returns; the explicit class name makes the intent reach the
     * editor.
     */
    public static RingtoneEditActivity open(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_EDIT, uri);
        intent.setClassName("com.valridor.ringtonemaker", "com.valridor.ringtonemaker.activity.RingtoneEditActivity");
        return Robolectric.buildActivity(RingtoneEditActivity.class, intent).setup().get();
    }

    public static RingtoneEditActivity load(File file) throws InterruptedException {
        RingtoneEditActivity editor = open(Uri.fromFile(file));
        waitFor(() -> editor.endMarkerReady);
        return editor;
    }

    /**
     * One synthetic touch at height 0 with down time 0 and the current uptime as event time; a
     * drag is a DOWN, MOVE, UP sequence of these calls.
     */
    public static void touch(MarkerView marker, int action, float x) {
        marker.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 0, 0));
    }

    /**
     * Saves the marked part under the name and kind, through the save dialog.
     */
    public static void save(RingtoneEditActivity editor, String name, int kind) {
        editor.findViewById(R.id.save).performClick();
        // The save button opens its dialog at once, so the latest alert dialog is the save dialog;
        // kind is a spinner position, which the share intent later carries as categoryId (1 gives
        // alarms, 3 ringtones, 0 music in the folders the tests check).
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.save_name)).setText(name);
        ((Spinner) dialog.findViewById(R.id.save_kind)).setSelection(kind);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    public static CharSequence alertMessage(RingtoneEditActivity editor) throws InterruptedException {
        // Error dialogs appear only after background work, so this polls until the newest dialog
        // carries the Error title; dialogs with other titles never match.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Error".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    @Test
    public void wavAndMp3LoadAndShowAlsoWhenPicked() throws Exception {
        SoundFile tone = tone(44100, 2, 2);
        tone.writeWav(file("show.wav"), 0, tone.getNumFrames());
        tone.writeMp3(file("show.mp3"), 0, tone.getNumFrames());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "show.wav");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A MediaStore entry holding the WAV bytes under the display name show.wav; its URI ends
        // in an id, so the title "show" asserted below can only come from that display name.
        Uri picked = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(picked)) {
            Files.copy(file("show.wav").toPath(), out);
        }
        for (Uri uri : new Uri[]{Uri.fromFile(file("show.wav")), Uri.fromFile(file("show.mp3")), picked}) {
            RingtoneEditActivity editor = open(uri);
            waitFor(() -> editor.endMarkerReady);
            assertEquals("show", editor.getTitle().toString());
            // The end frame must match the tone's frame count within 5 for all three sources, WAV,
            // MP3 and the picked entry.
            assertEquals(tone.getNumFrames(), editor.endFrame, 5);
            assertEquals(1f, editor.startMarker.getAlpha(), 0);
            assertEquals(1f, editor.endMarker.getAlpha(), 0);
            // The waveform view must draw the very sound file the editor loaded.
            assertEquals(editor.soundFile, editor.waveformView.soundFile);
        }
    }

    @Test
    public void movedMarkersSaveTheCutAsTheKindAndOpenShare() throws Exception {
        SoundFile tone = tone(44100, 1, 4);
        tone.writeWav(file("cut.wav"), 0, tone.getNumFrames());
        RingtoneEditActivity editor = load(file("cut.wav"));
        // Dragging the start marker from x 100 to 130 moves it right, and ten DPAD_LEFT presses
        // move the end marker left; the check only needs the start past 0 and the span shorter
        // than what remains after the start.
        touch(editor.startMarker, MotionEvent.ACTION_DOWN, 100);
        touch(editor.startMarker, MotionEvent.ACTION_MOVE, 130);
        touch(editor.startMarker, MotionEvent.ACTION_UP, 130);
        for (int i = 0; i < 10; i++) {
            editor.endMarker.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        }
        int span = editor.endFrame - editor.startFrame;
        assertTrue(editor.startFrame > 0 && span < tone.getNumFrames() - editor.startFrame);

        save(editor, "cut", 1);
        // The share screen starts when the background save ends; peek leaves the intent queued for
        // getNextStartedActivity on the next line.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("categoryId", -1));
        File saved = new File(Environment.getExternalStorageDirectory(), "media/audio/alarms/cut.mp3");
        assertEquals(saved.getPath(), RingtoneEditActivity.savedFilePath);
        // Rereading the MP3 must give about the marked span in samples; SAMPLES_PER_FRAME turns
        // editor frames into samples, and 4410 is the allowed difference.
        assertEquals(span * SoundFile.SAMPLES_PER_FRAME, SoundFile.create(saved.getPath(), ALL).numSamples, 4410);
        // The MediaStore entry behind savedRingtoneUri must be flagged IS_ALARM for kind 1, and
        // its DATA path must name a file as long as the saved one.
        try (Cursor entry = editor.getContentResolver().query(RingtoneEditActivity.savedRingtoneUri,
                new String[]{MediaStore.Audio.Media.IS_ALARM, MediaStore.Audio.Media.DATA}, null, null, null)) {
            assertTrue(entry.moveToFirst());
            assertEquals(1, entry.getInt(0));
            assertEquals(saved.length(), new File(entry.getString(1)).length());
        }
        assertTrue(editor.isFinishing());
    }

    @Test
    public void playStopsAtTheEndMarker() throws Exception {
        SoundFile tone = tone(8000, 1, 3);
        tone.writeWav(file("play.wav"), 0, tone.getNumFrames());
        RingtoneEditActivity editor = load(file("play.wav"));
        // Markers at frames 4 and 10 enclose 6 frames; the listener totals the bytes written to
        // any AudioTrack.
        editor.setMarkerFrame(editor.startMarker, 4);
        editor.setMarkerFrame(editor.endMarker, 10);
        int[] written = {0};
        ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> written[0] += bytes.length);
        editor.playButton.performClick();
        assertTrue(editor.playing);
        waitFor(() -> !editor.playing);
        // Exactly 6 × SAMPLES_PER_FRAME samples at 2 bytes each must be written; anything more
        // would mean playback ran past the end marker.
        assertEquals(6 * SoundFile.SAMPLES_PER_FRAME * 2, written[0]);
    }

    @Test
    public void mp3WriteFailureFallsBackToWav() throws Exception {
        SoundFile tone = tone(8000, 3, 2);
        tone.writeWav(file("three.wav"), 0, tone.getNumFrames());
        RingtoneEditActivity editor = load(file("three.wav"));
        save(editor, "three", 3);
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        // The MP3 write fails for this tone, so the save ends as a WAV in the ringtones folder,
        // and the share intent still carries kind 3.
        assertTrue(RingtoneEditActivity.savedFilePath.endsWith("media/audio/ringtones/three.wav"));
        assertEquals(3, shadowOf(editor).getNextStartedActivity().getIntExtra("categoryId", -1));
    }

    @Test
    public void noFreeNameGivesItsAlert() throws Exception {
        SoundFile tone = tone(8000, 1, 1);
        tone.writeWav(file("full.wav"), 0, tone.getNumFrames());
        File folder = new File(Environment.getExternalStorageDirectory(), "media/audio/music");
        assertTrue(folder.mkdirs());
        // Fills the music folder (kind 0) with full.mp3 and full1.mp3 to full99.mp3, 100 names in
        // all, so no free name remains for "full".
        for (int i = 0; i < 100; i++) {
            assertTrue(new File(folder, "full" + (i == 0 ? "" : i) + ".mp3").createNewFile());
        }
        RingtoneEditActivity editor = load(file("full.wav"));
        save(editor, "full", 0);
        assertEquals(editor.getText(R.string.no_unique_filename), alertMessage(editor));
    }

    @Test
    public void cancellingTheLoadClosesTheEditor() throws Exception {
        File pipe = file("slow.wav");
        // Reading a named pipe blocks until a writer sends data, so cancelling lands while loading
        // is in progress; the host must provide mkfifo.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        RingtoneEditActivity editor = open(Uri.fromFile(pipe));
        // Cancelling clears loadingKeepGoing; the pipe is then fed a WAV so the blocked read
        // returns and the loader can see the flag and close the editor.
        editor.progressDialog.cancel();
        waitFor(() -> !editor.loadingKeepGoing);
        SoundFile tone = tone(8000, 1, 10);
        tone.writeWav(file("long.wav"), 0, tone.getNumFrames());
        try (OutputStream out = new FileOutputStream(pipe)) {
            out.write(Files.readAllBytes(file("long.wav").toPath()));
        }
        waitFor(editor::isFinishing);
        // The loader stopped before placing markers, so the flag stays false.
        assertFalse(editor.endMarkerReady);
    }

    @Test
    public void unreadableTypesGiveTheirMessages() throws Exception {
        // Both files are empty, so only the name decides: .ogg gives bad_extension_error followed
        // by " ogg", and a name without an extension gives no_extension_error.
        assertTrue(file("song.ogg").createNewFile());
        RingtoneEditActivity editor = open(Uri.fromFile(file("song.ogg")));
        assertEquals(editor.getString(R.string.bad_extension_error) + " ogg", alertMessage(editor));
        // Clears the first error dialog so the next wait can't match it.
        ShadowAlertDialog.reset();
        assertTrue(file("song").createNewFile());
        editor = open(Uri.fromFile(file("song")));
        assertEquals(editor.getString(R.string.no_extension_error), alertMessage(editor));
    }

    @Test
    public void recordingStopsOnStopAndShows() throws Exception {
        // A fake microphone: each read sleeps 5 ms and reports the whole buffer filled, so
        // recorded time grows steadily without real audio.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return sizeInShorts;
            }
        });
        // The URI "record" makes the editor record instead of loading a file.
        RingtoneEditActivity editor = open(Uri.parse("record"));
        // Waits for over 0.3 s recorded while the time text still starts with 0:0.
        waitFor(() -> editor.timeText.getText().toString().startsWith("0:0") && editor.currentTime > 0.3);
        // The loading dialog's positive button stops recording, after which the recorded sound
        // loads like a file.
        editor.loadingDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> editor.endMarkerReady);
        assertTrue(editor.soundFile.numSamples >= 0.3 * SoundFile.RECORD_RATE);
        assertEquals(editor.soundFile.getNumFrames(), editor.endFrame);
    }
}
