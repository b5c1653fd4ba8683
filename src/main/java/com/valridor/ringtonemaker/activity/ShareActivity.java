/*
 * Shows the ringtone that RingtoneEditActivity last saved, read through its static savedFilePath
 * and savedFileUri, with its path, size and duration, plays it, and offers share and set-as
 * actions. onCreate binds the views first, then builds a content URI for the file, reads
 * categoryId to pick the GIF and which option rows show, and finally starts the player and
 * attaches listeners. Every listener is built with this activity and works through its public
 * fields and methods, so those fields are the state they share. The player is created in
 * setupPlayer and released in onBackPressed.
 */
package com.valridor.ringtonemaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ringtone.editor.listeners.ShareSeekBarListener;
import app.ringtone.editor.listeners.PlaybackCompletionListener;
import app.ringtone.editor.listeners.ShareBackClickListener;
import app.ringtone.editor.listeners.ShareClickListener;
import app.ringtone.editor.listeners.FacebookClickListener;
import app.ringtone.editor.listeners.ShareInstagramListener;
import app.ringtone.editor.listeners.ShareWhatsappListener;
import app.ringtone.editor.listeners.SetDefaultNotificationListener;
import app.ringtone.editor.listeners.SetDefaultRingtoneListener;
import app.ringtone.editor.listeners.ChooseContactListener;
import app.ringtone.editor.listeners.ProgressUpdateThread;
import app.ringtone.editor.listeners.SharePlayPauseListener;

