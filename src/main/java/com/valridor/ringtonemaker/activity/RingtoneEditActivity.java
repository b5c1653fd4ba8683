/*
 * Runs the editor. onCreate wires the views and either records or resolves the source file and
 * starts a load thread. onSoundFileLoaded expects soundFile and player to be set and marks the
 * whole sound. Marker callbacks and waveform gestures move startFrame and endFrame within 0 to the
 * frame count, and each ends in updateDisplay. onPlay plays from marker to marker while
 * PlaybackTimerTask redraws. onSave pauses and asks for a name and kind, saveRingtone starts
 * SaveThread, and onSaveComplete registers the file and opens ShareActivity.
 */
package com.valridor.ringtonemaker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.ringtone.editor.audio.SoundFile;
import app.ringtone.editor.listeners.CancelDialogListener;
import app.ringtone.editor.listeners.FinishClickListener;
import app.ringtone.editor.listeners.LoadThread;
import app.ringtone.editor.listeners.PlayClickListener;
import app.ringtone.editor.listeners.PlaybackProgressListener;
import app.ringtone.editor.listeners.PlaybackTimerTask;
import app.ringtone.editor.listeners.ResetFlagDialogListener;
import app.ringtone.editor.listeners.RingtoneEditCallbackListener;
import app.ringtone.editor.listeners.RingtoneEditCancelListener;
import app.ringtone.editor.listeners.RingtonePlayer;
import app.ringtone.editor.listeners.SaveClickListener;
import app.ringtone.editor.listeners.SaveConfirmListener;
import app.ringtone.editor.listeners.SaveThread;
import app.ringtone.editor.listeners.SeekForwardClickListener;
import app.ringtone.editor.listeners.ShowSeekBarTask;
import app.ringtone.editor.listeners.ShowWaveformTask;
import app.ringtone.editor.listeners.SoundFileProgressListener;
import app.ringtone.editor.listeners.SoundLoadThread;
import app.ringtone.editor.listeners.TrackInfoLoader;

import com.valridor.ringtonemaker.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Loads a sound file, or records one when the intent's data is "record", shows its waveform
 * between two markers, plays the marked part and saves it as MP3 (WAV as fallback) under
 * media/audio/ in a folder for its kind, then opens ShareActivity.
 */
public class RingtoneEditActivity extends Activity implements MarkerView.MarkerListener {
    /**
     * Folders under media/audio/ for the kinds music 0, alarm 1, notification 2 and ringtone 3.
     */
    public static final String[] KIND_FOLDERS = {"music", "alarms", "notifications", "ringtones"};

    // Set by the save and read by ShareActivity and the save tasks.
    public static String savedFilePath;
    public static Uri savedFileUri;
    public static Uri savedRingtoneUri;
    public static String outputBaseName;
    public static String outputPath;

    /**
     * Null until a load or recording ends; updateDisplay does nothing while it is null.
     */
    public SoundFile soundFile;
    public RingtonePlayer player;
    public File sourceFile;
    public String title = "";
    public String artist = "";
    public Handler handler;

    // Loading a file: progressDialog, fed by SoundFileProgressListener until loadingKeepGoing
    // clears.
    public ProgressDialog progressDialog;
    public long loadingLastUpdateTime;
    public boolean loadingKeepGoing;
    public boolean shouldFinish;

    // Recording: loadingDialog shows currentTime in timeText until shouldContinue clears.
    public AlertDialog loadingDialog;
    public TextView timeText;
    /**
     * Seconds recorded so far, shown in timeText during recording.
     */
    public double currentTime;
    public long lastUpdateTime;
    public boolean shouldContinue;

    public ProgressDialog saveDialog;
    /**
     * Index into KIND_FOLDERS; saveRingtone sets it before getOutputPath reads it.
     */
    public int outputKind;
    public TextView errorText;
    public String errorMessage;

