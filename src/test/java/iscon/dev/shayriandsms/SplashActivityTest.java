/*
 * Robolectric tests that drive SplashActivity through launch, the connectivity broadcast, the
 * server and cache paths, push registration, the auto-start dialog, the privacy policy and the
 * exit flow. Each test builds a fresh activity with openSplash. Results are read from shared
 * state: static Globals fields such as exitAppList and privacyPolicy, and preference keys such as
 * "splash_json", "exit_json", "token" and "isPermission". Online tests poll with waitFor until the
 * grid has an adapter, because the adapter is only set once the answer arrives.
 */
package iscon.dev.shayriandsms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import iscon.dev.shayriandsms.Activity.ExitActivity;
import iscon.dev.shayriandsms.Activity.SplashActivity;
import iscon.dev.shayriandsms.Activity.WebActivity;
import iscon.dev.shayriandsms.Model.AppList;
import iscon.dev.shayriandsms.gcm.RegistrationIntentService;
import iscon.dev.shayriandsms.global.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    /**
     * setup() drives the activity through create, start, resume and visible, so its views are laid
     * out before any assertion runs.
     */
    private static SplashActivity openSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Returns null until the activity sets an adapter, which is what the waitFor conditions below
     * rely on.
     */
    private static ListAdapter grid(Activity activity) {
        return ((GridView) activity.findViewById(R.id.rvAppList)).getAdapter();
    }

    /**
     * With the shadow's active network info set to null, code that reads getActiveNetworkInfo sees
     * no connection.
     */
    private static void goOffline() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void opensWithStartAndPrivacyPolicyAndAsksForStorageOnlyWhenNotGranted() {
        // Storage is denied before launch so that the launch itself has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        SplashActivity splash = openSplash();
        // Masks the window flags so that only the full-screen bit is tested.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.llStart).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.llPrivacyPolicy).getVisibility());
        assertArrayEquals(STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // A fresh splash opened after the grant must request nothing, so its shadow's last request
        // stays null.
        assertNull(shadowOf(openSplash()).getLastRequestedPermission());
    }

    @Test
    public void onlineShowsServerAppsCachesBothAnswersAndOpensATappedApp() throws Exception {
        SplashActivity splash = openSplash();
        sendConnectivityBroadcast();
        // Waits for both answers, because the splash list fills the grid and the exit list fills
        // Globals.exitAppList, and these complete separately.
        waitFor(() -> grid(splash) != null && Globals.exitAppList.size() == 2);
        assertEquals(3, grid(splash).getCount());
        assertEquals("Love Quotes", ((AppList) grid(splash).getItem(0)).getAppName());
        // Both raw answers are cached under their preference keys. The offline test below reads
        // from that cache.
        assertTrue(Globals.getPrefString(splash, "splash_json").contains("Good Morning"));
        assertTrue(Globals.getPrefString(splash, "exit_json").contains("Status Saver"));

        GridView gridView = splash.findViewById(R.id.rvAppList);
        // A null convertView makes the adapter build a fresh row. Clicking it should start
        // ACTION_VIEW on that app's link.
        grid(splash).getView(1, null, gridView).performClick();
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://apps.example/dj/good-morning", opened.getDataString());
    }

    @Test
    public void serverFailureLeavesTheListEmpty() throws Exception {
        // Adding "missing/" moves both requests off the stub server's two routes, so each gets a
        // 404.
        Globals.serverUrl = server.url() + "missing/";
        SplashActivity splash = openSplash();
        sendConnectivityBroadcast();
        waitFor(() -> grid(splash) != null);
        assertEquals(0, grid(splash).getCount());
        // A failed request caches nothing, so the key still reads as the empty string.
        assertEquals("", Globals.getPrefString(splash, "splash_json"));
    }

    @Test
    public void offlineRebuildsTheGridFromTheCacheAndKeepsItWhenTheCacheHasNoData() {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds the cache with a privacy link and one app before the device goes offline.
        Globals.setPrefString(app, "splash_json", "{\"privacy_link\":\"https://apps.example/p\",\"data\":["
                + "{\"app_name\":\"Cached\",\"app_image\":\"c.png\",\"app_link\":\"https://apps.example/c\"}]}");
        goOffline();
        SplashActivity splash = openSplash();
        sendConnectivityBroadcast();
        // There is no waitFor here, because the grid is expected to be filled from the cache by
        // the time the broadcast returns.
        assertEquals(1, grid(splash).getCount());
        assertEquals("Cached", ((AppList) grid(splash).getItem(0)).getAppName());
        assertEquals("https://apps.example/p", Globals.privacyPolicy);
        // The offline path must not start push registration.
        assertNull(shadowOf(app).getNextStartedService());

        ListAdapter shown = grid(splash);
        // This cached answer has no "data" array. The assertSame that follows proves the existing
        // adapter is kept rather than replaced.
        Globals.setPrefString(app, "splash_json", "{\"ac_link\":\"https://apps.example/a\"}");
        sendConnectivityBroadcast();
        assertSame(shown, grid(splash));
    }

    @Test
    public void onlineWithoutTokenRegistersForPushOnce() {
        Application app = RuntimeEnvironment.getApplication();
        openSplash();
        sendConnectivityBroadcast();
        // The first online broadcast starts RegistrationIntentService because no "token" flag is
        // stored yet.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        // Runs the service by hand, since Robolectric does not run started services itself.
        // Handling the intent stores the "token" flag as true.
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        assertTrue(Globals.getPrefBoolean(app, "token"));

        sendConnectivityBroadcast();
        // With the flag stored, a second broadcast starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void autoStartDialogShowsOnXiaomiAndOkOpensTheMakersScreen() {
        ShadowBuild.setManufacturer("google");
        openSplash();
        // A manufacturer other than Xiaomi gets no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        ShadowBuild.setManufacturer("Xiaomi");
        ComponentName autoStart = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // Registers the MIUI auto-start activity with the shadow package manager so that an intent
        // for it can resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(autoStart);
        SplashActivity splash = openSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.txtDescription2)).getText().toString().contains("Shayari & SMS"));
        dialog.findViewById(R.id.txtOk).performClick();
        assertFalse(dialog.isShowing());
        // Tapping OK stores "isPermission" as true and then starts the auto-start screen.
        assertTrue(Globals.getPrefBoolean(splash, "isPermission"));
        assertEquals(autoStart, shadowOf(splash).getNextStartedActivity().getComponent());
    }

    @Test
    public void privacyPolicyShowsTheServersLink() throws Exception {
        SplashActivity splash = openSplash();
        sendConnectivityBroadcast();
        // Waiting for the server's answer makes Globals.privacyPolicy hold the server's privacy
        // link rather than whatever was there before.
        waitFor(() -> grid(splash) != null);
        splash.findViewById(R.id.llPrivacyPolicy).performClick();
        WebActivity web = next(splash, WebActivity.class);
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("https://apps.example/dj/privacy.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backOpensExitWhereYesClosesTheSplashAndNoReturnsToIt() {
        SplashActivity splash = openSplash();
        splash.onBackPressed();
        // peek leaves the intent queued for next() to build ExitActivity, and the kept intent is
        // reused to deliver both results.
        Intent exitIntent = shadowOf(splash).peekNextStartedActivityForResult().intent;
        ExitActivity exit = next(splash, ExitActivity.class);
        exit.findViewById(R.id.txtNo).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
        // receiveResult routes the result into the splash's onActivityResult. A cancel must leave
        // the splash running.
        shadowOf(splash).receiveResult(exitIntent, Activity.RESULT_CANCELED, null);
        assertFalse(splash.isFinishing());

        // The first ExitActivity has already finished, so a second one is built from the same
        // intent for the Yes branch.
        exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        exit.findViewById(R.id.txtYes).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        shadowOf(splash).receiveResult(exitIntent, Activity.RESULT_OK, null);
        assertTrue(splash.isFinishing());
    }
}
