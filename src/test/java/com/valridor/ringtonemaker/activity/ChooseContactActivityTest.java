/*
 * Checks that a ringtone assigned to a contact lands on the contact picked in
 * ChooseContactActivity, whether the assignment starts from a playlist row or from the share
 * screen. It also checks that without contact permissions no chooser opens. Before each test a
 * ContactsProvider is registered under the contacts authority and given Ann, then Bob. chooseBob
 * reads the provider's rows directly to see which one got CUSTOM_RINGTONE.
 */
package com.valridor.ringtonemaker.activity;

import static com.valridor.ringtonemaker.AppStartTest.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.view.View;

import com.valridor.ringtonemaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class ChooseContactActivityTest {
    /**
     * Granted to the application shadow only in the tests that expect the chooser to open.
     */
    public static final String[] CONTACT_PERMISSIONS = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
    public ContactsProvider contacts;

    @Before
    public void twoContacts() {
        // Registering under ContactsContract.AUTHORITY routes the resolver's inserts below to this
        // provider. chooseBob expects rows 0 and 1 to be Ann and Bob, in insertion order.
        contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        for (String name : new String[]{"Ann", "Bob"}) {
            ContentValues values = new ContentValues();
            values.put(Contacts.DISPLAY_NAME, name);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Contacts.CONTENT_URI, values);
        }
    }

    /**
     * Taps Bob in the chooser that the activity started, and gives Bob's ringtone.
     */
    public Uri chooseBob(Activity from) {
        Intent intent = nextIntent(from);
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        ChooseContactActivity chooser = Robolectric.buildActivity(ChooseContactActivity.class, intent).setup().get();
        // Position 1 must be Bob, the second contact inserted. performItemClick hands the list's
        // click listener the view, position and id as a real tap would.
        View bob = chooser.contactList.getChildAt(1);
        chooser.contactList.performItemClick(bob, 1, chooser.contactList.getItemIdAtPosition(1));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // Ann's row must stay untouched, so only the tapped contact changes.
        assertNull(contacts.rows.get(0).get(Contacts.CUSTOM_RINGTONE));
        return Uri.parse(contacts.rows.get(1).getAsString(Contacts.CUSTOM_RINGTONE));
    }

    public PlaylistActivity playlistAssigning(File file) {
        PlaylistActivity playlist = Robolectric.setupActivity(PlaylistActivity.class);
        PlaylistActivityTest.menu(playlist, file, R.id.assignContact);
        return playlist;
    }

    @Test
    public void creationGoesToTheChosenContact() throws Exception {
        File ring = PlaylistActivityTest.creation("ring.mp3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACT_PERMISSIONS);
        // From the playlist, the contact gets the file's own Uri.
        assertEquals(Uri.fromFile(ring), chooseBob(playlistAssigning(ring)));
    }

    @Test
    public void savedRingtoneGoesToTheChosenContact() throws Exception {
        ShareActivity share = ShareActivityTest.share(3);
        assertEquals(View.VISIBLE, share.contactLayout.getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACT_PERMISSIONS);
        share.contactRingLayout.performClick();
        // Opening the chooser from the share screen must leave its media player stopped.
        assertFalse(share.mediaPlayer.isPlaying());
        // From the share screen, the contact gets the static savedRingtoneUri rather than a file
        // Uri.
        assertEquals(RingtoneEditActivity.savedRingtoneUri, chooseBob(share));
    }

    @Test
    public void refusedPermissionsOpenNoChooser() throws Exception {
        ShareActivity share = ShareActivityTest.share(3);
        share.contactRingLayout.performClick();
        // Without the grant each screen shows this toast instead of starting the chooser.
        assertEquals("Allow Permission First !", ShadowToast.getTextOfLatestToast());
        PlaylistActivity playlist = playlistAssigning(PlaylistActivityTest.creation("ring.mp3"));
        assertEquals("Allow Permission First !", ShadowToast.getTextOfLatestToast());
        for (Activity activity : new Activity[]{share, playlist}) {
            // Drains every started intent, and each one must be the system permission request, so
            // no chooser was started.
            for (Intent next = nextIntent(activity); next != null; next = nextIntent(activity)) {
                assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next.getAction());
            }
        }
    }
}