import com.valridor.ringtonemaker.R;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ShareActivity extends Activity {
    /**
     * Chooses the GIF and visible rows in setupGif; only 0 to 3 are handled, and any other value
     * leaves the layout's defaults.
     */
    public int categoryId;
    public GifImageView gifView;
    public LinearLayout contactLayout;
    public LinearLayout notifyLayout;
    public LinearLayout notifyYesLayout;
    public LinearLayout defaultRingLayout;
    public LinearLayout contactRingLayout;
    public TextView songNameText;
    public TextView songSizeText;
    public TextView songDurationText;
    public SeekBar timeSeekBar;
    public ImageView playButton;
    public MediaPlayer mediaPlayer;
    /**
     * Set by setupPlayer to the same value it leaves in playing.
     */
    public boolean pendingPause;
    public LinearLayout whatsAppLayout;
    public LinearLayout facebookLayout;
    public LinearLayout instagramLayout;
    public LinearLayout shareAllLayout;
    public Intent shareIntent;
    public File ringtoneFile;
    /**
     * Content URI for ringtoneFile, sent as EXTRA_STREAM with a read grant so the receiving app
     * can open it.
     */
    public Uri ringtoneUri;
    public LinearLayout backLayout;
    public boolean playing = false;
    /**
     * Read through getAppName.
     */
    public String appName = "Ringtone Maker";
    public String[] contactPermissions = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
    
    // Formats the file's duration as [h:]m:ss
    public static String formatDuration(File file) throws IOException {
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        long duration;
        // Failures here or in parsing below are thrown to the caller, after the retriever is
        // released. onCreate catches them and leaves the duration text unset.
        try {
            metadataRetriever.setDataSource(file.getAbsolutePath());
            duration = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            metadataRetriever.release();
        }
        // Example: 3,725,000 ms gives hours 1 and remainder 125,000, so minutes 2 and seconds 5,
        // returning "1:2:05". Only the seconds are zero-padded, and 65,000 ms gives "1:05".
        int hours = (int) (duration / 3600000L);
        long remainder = duration % 3600000L;
        // The cast applies to remainder before the division; remainder is below 3,600,000, so it
        // fits in an int.
        int minutes = (int) remainder / 60000;
        int seconds = (int) (remainder % 60000L / 1000L);
        return (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Must run before setupGif, setupPlayer and the listener setup, which all dereference the
        // bound view fields.
        bindViews();

        // Depends on RingtoneEditActivity.savedFilePath having been set before this activity
        // starts.
        ringtoneFile = new File(RingtoneEditActivity.savedFilePath);
        // FileProvider.getUriForFile throws IllegalArgumentException if the file lies outside the
        // paths configured for this authority.
        ringtoneUri = FileProvider.getUriForFile(this, "com.valridor.ringtonemaker.provider", ringtoneFile);
        // Falls back to 0, the music category, when the extra is absent.
        categoryId = getIntent().getIntExtra("categoryId", 0);
        setupGif();
        // File.length returns 0 for a missing file, which is shown as "0 B".
        long fileSize = ringtoneFile.length();
        try {
            songDurationText.setText(formatDuration(ringtoneFile));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String formattedSize;
        if (fileSize < 1000) {
            formattedSize = fileSize + " B";
        } else {
            // Human-readable size using SI units (k, M, G, ...)
            double logSize = Math.log(fileSize);
            double logBase = 1000;
            double log = Math.log(logBase);
            // Example: 1,500,000 bytes gives log ratio about 2.06, so exponent 2 picks 'M' and the
            // text is "1.5 MB"; sizes from 1,000 up to a million get exponent 1 and 'k'.
            int exponent = (int) (logSize / log);
            char prefix = "kMGTPE".charAt(exponent - 1);
            // String.format uses the default locale, so the decimal separator may be a comma.
            formattedSize = String.format("%.1f %sB", fileSize / Math.pow(logBase, exponent), prefix);
        }
        songSizeText.setText(formattedSize);
        // Shows the full path, not just the file name.
        songNameText.setText(RingtoneEditActivity.savedFilePath);
        setupPlayer();
        setupShareButtons();

        notifyYesLayout.setOnClickListener(new SetDefaultNotificationListener(this));
        defaultRingLayout.setOnClickListener(new SetDefaultRingtoneListener(this));
        contactRingLayout.setOnClickListener(new ChooseContactListener(this));
    }

    /**
     * Pauses playback, then sends the ringtone to one app. The app is only targeted if
     * getPackageInfo finds it installed; otherwise a toast names appLabel and nothing is started.
     */
    public void shareToApp(String packageName, String appLabel) {
        mediaPlayer.pause();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, ringtoneUri);
        intent.setType("audio/*");
        // setFlags replaces all flags, leaving only the read grant for ringtoneUri.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        boolean installed = false;
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (installed) {
            intent.setPackage(packageName);
            startActivity(Intent.createChooser(intent, "Share Video"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + appLabel, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static wrapper that returns the activity's appName field.
     */
    public static String getAppName(ShareActivity activity) {
        return activity.appName;
    }

    /**
     * Static wrapper that forwards to openContactChooser on the given activity.
     */
    public static void openContactChooserFor(ShareActivity activity, Uri uri) {
        activity.openContactChooser(uri);
    }

    /**
     * On the first call it creates and starts a player. On later calls it recreates the player
     * from the start only if it is playing, and keeps a paused one as it is. If isPlaying throws,
     * as it does on a released player, a fresh player is created. Each call starts another
     * progress thread and attaches the listeners again.
     */
    public void setupPlayer() {
        if (this.mediaPlayer == null) {
            this.mediaPlayer = MediaPlayer.create(this, RingtoneEditActivity.savedFileUri);
            this.mediaPlayer.start();
        } else {
            try {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                    this.mediaPlayer.release();
                    this.mediaPlayer = MediaPlayer.create(this, RingtoneEditActivity.savedFileUri);
                    this.mediaPlayer.start();
                    this.playing = false;
                }
            } catch (Exception e) {
                // The failed player is replaced without release, because its state is unknown.
                this.mediaPlayer = MediaPlayer.create(this, RingtoneEditActivity.savedFileUri);
                this.mediaPlayer.start();
                this.playing = false;
            }
        }
        // This toggles playing: it leaves holding the opposite of its value on entry, and
        // pendingPause holds the same new value.
        if (this.playing) {
            pendingPause = false;
        } else {
            pendingPause = true;
        }
        this.playing = pendingPause;

        // getDuration is in milliseconds, so seek bar positions are milliseconds too.
        this.timeSeekBar.setMax(this.mediaPlayer.getDuration());
        // The thread is created after the seek bar maximum is set, so it starts against the real
        // duration.
        Thread progressThread = new ProgressUpdateThread(this);
        this.playButton.setOnClickListener(new SharePlayPauseListener(this));
        progressThread.start();
        this.timeSeekBar.setOnSeekBarChangeListener(new ShareSeekBarListener(this));
        this.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        this.backLayout.setOnClickListener(new ShareBackClickListener(this));
    }

    /**
     * Opens ChooseContactActivity by explicit class name with request code 1. Failures such as a
     * missing activity are logged rather than thrown.
     */
    public final void openContactChooser(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT, uri);
            intent.setClassName("com.valridor.ringtonemaker", "com.valridor.ringtonemaker.activity.ChooseContactActivity");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't open Choose Contact window");
        }
    }

    public void setupShareButtons() {
        shareAllLayout.setOnClickListener(new ShareClickListener(this));
        facebookLayout.setOnClickListener(new FacebookClickListener(this));
        instagramLayout.setOnClickListener(new ShareInstagramListener(this));
        whatsAppLayout.setOnClickListener(new ShareWhatsappListener(this));
    }

    /**
     * Must run after setContentView; findViewById returns null for an id the layout lacks.
     */
    public void bindViews() {
        gifView = findViewById(R.id.gifImgView);
        contactLayout = findViewById(R.id.contact);
        notifyLayout = findViewById(R.id.notify);
        notifyYesLayout = findViewById(R.id.notify_yes);
        defaultRingLayout = findViewById(R.id.default_ring);
        contactRingLayout = findViewById(R.id.contact_ring);
        songNameText = findViewById(R.id.songNm);
        songSizeText = findViewById(R.id.songSize);
        songDurationText = findViewById(R.id.songDuration);
        timeSeekBar = findViewById(R.id.sh_seekBarTime);
        playButton = findViewById(R.id.ic_music_play);
        whatsAppLayout = findViewById(R.id.linWApp);
        facebookLayout = findViewById(R.id.linFB);
        instagramLayout = findViewById(R.id.linInsta);
        shareAllLayout = findViewById(R.id.linShareAll);
        backLayout = findViewById(R.id.sh_back);
    }

    /**
     * Category 0 loads gif_music and category 1 loads gif_alarm, and both hide the notification
     * and contact rows. Category 2 loads gif_bell and shows only the notification row. Category 3
     * loads gif_ring and shows only the contact row. A GIF that fails to load is only logged, and
     * the visibility changes still apply.
     */
    public void setupGif() {
        if (this.categoryId == 0) {
            try {
                GifDrawable musicGif = new GifDrawable(getResources(), R.drawable.gif_music);
                this.gifView.setImageDrawable(musicGif);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.notifyLayout.setVisibility(View.GONE);
            this.contactLayout.setVisibility(View.GONE);
        }
        if (this.categoryId == 1) {
            try {
                GifDrawable alarmGif = new GifDrawable(getResources(), R.drawable.gif_alarm);
                this.gifView.setImageDrawable(alarmGif);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.notifyLayout.setVisibility(View.GONE);
            this.contactLayout.setVisibility(View.GONE);
        }
        if (this.categoryId == 2) {
            try {
                GifDrawable bellGif = new GifDrawable(getResources(), R.drawable.gif_bell);
                this.gifView.setImageDrawable(bellGif);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.contactLayout.setVisibility(View.GONE);
            this.notifyLayout.setVisibility(View.VISIBLE);
        }
        if (this.categoryId == 3) {
            try {
                GifDrawable ringGif = new GifDrawable(getResources(), R.drawable.gif_ring);
                this.gifView.setImageDrawable(ringGif);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.contactLayout.setVisibility(View.VISIBLE);
            this.notifyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The player is paused and released before finishing.
        this.mediaPlayer.pause();
        this.mediaPlayer.release();
        // finish() is called directly instead of super.onBackPressed().
        finish();
    }
}
