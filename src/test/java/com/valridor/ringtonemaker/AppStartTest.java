/*
 * Drives the launch flow end to end. SplashActivity is set up and the main looper is advanced, and
 * the intent it started builds SkipActivity. SkipActivity's serviceUrl points at a local
 * AppListServer before setup, and a click on its start layout must then lead to MainActivity.
 * nextIntent is shared with the other activity tests, and the server is stopped in finally so it
 * ends even when an assertion fails.
 */
package com.valridor.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valridor.ringtonemaker.activity.MainActivity;
import com.valridor.ringtonemaker.activity.SkipActivity;
import com.valridor.ringtonemaker.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AppListServer;

/**
 * The app's start in its host: launches SplashActivity under Robolectric and follows the screens
 * it opens, the app list coming from the app-list stand-in, printing each screen's name and
 * visible texts. README: mvn -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherReachesMainMenu() throws Exception {
        AppListServer server = new AppListServer(new File("stubs/standin"));
        try {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            print(splash);
            // Moves the looper clock on 2500 ms so delayed work the splash posted runs before its
            // started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            ActivityController<SkipActivity> controller = Robolectric.buildActivity(SkipActivity.class, nextIntent(splash));
            SkipActivity skip = controller.get();
            // Assigned after build but before setup, which runs the activity's lifecycle, so the
            // field is already in place when those callbacks read it.
            skip.serviceUrl = server.url("apps.json");
            controller.setup();
            // The list fills from background work, so the test polls for the two expected rows
            // instead of checking once.
            waitFor(() -> skip.serviceRecycler.getChildCount() == 2);
            print(skip);
            skip.startLayout.performClick();
            Intent main = nextIntent(skip);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            print(Robolectric.buildActivity(MainActivity.class, main).setup().get());
        } finally {
            server.stop();
        }
    }

    public static Intent nextIntent(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Runs the main looper until the condition holds, while background threads work.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 rounds of 25 ms, about 5 s. Sleeping lets background threads progress,
        // and idleFor runs whatever they posted to the main thread. The assertion after the loop
        // fails the test on timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    public static void collectTexts(View view, List<String> texts) {
        // Only shown TextViews with non-empty text count, and Button is a TextView, so button
        // labels appear too. The depth-first walk prints texts in layout order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
