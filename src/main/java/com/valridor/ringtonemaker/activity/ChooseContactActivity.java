/*
 * Queries the Contacts provider for id and display name sorted by name, shows them through a
 * SimpleCursorAdapter, and on a tap writes the intent's Uri into that contact's custom ringtone.
 * The caller learns of success through RESULT_OK.
 */
package com.valridor.ringtonemaker.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import app.ringtone.editor.listeners.ContactClickListener;

import com.valridor.ringtonemaker.R;

/**
 * Lists the device's contacts by name; the one tapped gets the intent's Uri as its ringtone.
 */
public class ChooseContactActivity extends Activity {
    public ListView contactList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_contact);
        // _ID is queried because a cursor adapter needs an _id column, and it becomes the row id
        // passed on a tap.
        Cursor cursor = getContentResolver().query(Contacts.CONTENT_URI,
                new String[]{Contacts._ID, Contacts.DISPLAY_NAME}, null, null, Contacts.DISPLAY_NAME);
        contactList = findViewById(R.id.contact_list);
        contactList.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[]{Contacts.DISPLAY_NAME}, new int[]{android.R.id.text1}, 0));
        contactList.setOnItemClickListener(new ContactClickListener(this));
    }

    public void assignRingtone(long contactId) {
        ContentValues values = new ContentValues();
        // The caller must pass the ringtone Uri as the intent data; without it, toString throws.
        values.put(Contacts.CUSTOM_RINGTONE, getIntent().getData().toString());
        // The selection matches exactly the tapped contact by its _ID.
        getContentResolver().update(Contacts.CONTENT_URI, values, Contacts._ID + "=?",
                new String[]{String.valueOf(contactId)});
        Toast.makeText(this, "Ringtone assigned to the contact", Toast.LENGTH_SHORT).show();
        // RESULT_OK is set only after the update, so the caller knows a contact was changed.
        setResult(RESULT_OK);
        finish();
    }
}
