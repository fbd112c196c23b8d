/*
 * Base for the Robolectric tests. Before each test it starts a stub AppListServer, points
 * Globals.serverUrl at it, clears the static lists and flags left by earlier tests and grants the
 * storage permissions; after each test it stops the server. The helpers run the main looper by
 * hand, since Robolectric runs posted work only when the looper is idled.
 */
package iscon.dev.shayriandsms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import appserver.AppListServer;
import iscon.dev.shayriandsms.global.Globals;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the stub app-list server on 127.0.0.1, resets the app's shared state and grants the storage
 * permissions (so that no request screen is started) for each test.
 */
public abstract class AppTest {
    protected static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    protected AppListServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppListServer();
        // Globals are static and outlive a test, so each run sets the address and resets the state
        // again.
        Globals.serverUrl = server.url();
        Globals.splashAppList = new ArrayList<>();
        Globals.exitAppList = new ArrayList<>();
        Globals.isRate = false;
        Globals.privacyPolicy = "";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The connectivity broadcast that a device sends. */
    protected static void sendConnectivityBroadcast() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the receivers before the call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the server answers on another thread. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 10 s and idles the main looper each round, so the parser's
        // posted callback gets to run; after that it fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Builds and shows the activity that the given one started last. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or when a different class was started.
        assertTrue("started " + intent, intent != null && type.getName().equals(intent.getComponent().getClassName()));
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
