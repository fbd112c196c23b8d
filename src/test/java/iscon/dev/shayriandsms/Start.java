/*
 * Each step waits on the one before it. The stub server is started and Globals.serverUrl is
 * pointed at it before the launcher activity is built, so the activity's requests reach the local
 * server. Native graphics mode and the 360×640 dp qualifiers give the decor view a real
 * phone-sized layout, so drawing it produces actual pixels. After the dump, the decor view is
 * drawn into an ARGB bitmap and saved as PNG.
 */
package iscon.dev.shayriandsms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import appserver.AppListServer;
import iscon.dev.shayriandsms.global.Globals;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part. Runs the stub app-list server, launches the manifest's launcher
 * activity, sends the connectivity broadcast, waits for the server's apps, then prints the visible
 * views and writes target/start.png. Run it with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws Exception {
        AppListServer server = new AppListServer();
        Globals.serverUrl = server.url();
        Application app = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest's launcher intent rather than being named
        // here. asSubclass throws ClassCastException if that class is not an Activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        GridView grid = activity.findViewById(R.id.rvAppList);
        // Polls at most 500 times, 20 ms apart, for about 10 s. Each pass idles the main looper so
        // that posted work such as setting the adapter and laying out rows can run. The loop stops
        // early once the grid has an adapter and at least one child.
        for (int i = 0; i < 500 && (grid.getAdapter() == null || grid.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        // createBitmap throws IllegalArgumentException if the decor view has zero width or height,
        // so the layout has to have happened first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist. Under Maven that
        // directory already exists.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/start.png");
        server.stop();
    }

    /**
     * Walks the tree depth-first and skips invisible views together with their whole subtrees. It
     * prints every TextView and every view that has an id, one line each, as class, id entry name
     * and then quoted text.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getResourceEntryName gives the bare name, for example "rvAppList" for R.id.rvAppList.
        // Views without an id print an empty id, which leaves two spaces in the line.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView || !id.isEmpty()) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
