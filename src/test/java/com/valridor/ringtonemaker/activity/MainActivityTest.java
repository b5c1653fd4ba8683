/*
 * Covers the main menu's buttons. mainWithStorage builds MainActivity and grants whatever its
 * permissions array lists. With that grant, start offers an audio picker with a record entry and
 * forwards a picked Uri to the editor, while creations and rate open their pages. Without the
 * grant, start and creations only show a toast and request permissions.
 */
package com.valridor.ringtonemaker.activity;

import static com.valridor.ringtonemaker.AppStartTest.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.valridor.ringtonemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    public static MainActivity mainWithStorage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Granted after setup, so only the button clicks that follow see the permissions.
        shadowOf(main.getApplication()).grantPermissions(main.permissions);
        return main;
    }

    @Test
    public void startPicksAFileOrRecordsAndOpensItInTheEditor() {
        MainActivity main = mainWithStorage();
        main.startLayout.performClick();
        Intent chooser = nextIntent(main);
        // The chooser wraps a GET_CONTENT for any audio type. Its first initial intent is a record
        // entry aimed straight at RingtoneEditActivity with the data "record".
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());
        Parcelable[] initial = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals("record", ((Intent) initial[0]).getDataString());
        assertEquals(RingtoneEditActivity.class.getName(), ((Intent) initial[0]).getComponent().getClassName());

        Uri picked = Uri.parse("content://media/external/audio/media/7");
        // receiveResult delivers the pick as the chooser's result, and the activity must turn it
        // into an ACTION_EDIT carrying the same Uri.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Intent edit = nextIntent(main);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(picked, edit.getData());
        assertEquals(RingtoneEditActivity.class.getName(), edit.getComponent().getClassName());
    }

    @Test
    public void refusedStoragePermissionsOpenNothing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        for (int id : new int[]{R.id.lin_start, R.id.lin_creation}) {
            main.findViewById(id).performClick();
            assertEquals("Allow Permission First !", ShadowToast.getTextOfLatestToast());
            // Only the system's permission request starts.
            for (Intent next = nextIntent(main); next != null; next = nextIntent(main)) {
                assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next.getAction());
            }
        }
    }

    @Test
    public void creationsAndRateOpenTheirPages() {
        MainActivity main = mainWithStorage();
        main.creationLayout.performClick();
        assertEquals(PlaylistActivity.class.getName(), nextIntent(main).getComponent().getClassName());
        main.rateLayout.performClick();
        Intent rate = nextIntent(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens, through ACTION_VIEW, the store page for the app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.valridor.ringtonemaker", rate.getDataString());
    }
}
