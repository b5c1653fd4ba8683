/*
 * Covers the splash and skip screens, their back-press dialogs and the skip screen's list of
 * promoted apps. skipWithList points SkipActivity at an AppListServer serving a folder, setting
 * serviceUrl between build and setup so the list request uses it. The list fills the static
 * SkipActivity.serviceList and the recycler and is cached in default shared preferences under the
 * package name. It arrives after setup returns, so the tests poll or idle the main looper.
 */
package com.valridor.ringtonemaker.activity;

import static com.valridor.ringtonemaker.AppStartTest.nextIntent;
import static com.valridor.ringtonemaker.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.valridor.ringtonemaker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import standin.AppListServer;

@RunWith(RobolectricTestRunner.class)
public class SkipActivityTest {
    /**
     * Made by the first skipWithList call and reused by later ones in the same test, so all their
     * names are served from that first folder; stopServer ends it.
     */
    public AppListServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * SkipActivity online, its list served from a folder holding apps.json.
     */
    public SkipActivity skipWithList(File folder, String name) throws IOException {
        if (server == null) {
            server = new AppListServer(folder);
        }
        ActivityController<SkipActivity> controller = Robolectric.buildActivity(SkipActivity.class);
        // Set before setup, because the list request starts during setup.
        controller.get().serviceUrl = server.url(name);
        return controller.setup().get();
    }

    @Test
    public void splashOpensSkipAfterItsDelayAndBackCancelsIt() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertTrue(splash.blinkText.getAnimation().hasStarted());
        // After 1.5 s nothing has started, and by 2.5 s the skip screen has, so the splash delay
        // falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(nextIntent(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(SkipActivity.class.getName(), nextIntent(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity left = Robolectric.setupActivity(SplashActivity.class);
        // Back cancels the pending start: nothing opens even after 3 s.
        left.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(nextIntent(left));
    }

    @Test
    public void offlineSkipOpensTheMainMenu() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // With no active network the skip screen goes straight to the main menu with CLEAR_TOP and
        // finishes.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SkipActivity skip = Robolectric.setupActivity(SkipActivity.class);
        Intent main = nextIntent(skip);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(skip.isFinishing());
    }

    @Test
    public void onlineListIsShownCachedAndOpensLinks() throws Exception {
        // A folder path relative to the working directory whose apps.json holds three entries.
        SkipActivity skip = skipWithList(new File("stubs/standin"), "apps.json");
        waitFor(() -> skip.serviceRecycler.getChildCount() == 2);
        // The entry that links to this app is left out.
        assertEquals(2, SkipActivity.serviceList.size());
        assertEquals(View.GONE, skip.topLayoutTwo.getVisibility());
        String cached = PreferenceManager.getDefaultSharedPreferences(skip).getString(skip.getPackageName(), "");
        // The cached text is the raw JSON, so it holds the entries' name fields.
        assertTrue(cached.contains("\"name\":\"Voice Recorder\""));
        // Icons load after the rows appear, so this waits for the first row's drawable.
        waitFor(() -> skip.serviceRecycler.getChildAt(0).findViewById(R.id.service_icon) != null
                && ((android.widget.ImageView) skip.serviceRecycler.getChildAt(0).findViewById(R.id.service_icon)).getDrawable() != null);

        skip.serviceRecycler.getChildAt(1).performClick();
        Intent link = nextIntent(skip);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The second row opens the store page of its package.
        assertEquals("https://play.google.com/store/apps/details?id=example.musicplayer", link.getDataString());
        skip.startLayout.performClick();
        assertEquals(MainActivity.class.getName(), nextIntent(skip).getComponent().getClassName());
        assertTrue(skip.isFinishing());
    }

    @Test
    public void badListsKeepWhatCameBeforeTheFault() throws Exception {
        File folder = Files.createTempDirectory("list").toFile();
        // Entry B lacks an icon and links, so parsing stops there: A is kept and C, after the
        // fault, is dropped.
        Files.writeString(new File(folder, "apps.json").toPath(), "[{\"apps_name\": \"A\", \"app_icon\": \"x\","
                + " \"app_links\": \"https://a\", \"acc_link\": \"https://b\"}, {\"apps_name\": \"B\"},"
                + " {\"apps_name\": \"C\", \"app_icon\": \"x\", \"app_links\": \"https://c\", \"acc_link\": \"https://d\"}]");
        SkipActivity skip = skipWithList(folder, "apps.json");
        waitFor(() -> skip.serviceRecycler.getAdapter() != null);
        assertEquals(1, SkipActivity.serviceList.size());
        assertEquals("A", SkipActivity.serviceList.get(0).name);

        Files.writeString(new File(folder, "apps.json").toPath(), "<html>not a list</html>");
        // The server still serves the first folder, so this request gets the HTML text in place of
        // a list.
        SkipActivity malformed = skipWithList(folder, "apps.json");
        // A failed request leaves the screen as it was, like a malformed list.
        SkipActivity failed = skipWithList(folder, "missing.json");
        // The sleep gives both requests time to answer, and idle then runs their main-thread
        // results.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        for (SkipActivity shown : new SkipActivity[]{malformed, failed}) {
            assertEquals(View.VISIBLE, shown.topLayoutTwo.getVisibility());
            assertNull(shown.serviceRecycler.getAdapter());
        }
        // The later loads emptied the static list that the first one had filled.
        assertTrue(SkipActivity.serviceList.isEmpty());
    }

    @Test
    public void backAsksBeforeClosing() throws IOException {
        // The skip and main screens both ask before closing: no closes only the dialog, yes
        // finishes the activity.
        for (android.app.Activity activity : new android.app.Activity[]{
                skipWithList(new File("stubs/standin"), "apps.json"), Robolectric.setupActivity(MainActivity.class)}) {
            activity.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.btn_no).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
