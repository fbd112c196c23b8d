/*
 * Static state shared across screens: the server base URL, the links the parser fills, the rate
 * flag and the two app lists, plus helpers over the default SharedPreferences. The fields are
 * plain statics, so every screen sees the last assignment. The tests reset them before each run.
 */
package iscon.dev.shayriandsms.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import iscon.dev.shayriandsms.Model.AppList;

import java.util.ArrayList;

/**
 * State shared by the screens: the app lists from the maker's server, its links, and the
 * preference helpers.
 */
public class Globals {
    /** The maker's app-list server; a setting, so that a run can point it at another host. */
    public static String serverUrl = "http://apps.example/dj/";
    /** The store page, followed by the package name. */
    public static String appLink = "https://play.google.com/store/apps/details?id=";
    /**
     * Replaced by AppListJSONParser only when the server's answer carries a non-empty ac_link.
     */
    public static String accountLink = "";
    /**
     * Replaced by AppListJSONParser only when the server's answer carries a non-empty
     * privacy_link; WebActivity loads it.
     */
    public static String privacyPolicy = "";
    public static boolean isRate = false;
    public static ArrayList<AppList> splashAppList = new ArrayList<>();
    /**
     * The splash screen's and exit screen's lists; MainActivity's pager reads splashAppList
     * directly.
     */
    public static ArrayList<AppList> exitAppList = new ArrayList<>();

    public static boolean CheckNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only when there is an active network and it is connected; with no active network
        // the result is false.
        return info != null && info.isConnected();
    }

    public static boolean getPrefBoolean(Context context, String key) {
        // A missing key reads as false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // get that follows sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getPrefString(Context context, String key) {
        // A missing key reads as the empty string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
