/*
 * Downloads an app list from Globals.serverUrl plus a path on a new thread and caches the raw JSON
 * under exit_json or splash_json. It updates the account and privacy links when the answer carries
 * them and turns the data array into AppList objects. The result goes back, on the main looper, to
 * the calling context as an AppListListener. A network error, bad JSON or a missing data array
 * yields null instead.
 */
package iscon.dev.shayriandsms.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import iscon.dev.shayriandsms.Model.AppList;
import iscon.dev.shayriandsms.global.Globals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the maker's app lists and caches each answer in the preferences for offline use.
 */
public class AppListJSONParser {

    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> appListArrayList, boolean isExit);
    }

    /**
     * Fetches the server's address plus path off the main thread, then hands the list, or null on
     * failure, to the context, which must be an AppListListener, on the main thread.
     */
    public void SelectAllApps(final Context context, final String path, final boolean isExit) {
        // The cast runs on the calling thread, so a context that is not a listener throws
        // ClassCastException before any request is made.
        final AppListListener listener = (AppListListener) context;
        // Bound to the main looper, so the callback runs on the UI thread whichever thread called.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppList> appLists = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(Globals.serverUrl + path).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        // The loop ends when read returns -1 at the end of the stream.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        String json = out.toString("UTF-8");
                        JSONObject jsonObject = new JSONObject(json);
                        // The raw answer is cached before the data array is read, so an object
                        // without data is still stored.
                        Globals.setPrefString(context, isExit ? "exit_json" : "splash_json", json);
                        // optString gives the empty string for a missing key, so each link keeps
                        // its last value unless the answer carries a non-empty one.
                        if (!TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                            Globals.accountLink = jsonObject.optString("ac_link");
                        }
                        if (!TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                            Globals.privacyPolicy = jsonObject.optString("privacy_link");
                        }
                        appLists = SetAppListPropertiesFromJSONArray(jsonObject.getJSONArray("data"));
                    } finally {
                        // Disconnects even when reading or parsing throws.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Any failure leaves appLists null, and the listener receives that null.
                    e.printStackTrace();
                }
                // A final copy, so the posted Runnable can capture it.
                final ArrayList<AppList> result = appLists;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.OnAppListReceived(result, isExit);
                    }
                });
            }
        }).start();
    }

    /**
     * Missing fields in an entry become empty strings through optString, and an element that is
     * not an object throws JSONException. An empty array gives an empty list.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonArray) throws JSONException {
        ArrayList<AppList> appLists = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            AppList appList = new AppList();
            appList.setAppName(object.optString("app_name"));
            appList.setAppImage(object.optString("app_image"));
            appList.setAppUrl(object.optString("app_link"));
            appLists.add(appList);
        }
        return appLists;
    }
}
