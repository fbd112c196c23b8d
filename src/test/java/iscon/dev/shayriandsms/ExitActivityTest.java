/*
 * Tests the exit screen, reached by pressing back on the splash. The tests cover its app grid from
 * memory, from the network and from the cache, the rate dialog that shows once after a second, and
 * the rate-us and no buttons. Each test gets a fresh stub server and reset globals from AppTest.
 */
package iscon.dev.shayriandsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;

import iscon.dev.shayriandsms.Activity.ExitActivity;
import iscon.dev.shayriandsms.Activity.SplashActivity;
import iscon.dev.shayriandsms.Model.AppList;
import iscon.dev.shayriandsms.global.Globals;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest extends AppTest {

    /**
     * Back on the splash, as the user leaves the app. The exit screen is only resumed: running its
     * looper moves the clock on (the shimmer animates), and the rate dialog waits on that clock.
     */
    private static ExitActivity openExit() {
        // setup brings the splash fully up, so pressing back can start the exit screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ExitActivity.class, intent).create().start().resume().get();
    }

    private static void letRateDialogWait(Duration duration) {
        // idleFor moves the paused looper's clock on by the duration and runs the delayed posts
        // that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void onlineShowsTheExitAppsFromMemoryThenFresh() throws Exception {
        AppList held = new AppList();
        held.setAppName("Held");
        // The entry is put in memory before the exit screen opens.
        Globals.exitAppList.add(held);
        ExitActivity exit = openExit();
        GridView grid = exit.findViewById(R.id.rvAppList);
        // Called directly instead of through a broadcast, so it runs with Robolectric's default
        // connected network.
        exit.setNetworkdetail();
        // Before the answer arrives, the grid already shows what Globals.exitAppList held.
        assertEquals("Held", ((AppList) grid.getAdapter().getItem(0)).getAppName());
        // The stub answer has two apps; the count changes once the parser's callback replaces the
        // list.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("Status Saver", ((AppList) grid.getAdapter().getItem(0)).getAppName());
        // The raw answer was cached as exit_json.
        assertTrue(Globals.getPrefString(exit, "exit_json").contains("Birthday Wishes"));
    }

    @Test
    public void offlineShowsTheCachedExitApps() {
        Application app = RuntimeEnvironment.getApplication();
        // A cached answer with a single entry.
        Globals.setPrefString(app, "exit_json", "{\"data\":[{\"app_name\":\"Cached exit\",\"app_link\":\"https://apps.example/e\"}]}");
        // With no active network, CheckNet returns false.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ExitActivity exit = openExit();
        // The broadcast reaches the exit screen's receiver, which takes the offline path and
        // parses exit_json.
        sendConnectivityBroadcast();
        GridView grid = exit.findViewById(R.id.rvAppList);
        assertEquals("Cached exit", ((AppList) grid.getAdapter().getItem(0)).getAppName());
    }

    @Test
    public void rateDialogShowsOnceAfterASecondAndFiveStarsOpensTheStore() {
        ExitActivity exit = openExit();
        // No dialog shows before the clock moves.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        letRateDialogWait(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Dislike closes the dialog without storing isRate or starting anything.
        dialog.findViewById(R.id.txtDislike).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(Globals.getPrefBoolean(exit, "isRate"));
        assertNull(shadowOf(exit).getNextStartedActivity());

        // A second exit with 2 s of waiting adds no dialog: only one has shown in total, as
        // Globals.isRate now blocks it.
        openExit();
        letRateDialogWait(Duration.ofSeconds(2));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Clearing the in-memory flag lets the dialog show again.
        Globals.isRate = false;
        exit = openExit();
        letRateDialogWait(Duration.ofSeconds(1));
        // Five stars stores isRate and opens the store's market link for the package.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtRate5Star).performClick();
        assertTrue(Globals.getPrefBoolean(exit, "isRate"));
        assertEquals("market://details?id=iscon.dev.shayriandsms", shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingWithinTheSecondShowsNoRateDialog() {
        // No is tapped before the second passes, so the delayed dialog never shows and
        // Globals.isRate stays false.
        openExit().findViewById(R.id.txtNo).performClick();
        letRateDialogWait(Duration.ofSeconds(1));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertFalse(Globals.isRate);
    }

    @Test
    public void rateUsOpensTheStoreAndBackDoesNothing() {
        ExitActivity exit = openExit();
        exit.findViewById(R.id.llRateUs).performClick();
        assertEquals("market://details?id=iscon.dev.shayriandsms", shadowOf(exit).getNextStartedActivity().getDataString());
        // Back is ignored on the exit screen; only its buttons leave it.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
    }
}
