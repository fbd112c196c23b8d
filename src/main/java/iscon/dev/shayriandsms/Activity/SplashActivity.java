/*
 * Shows a splash screen with a grid of listed apps, a privacy-policy link and a start button, and
 * preloads a Facebook interstitial ad. setNetworkdetail picks the data source. When online,
 * requestAppList asks AppListJSONParser for the lists, and OnAppListReceived stores the results in
 * Globals and fills the grid. When offline, showMoreApps rebuilds the splash list from cached JSON
 * in preferences. On first runs on four device makers, a dialog offers to open the maker's
 * autostart settings screen. Back and Start both open a screen with request code 1001, and a
 * RESULT_OK reply closes this activity too.
 */
package iscon.dev.shayriandsms.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;

import iscon.dev.shayriandsms.Adapter.SplashAppListAdapter;
import iscon.dev.shayriandsms.Model.AppList;
import iscon.dev.shayriandsms.R;
import iscon.dev.shayriandsms.gcm.RegistrationIntentService;
import iscon.dev.shayriandsms.global.Globals;
import iscon.dev.shayriandsms.parser.AppListJSONParser;
import iscon.dev.shayriandsms.receiver.NetworkChangeReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, AppListJSONParser.AppListListener {

    private SplashAppListAdapter objAppListAdapter;
    private AppListJSONParser objAppListJSONParser;
    /**
     * Target component for the autostart screen, set in onCreate just before ShowDialog and read
     * when OK is tapped.
     */
    String autoStartPackage, autoStartActivity;
    /**
     * A new receiver is built on each onResume and unregistered in the matching onPause.
     */
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private Animation zoomin, zoomout;
    private GridView rvApplist;
    private TextView textView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayout llPrivacyPolicy, llStart;
    /*Permission*/
    int permissionRequestCode = 1;
    /**
     * Checked in onCreate through hasPermissions and requested together under
     * permissionRequestCode when any is missing.
     */
    String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

    };

    /**
     * Shows a translucent, non-cancelable prompt whose OK button tries to open the autostart
     * screen named by autoStartPackage and autoStartActivity.
     */
    private void ShowDialog(final SplashActivity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_permission);
        dialog.setCancelable(false);

        zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
        textView = dialog.findViewById(R.id.textView);
        textView.startAnimation(zoomin);
        // Chains the two animations: when zoomin ends, zoomout starts; zoomout's listener does
        // nothing, so the pulse runs once.
        zoomin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.startAnimation(zoomout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        zoomout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        TextView txtDes2 = dialog.findViewById(R.id.txtDescription2);

        // description2 is a format string, and its placeholder receives the app name.
        txtDes2.setText(String.format(getString(R.string.description2),getString(R.string.app_name)));

        TextView txtOK = dialog.findViewById(R.id.txtOk);
        txtOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(autoStartPackage, autoStartActivity));
                    // Passes this app's package name to the settings screen so it can open on this
                    // app's entry.
                    intent.putExtra("extra_pkgname", getPackageName());
                    PackageManager packageManager = getPackageManager();
                    // Starts the screen only if the explicit component resolves; an empty result
                    // launches nothing, and the catches still cover a failed launch.
                    List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if (list.size() > 0) {
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    Log.e(" ", "Failed to launch AutoStart Screen ", e);
                } catch (Exception e) {
                    Log.e(" ", "Failed to launch AutoStart Screen ", e);
                } finally {
                    // Runs on success, on no match and on failure alike, so the prompt is marked
                    // done and not shown again.
                    dialog.dismiss();
                    Globals.setPrefBoolean(SplashActivity.this, "isPermission", true);
                }
            }
        });
        dialog.show();
    }

    /**
     * Looks up the views, routes both buttons to this activity's onClick and starts the shimmer
     * effect on both containers.
     */
    private void bindView() {
        rvApplist = findViewById(R.id.rvAppList);
        llPrivacyPolicy = findViewById(R.id.llPrivacyPolicy);
        llPrivacyPolicy.setOnClickListener(this);
        llStart = findViewById(R.id.llStart);
        llStart.setOnClickListener(this);
        ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        shimmerFrameLayout.startShimmerAnimation();
        ShimmerFrameLayout shimmerFrameLayout1 = findViewById(R.id.shimmer_view_container1);
        shimmerFrameLayout1.startShimmerAnimation();
    }

    /**
     * Returns true below API 23 or when context or permissions is null; otherwise it returns false
     * at the first permission not granted, e.g. READ granted and WRITE denied gives false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Created in onCreate; its listener reloads it after each dismissal so a fresh ad can be shown
     * on the next Start tap.
     */
    private InterstitialAd interstitialAd;

    private void initFBInterstitial(Context context) {
        interstitialAd = new InterstitialAd(this, context.getResources().getString(R.string.fb_inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadFBInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    private void loadFBInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    /**
     * The flag selects the relative endpoint and is passed through so OnAppListReceived knows
     * which list came back.
     */
    private void requestAppList(boolean isExit) {

        if (isExit) {
            objAppListJSONParser.SelectAllApps(this, "app_link/iscon_exit/", isExit);
        } else {
            objAppListJSONParser.SelectAllApps(this, "app_link/iscon_splash/", isExit);
        }

    }

    /**
     * Starts the registration service unless the "token" preference is true; this file never sets
     * that flag.
     */
    private void requestToken() {
        if (!Globals.getPrefBoolean(this, "token")) {
            Intent intent = new Intent(SplashActivity.this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    /**
     * Builds a new adapter on each call, replacing whatever the grid showed before.
     */
    private void setRecyclerView(ArrayList<AppList> appListArrayList) {
        rvApplist.setVisibility(View.VISIBLE);
        objAppListAdapter = new SplashAppListAdapter(this, appListArrayList);
        rvApplist.setAdapter(objAppListAdapter);
    }

    /**
     * Offline fallback that does nothing when the cached "splash_json" preference is empty. Links
     * in Globals are replaced only by non-empty values, so earlier ones survive. A missing "data"
     * array throws JSONException, which is printed and leaves the grid as it was; an empty array
     * shows an empty grid.
     */
    private void showMoreApps() {
        String json = Globals.getPrefString(this, "splash_json");
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                    Globals.accountLink = jsonObject.optString("ac_link");
                }
                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                    Globals.privacyPolicy = jsonObject.optString("privacy_link");
                }
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray.length() != 0) {
                    Globals.splashAppList = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jsonArray);
                    setRecyclerView(Globals.splashAppList);
                } else {
                    Globals.splashAppList = new ArrayList<>();
                    setRecyclerView(Globals.splashAppList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appListArrayList, boolean isExit) {
        if (isExit) {
            if (appListArrayList != null) {
                Globals.exitAppList = appListArrayList;
            } else {
                Globals.exitAppList = new ArrayList<>();
            }
        } else {
            if (appListArrayList != null) {
                Globals.splashAppList = appListArrayList;
            } else {
                Globals.splashAppList = new ArrayList<>();
            }
            setRecyclerView(Globals.splashAppList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both Start and Back launch with 1001, so a RESULT_OK from either passes the result up
        // and closes this screen; any other result keeps it open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ExitActivity.class);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llPrivacyPolicy) {
            Intent intent = new Intent(this, WebActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.llStart) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivityForResult(intent, 1001);
            // Shown over MainActivity only if an ad has finished loading; otherwise nothing
            // happens.
            showFBInterstitial();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Hides the status bar for a full-screen splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initFBInterstitial(this);
        loadFBInterstitial();
        // ask for permissions
        if (!hasPermissions(this, storagePermissions)) {
            ActivityCompat.requestPermissions(this, storagePermissions, permissionRequestCode);
        }
        objAppListJSONParser = new AppListJSONParser();
        bindView();
        gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        // The flag stays false until OK is tapped in the prompt. Devices from other makers get no
        // prompt, so the flag stays false and the check repeats on each launch.
        boolean isPermission = Globals.getPrefBoolean(this, "isPermission");
        if (!isPermission) {
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                autoStartPackage = "com.miui.securitycenter";
                autoStartActivity = "com.miui.permcenter.autostart.AutoStartManagementActivity";
                ShowDialog(this);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                autoStartPackage = "com.coloros.safecenter";
                autoStartActivity = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
                ShowDialog(this);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                autoStartPackage = "com.vivo.permissionmanager";
                autoStartActivity = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
                ShowDialog(this);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                autoStartPackage = "com.huawei.systemmanager";
                autoStartActivity = "com.huawei.systemmanager.optimize.process.ProtectActivity";
                ShowDialog(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        // Listens for connectivity changes while the activity is in the foreground.
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * When online, it shows any splash list already in Globals at once and always refreshes it,
     * and fetches the exit list only while it is empty. For example, with three exit entries
     * already held, only the splash list is requested. When offline, it falls back to the cached
     * JSON.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(this)) {
            requestToken();
            if (Globals.splashAppList.size() > 0) {
                setRecyclerView(Globals.splashAppList);
            }
            requestAppList(false);
            if (Globals.exitAppList.size() <= 0) {
                requestAppList(true);
            }
        } else {
            showMoreApps();
        }
    }

    /**
     * Shows the ad only once it has loaded, so an early tap shows nothing.
     */
    public void showFBInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

}
