/*
 * Home screen that hands each of three tappable rows to its own listener object, starts the mobile
 * ads SDK, opens the ringtone editor on a successful audio pick, and asks for confirmation before
 * leaving on back.
 */
package com.valridor.ringtonemaker.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ringtone.editor.listeners.StartClickListener;
import app.ringtone.editor.listeners.StartPermissionCallback;
import app.ringtone.editor.listeners.CreationClickListener;
import app.ringtone.editor.listeners.RateClickListener;
import app.ringtone.editor.listeners.ExitConfirmClickListener;
import app.ringtone.editor.listeners.ExitCancelClickListener;

import com.google.android.gms.ads.MobileAds;
import com.valridor.ringtonemaker.R;

public class MainActivity extends Activity {
	
	public String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };
	
	//Layouts
	public LinearLayout startLayout;
	public LinearLayout creationLayout;
	public LinearLayout rateLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//Find layout
		startLayout = findViewById(R.id.lin_start);
		creationLayout = findViewById(R.id.lin_creation);
		rateLayout = findViewById(R.id.lin_rate);
		
		// Each listener receives the activity itself, so the click handling for these rows lives
		// in those classes rather than here.
		startLayout.setOnClickListener(new StartClickListener(this));
		creationLayout.setOnClickListener(new CreationClickListener(this));
		rateLayout.setOnClickListener(new RateClickListener(this));

        MobileAds.initialize(this);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked file opens in the editor the way PlaylistActivity.editItem opens a creation.
		if (requestCode == StartPermissionCallback.PICK_AUDIO && resultCode == RESULT_OK && data != null) {
			Intent i = new Intent(Intent.ACTION_EDIT, data.getData());
			// The extra is set to false here, as in editItem, for the editor to read.
			i.putExtra("was_get_content_intent", false);
			// The editor is named by explicit package and class strings, so renaming either breaks
			// this launch at run time rather than at compile time.
			i.setClassName("com.valridor.ringtonemaker", "com.valridor.ringtonemaker.activity.RingtoneEditActivity");
			startActivityForResult(i, 1);
		}
	}

	@Override
	public void onBackPressed() {

		// A new dialog is built on each back press, and the default back behavior is not called,
		// so leaving depends on the confirm listener.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Cancelable, so pressing back while the dialog shows dismisses it and keeps the user on
		// this screen.
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.exit_dialog);

		TextView yes = dialog.findViewById(R.id.btn_yes);
		TextView no = dialog.findViewById(R.id.btn_no);
		yes.setOnClickListener(new ExitConfirmClickListener(this));
		// The cancel listener gets the dialog so it can dismiss it, while the confirm listener
		// gets only the activity.
		no.setOnClickListener(new ExitCancelClickListener(this, dialog));

		dialog.show();

	}
}
