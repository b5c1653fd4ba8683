/*
 * Lists audio files found recursively under a media folder in external storage, shows them through
 * RingtoneListAdapter, and serves that adapter's share, edit and delete callbacks by position into
 * the files list. Positions index the list the adapter was built from, so whenever the list is
 * rebuilt the adapter is rebuilt with it. Editing opens the ringtone editor for a result, and a
 * successful edit finishes this screen and passes the result back. An adaptive banner ad sized to
 * the screen width is loaded into a container.
 */
package com.valridor.ringtonemaker.activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ringtone.editor.listeners.BackClickListener;
import app.ringtone.menu.RingtoneListAdapter;

import com.valridor.ringtonemaker.R;

import java.io.File;
import java.util.ArrayList;

public class PlaylistActivity extends AppCompatActivity implements RingtoneListAdapter.ActionListener {
    /**
     * Backing list shared with the adapter; every position passed to the callbacks indexes into
     * it.
     */
    public ArrayList<File> files = new ArrayList<>();
    public RingtoneListAdapter fileAdapter;

    public ListView songList;

    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);

        songList = findViewById(R.id.songlist);

        try {
            // listFiles returns null when the folder is missing or unreadable; the
            // NullPointerException that follows is caught below, leaving the list without an
            // adapter.
            files = findAudioFiles(new File(Environment.getExternalStorageDirectory() +  "/media/"));
            fileAdapter = new RingtoneListAdapter( this,R.layout.custom_music_item,files);
            songList.setAdapter(fileAdapter);

        } catch (NullPointerException e){

        }




        adContainer = findViewById(R.id.ad_view_container);

        adView = new AdView(this);

        adView.setAdUnitId(getString(R.string.admob_banner_ads));

        adContainer.addView(adView);

        final AdRequest adRequest = new AdRequest.Builder().build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Width in dp for the adaptive banner, e.g. 1080 pixels at density 2.75 gives 392.
        int adWidth = (int)(adWidthPixels/density);

        // The ad size is set before loadAd is called.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth));

        adView.loadAd(adRequest);

        findViewById(R.id.backD).setOnClickListener(new BackClickListener(this));



    }

    public ArrayList<File> findAudioFiles(File dir) {
        ArrayList<File> yourFolder = new ArrayList<>();
        // Recurses into each subfolder depth first, adding its results in directory listing order.
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                ArrayList<File> list = findAudioFiles(file);
                yourFolder.addAll(list);
            } else {
                // Matching is by case-sensitive suffix, so a name ending in ".MP3" is skipped.
                if (file.getName().endsWith(".mp3") || file.getName().endsWith(".m4a") || file.getName().endsWith(".wav") || file.getName().endsWith(".wma")) {
                    yourFolder.add(file);
                }
            }
        }
        return yourFolder;
    }

    public String appTitle = "Ringtone Maker";

    @Override
    public void shareItem(int i) {

        // Shows the zero-based position that was tapped.
        Toast.makeText(PlaylistActivity.this, "position  " + i, Toast.LENGTH_SHORT).show();

        File sharedFile = files.get(i);
        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        // The file is exposed as a content URI under this FileProvider authority, which has to
        // match the provider the app declares, so the receiving app can read it.
        Uri uri = FileProvider.getUriForFile(this, "com.valridor.ringtonemaker.provider",sharedFile);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        shareIntent.putExtra(Intent.EXTRA_TEXT, appTitle + "\n"
                + "Created By : " + link);

        startActivity(Intent.createChooser(shareIntent,
                "Share Sound File"));
    }

    @Override
    public void editItem(int position) {
        try {
            // A plain file URI here, unlike the content URI used for sharing.
            Uri uri = Uri.fromFile(files.get(position));
            Intent i = new Intent(Intent.ACTION_EDIT, uri);
            i.putExtra("was_get_content_intent", false);
            i.setClassName("com.valridor.ringtonemaker","com.valridor.ringtonemaker.activity.RingtoneEditActivity");
            // Request code 1 is what onActivityResult checks to forward the editor's result.
            startActivityForResult(i, 1);
        } catch (Exception ex) {
            // Failure to build or start the intent is only logged; the user sees nothing.
            Log.e("DD", "Couldn't start editor");
        }
    }

    @Override
    public void deleteItem(int position) {
        File f = files.get(position);

        // Only a delete that succeeds triggers a media rescan of the path and a fresh walk of the
        // folder.
        if (f.exists() && f.delete()) {
            MediaScannerConnection.scanFile(this, new String[]{f.getAbsolutePath()}, null, null);
            files.clear();

            files = findAudioFiles(new File(Environment.getExternalStorageDirectory() +  "/media/"));
            // A new adapter over the rebuilt list keeps adapter positions in step with files.
            fileAdapter = new RingtoneListAdapter(PlaylistActivity.this,R.layout.custom_music_item,files);
            songList.setAdapter(fileAdapter);
        }

        if (files.isEmpty()){
            Toast.makeText(PlaylistActivity.this,"emptyyy",Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // A successful edit passes the editor's intent up and closes this list; a
                    // cancelled edit leaves it open.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the toolbar home button is handled, by acting like back; other items return false.
        if (id == android.R.id.home) {

            onBackPressed();
            return true;

        }
        return false;
    }
}