    public WaveformView waveformView;
    public MarkerView startMarker;
    public MarkerView endMarker;
    public boolean startMarkerReady;
    public boolean endMarkerReady;
    public ImageView playButton;
    public boolean playing;
    /**
     * Length of the whole sound in milliseconds.
     */
    public int duration;
    /**
     * setMarkerFrame keeps 0 <= startFrame <= endFrame <= frame count.
     */
    public int startFrame;
    public int endFrame;
    /**
     * Set on a marker press so a drag is measured from where it began.
     */
    public float touchStartX;
    public int touchStartFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Created on the main thread, so tasks posted to it update views there.
        handler = new Handler();
        waveformView = findViewById(R.id.waveform);
        // Gives the waveform view a way back to this activity.
        waveformView.controller = this;
        startMarker = findViewById(R.id.startmarker);
        startMarker.setListener(this);
        endMarker = findViewById(R.id.endmarker);
        endMarker.setListener(this);
        errorText = findViewById(R.id.info);
        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(new PlayClickListener(this));
        findViewById(R.id.ffwd).setOnClickListener(new SeekForwardClickListener(this));
        findViewById(R.id.save).setOnClickListener(new SaveClickListener(this));

        Uri uri = getIntent().getData();
        // The Uri "record" comes from StartPermissionCallback's chooser entry.
        if ("record".equals(uri.toString())) {
            recordAudio();
            return;
        }
        try {
            sourceFile = sourceFileOf(uri);
        } catch (IOException e) {
            // The error dialog closes the editor, so nothing loads.
            showError(e, R.string.read_error);
            return;
        }
        loadFromFile();
    }

    /**
     * A file Uri's path, or a copy in the cache of what a content Uri holds, under its name.
     */
    public File sourceFileOf(Uri uri) throws IOException {
        // File Uris are used in place, with no copy.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Used as the name when the provider gives no display name.
        String name = uri.getLastPathSegment();
        // try-with-resources accepts a null cursor and then closes nothing.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        // The copy keeps the display name, extension included, which SoundFile.create needs to
        // choose a decoder; a later file with the same name overwrites it.
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    public void loadFromFile() {
        TrackInfoLoader info = new TrackInfoLoader(this, sourceFile.getAbsolutePath());
        title = info.title;
        artist = info.artist;
        // Shows "artist - title", or the title alone when the artist is null or empty.
        setTitle(artist == null || artist.isEmpty() ? title : artist + " - " + title);
        loadingLastUpdateTime = getTimeMillis();
        loadingKeepGoing = true;
        shouldFinish = false;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Loading…");
        // Both the Back key and the Cancel button have listeners, so either one can stop the load.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new RingtoneEditCancelListener(this));
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new CancelDialogListener(this));
        progressDialog.show();
        // Loads on another thread so the dialog keeps updating.
        new SoundLoadThread(this, new SoundFileProgressListener(this)).start();
    }

    public void recordAudio() {
        title = "record";
        setTitle(title);
        lastUpdateTime = getTimeMillis();
        shouldContinue = true;
        shouldFinish = false;
        timeText = new TextView(this);
        timeText.setText("0:00.00");
        loadingDialog = new AlertDialog.Builder(this)
                .setTitle("Recording…")
                .setView(timeText)
                .setPositiveButton("Stop", new ResetFlagDialogListener(this))
                .setCancelable(false)
                .show();
        new LoadThread(this, new PlaybackProgressListener(this)).start();
    }

    public long getTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Shows the loaded or recorded sound with both markers, the whole sound marked.
     */
    public void onSoundFileLoaded() {
        player.listener = new RingtoneEditCallbackListener(this);
        waveformView.setSoundFile(soundFile);
        // For example, 441000 samples at 44100 Hz give 10000 ms; the long product avoids overflow.
        duration = (int) ((long) soundFile.numSamples * 1000 / soundFile.sampleRate);
        startFrame = 0;
        // endFrame equals the frame count, one past the last frame, so the whole sound is marked.
        endFrame = soundFile.getNumFrames();
        updateDisplay();
        // Both tasks run on the main thread after this call returns.
        handler.post(new ShowSeekBarTask(this));
        handler.post(new ShowWaveformTask(this));
    }

    public int frameToMs(int frame) {
        // For example, frame 100 at 44100 Hz gives 102400000/44100 = 2321 ms, with the fraction
        // dropped.
        return (int) ((long) frame * SoundFile.SAMPLES_PER_FRAME * 1000 / soundFile.sampleRate);
    }

    /**
     * Puts the markers and the play position on the waveform.
     */
    public void updateDisplay() {
        if (soundFile == null) {
            return;
        }
        waveformView.startFrame = startFrame;
        waveformView.endFrame = endFrame;
        // Turns milliseconds back into a frame, and -1 hides the play line. At 2321 ms:
        // 2321*44100/1000 = 102356, and 102356/1024 = 99, so rounding can land one frame early.
        waveformView.playFrame = playing
                ? (int) ((long) player.getPosition() * soundFile.sampleRate / 1000 / SoundFile.SAMPLES_PER_FRAME) : -1;
        waveformView.invalidate();
        // Centres each marker on its frame's pixel.
        startMarker.setTranslationX(waveformView.frameToPixel(startFrame) - startMarker.getWidth() / 2f);
        endMarker.setTranslationX(waveformView.frameToPixel(endFrame) - endMarker.getWidth() / 2f);
    }

    public void fling(float velocityX) {
        // Scrolls as far as a quarter second of the fling would carry.
        waveformView.setOffset(waveformView.offset - (int) (velocityX / 4));
        updateDisplay();
    }

    public void zoomIn() {
        waveformView.zoomIn();
        updateDisplay();
    }

    public void zoomOut() {
        waveformView.zoomOut();
        updateDisplay();
    }

    /**
     * Plays from the start marker to the end marker, or pauses.
     */
    public void onPlay() {
        if (playing) {
            handlePause();
            return;
        }
        // seekTo sets the start, and start sets only the end, so the order matters; seekTo while
        // stopped only moves startSample.
        player.seekTo(frameToMs(startFrame));
        player.start(frameToMs(endFrame));
        playing = true;
        playButton.setImageResource(R.drawable.ic_pausebutton);
        // The first timer run is posted right away.
        handler.post(new PlaybackTimerTask(this));
    }

    public void handlePause() {
        // Pauses the player before clearing playing, so the timer's next run exits.
        player.pause();
        playing = false;
        playButton.setImageResource(R.drawable.ic_playbutton);
        updateDisplay();
    }

    public int markerFrame(MarkerView marker) {
        return marker == startMarker ? startFrame : endFrame;
    }

    /**
     * Moves a marker, the start marker no further than the end marker and that no further than
     * the end of the sound.
     */
    public void setMarkerFrame(MarkerView marker, int frame) {
        if (marker == startMarker) {
            // The start is clamped to between 0 and endFrame, and the end to between startFrame
            // and the frame count, so both markers may sit on one frame.
            startFrame = Math.max(0, Math.min(frame, endFrame));
        } else {
            endFrame = Math.max(startFrame, Math.min(frame, soundFile.getNumFrames()));
        }
        updateDisplay();
    }

    /**
     * Scrolls the waveform so that the marker is in the middle.
     */
    public void focusMarker(MarkerView marker) {
        // Turns the marker frame into a pixel and subtracts half the width: frame 600 at 2 frames
        // per pixel on a 400 px view gives 300-200 = 100.
        waveformView.setOffset(markerFrame(marker) / waveformView.framesPerPixel - waveformView.getWidth() / 2);
        updateDisplay();
    }

    @Override
    public void onMarkerDraw() {
    }

    @Override
    public void onMarkerPressed(MarkerView marker, float rawX) {
        touchStartX = rawX;
        touchStartFrame = markerFrame(marker);
    }

    @Override
    public void onMarkerDragged(MarkerView marker, float rawX) {
        // The difference in screen x since the press becomes frames and is added to the frame held
        // at the press.
        setMarkerFrame(marker, touchStartFrame + waveformView.pixelsToFrames(rawX - touchStartX));
    }

    @Override
    public void onMarkerReleased(MarkerView marker) {
        updateDisplay();
    }

    @Override
    public void onMarkerClicked(MarkerView marker) {
        // Clicking a marker toggles playback like the play button.
        onPlay();
    }

    @Override
    public void onKeyMoveLeft(MarkerView marker, int speedupFactor) {
        // speedupFactor counts pixels, which are turned into frames at the current zoom.
        setMarkerFrame(marker, markerFrame(marker) - waveformView.pixelsToFrames(speedupFactor));
    }

    @Override
    public void onKeyMoveRight(MarkerView marker, int speedupFactor) {
        setMarkerFrame(marker, markerFrame(marker) + waveformView.pixelsToFrames(speedupFactor));
    }

    @Override
    public void onKeyReleased() {
    }

    @Override
    public void onFocusGained(MarkerView marker) {
        focusMarker(marker);
    }

    /**
     * Asks for the name and the kind of the marked part, then saves it.
     */
    public void onSave() {
        if (playing) {
            handlePause();
        }
        View view = getLayoutInflater().inflate(R.layout.save_dialog, null);
        EditText name = view.findViewById(R.id.save_name);
        name.setText(title);
        Spinner kind = view.findViewById(R.id.save_kind);
        // The default kind is 3, ringtone.
        kind.setSelection(3);
        new AlertDialog.Builder(this)
                .setTitle("Save as")
                .setView(view)
                .setPositiveButton("Save", new SaveConfirmListener(this, name, kind))
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void saveRingtone(String name, int kind) {
        // Static so the save thread and ShareActivity can read it.
        outputBaseName = name;
        outputKind = kind;
        // An indeterminate dialog the user cannot cancel.
        saveDialog = ProgressDialog.show(this, null, "Saving…", true, false);
        // The current marker frames are passed in, so later marker moves do not change this save.
        new SaveThread(this, startFrame, endFrame, kind).start();
    }

    /**
     * A path under media/audio/ in the folder of outputKind that no file holds yet, or null when
     * there is none.
     */
    public String getOutputPath(String name, String extension) {
        // outputKind must be set first; saveRingtone does that before the save runs.
        File folder = new File(Environment.getExternalStorageDirectory(), "media/audio/" + KIND_FOLDERS[outputKind]);
        folder.mkdirs();
        // Keeps only letters, digits, spaces, underscores and hyphens: "My:Song!" becomes
        // "MySong".
        String base = name.replaceAll("[^\\p{L}\\p{N} _-]", "");
        // Tries base, base1, up to base99, and returns null when all 100 exist.
        for (int i = 0; i < 100; i++) {
            File file = new File(folder, base + (i == 0 ? "" : i) + extension);
            if (!file.exists()) {
                return file.getPath();
            }
        }
        return null;
    }

    /**
     * Adds the saved file to the MediaStore as its kind, then opens ShareActivity for it.
     */
    public void onSaveComplete(String name, String path, int kind) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        // For kinds 0 to 3, exactly one of the four flags is true.
        values.put(MediaStore.Audio.Media.IS_MUSIC, kind == 0);
        values.put(MediaStore.Audio.Media.IS_ALARM, kind == 1);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, kind == 2);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, kind == 3);
        // The MediaStore takes no path of a file written beside it, so it gets a copy, which is
        // what a ringtone setting points at.
        savedRingtoneUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = getContentResolver().openOutputStream(savedRingtoneUri)) {
            Files.copy(file.toPath(), out);
        } catch (IOException e) {
            showError(e, R.string.write_error);
            return;
        }
        // The statics are set only after the copy succeeded.
        savedFilePath = path;
        savedFileUri = Uri.fromFile(file);
        Intent intent = new Intent(this, ShareActivity.class);
        // ShareActivity gets the kind as categoryId.
        intent.putExtra("categoryId", kind);
        startActivity(intent);
        // Finishing keeps Back from ShareActivity from returning to this editor.
        finish();
    }

    /**
     * An alert whose button closes the editor.
     */
    public void showError(Exception e, CharSequence message) {
        if (e != null) {
            // The exception may be null, and then only the dialog shows.
            Log.e("Ringdroid", "Error: " + message, e);
        }
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", new FinishClickListener(this))
                .setCancelable(false)
                .show();
    }

    public void showError(Exception e, int messageId) {
        // Looks up the message text for a resource id.
        showError(e, getResources().getText(messageId));
    }

    @Override
    public void onDestroy() {
        // Stops a load or recording still running, and the playback.
        loadingKeepGoing = false;
        shouldContinue = false;
        // The player is null when no load or recording finished.
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
