/*
 * Checks the share screen that opens after a save. share fakes such a save: it writes a 1500-byte
 * file, sets the editor's static saved path and URIs, gives both media shadows a 65000 ms duration
 * and builds ShareActivity with the kind as categoryId. Tests click its layouts and read the
 * resulting intents through nextIntent, plus toasts, default ringtones and player state.
 */
package com.valridor.ringtonemaker.activity;

import static com.valridor.ringtonemaker.AppStartTest.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.FileProvider;

import app.ringtone.editor.listeners.ProgressUpdateThread;
import app.ringtone.menu.PlaybackProgressThread;

import com.valridor.ringtonemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * FileProvider keeps the storage folder of the first test that used it, and each test has its
     * own.
     */
    public static void forgetStorageFolder() throws Exception {
        // sCache is a private static field of FileProvider, so getDeclaredField throws
        // NoSuchFieldException if the library no longer has that name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The share screen after a save of a 1500-byte file of 65 s as the kind.
     */
    public static ShareActivity share(int kind) throws Exception {
        // Runs before the activity is built, because the screen makes its content URI while being
        // set up.
        forgetStorageFolder();
        File file = new File(Environment.getExternalStorageDirectory(), "media/audio/saved.mp3");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[1500]);
        RingtoneEditActivity.savedFilePath = file.getPath();
        RingtoneEditActivity.savedFileUri = Uri.fromFile(file);
        RingtoneEditActivity.savedRingtoneUri = Uri.parse("content://media/external/audio/media/5");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneEditActivity.savedFileUri), new ShadowMediaPlayer.MediaInfo(65000, 0));
        // 65000 ms is the length shown as "1:05".
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        return Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("categoryId", kind)).setup().get();
    }

    @Test
    public void showsTheSavedFileAndPlaysIt() throws Exception {
        ShareActivity share = share(2);
        assertNotNull(share.gifView.getDrawable());
        assertEquals(View.VISIBLE, share.notifyLayout.getVisibility());
        assertEquals(View.GONE, share.contactLayout.getVisibility());
        assertEquals(RingtoneEditActivity.savedFilePath, share.songNameText.getText().toString());
        // 1500 bytes shows as "1.5 kB", with a kilobyte of 1000 bytes.
        assertEquals("1.5 kB", share.songSizeText.getText().toString());
        assertEquals("1:05", share.songDurationText.getText().toString());
        // Playback starts when the screen opens; each play click toggles pause and resume.
        assertTrue(share.mediaPlayer.isPlaying());
        share.playButton.performClick();
        assertFalse(share.mediaPlayer.isPlaying());
        share.playButton.performClick();
        assertTrue(share.mediaPlayer.isPlaying());
        // As on a device, a released player throws on every call.
        shadowOf(share.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Found before leaving, because once back releases the player this thread must exit within
        // 2 s.
        Thread progress = progressThreadOf(share);
        share.findViewById(R.id.sh_back).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(share.mediaPlayer).getState());
        assertTrue(share.isFinishing());
        progress.join(2000);
        assertFalse(progress.isAlive());
    }

    /**
     * The progress thread of a share screen, or of a creations list's player.
     */
    public static Thread progressThreadOf(Object owner) {
        // && binds tighter than ||, so a thread matches as a ProgressUpdateThread of this activity
        // or as a PlaybackProgressThread whose owner's adapter is owner; get() throws if no such
        // thread runs.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof ProgressUpdateThread
                        && ((ProgressUpdateThread) thread).activity == owner
                        || thread instanceof PlaybackProgressThread && ((PlaybackProgressThread) thread).owner.adapter == owner)
                .findFirst().get();
    }

    @Test
    public void sharesToAllOrToAnInstalledApp() throws Exception {
        ShareActivity share = share(0);
        // Kind 0 hides the notification choice, which kind 2 shows.
        assertEquals(View.GONE, share.notifyLayout.getVisibility());
        share.shareAllLayout.performClick();
        // The send intent arrives wrapped in EXTRA_INTENT, the way a chooser carries it, with the
        // saved ringtoneUri as stream and text ending in the app's store link.
        Intent send = nextIntent(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(share.ringtoneUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.valridor.ringtonemaker"));

        // None of these apps is installed, so no click starts anything; WhatsApp is clicked last,
        // so its toast is the latest.
        for (int id : new int[]{R.id.linFB, R.id.linInsta, R.id.linWApp}) {
            share.findViewById(id).performClick();
            assertNull(nextIntent(share));
        }
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        share.facebookLayout.performClick();
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Installing a package with Facebook's name is all the Facebook share needs to target it.
        shadowOf(share.getPackageManager()).installPackage(facebook);
        share.facebookLayout.performClick();
        Intent toFacebook = nextIntent(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", toFacebook.getPackage());
        assertEquals(share.ringtoneUri, toFacebook.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setsTheDefaultRingtoneAndNotification() throws Exception {
        ShareActivity share = share(2);
        share.notifyYesLayout.performClick();
        assertEquals(share.getString(R.string.default_notification_success_message), ShadowToast.getTextOfLatestToast());
        // Both choices point the platform defaults at savedRingtoneUri, and setting them leaves
        // the player stopped.
        share.defaultRingLayout.performClick();
        for (int type : new int[]{RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_RINGTONE}) {
            assertEquals(RingtoneEditActivity.savedRingtoneUri, RingtoneManager.getActualDefaultRingtoneUri(share, type));
        }
        assertFalse(share.mediaPlayer.isPlaying());

        // Without the right to write settings, the settings page for it opens.
        AppOpsManager appOps = share.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), share.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        share.notifyYesLayout.performClick();
        Intent settings = nextIntent(share);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The settings page is opened for this app's own package.
        assertEquals("package:com.valridor.ringtonemaker", settings.getDataString());
    }
}
