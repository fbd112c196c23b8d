/*
 * Runs the exit confirmation screen, which shows a grid of app entries, a rate link and a Yes/No
 * choice. Yes finishes with RESULT_OK and No finishes with the default result. The back key is
 * ignored, so only Yes or No closes the screen. In onCreate, a rating dialog is scheduled unless a
 * rate flag is set in memory or in preferences. The grid is filled through setNetworkdetail: when
 * online, a parser request runs and its results come back through OnAppListReceived; when offline,
 * JSON cached under "exit_json" is parsed instead. Both paths store their list in the shared
 * Globals.exitAppList. A network receiver is registered in onResume and unregistered in onPause.
 */
package iscon.dev.shayriandsms.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;

import iscon.dev.shayriandsms.Adapter.ExitAppListAdapter;
import iscon.dev.shayriandsms.Model.AppList;
import iscon.dev.shayriandsms.R;
import iscon.dev.shayriandsms.global.Globals;
import iscon.dev.shayriandsms.parser.AppListJSONParser;
import iscon.dev.shayriandsms.receiver.NetworkChangeReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener, AppListJSONParser.AppListListener {
    private GridLayoutManager gridLayoutManager;
    private LinearLayout llRateUs;
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private ExitAppListAdapter objAppListAdapter;
    private AppListJSONParser objAppListJSONParser;
    private GridView rvApplist;
    private TextView txtNo;
    private TextView txtYes;

    /**
     * Sets the in-memory Globals.isRate flag first, so the prompt does not come back while the
     * process lives. Only the five-star tap also writes "isRate" to preferences, so a dislike tap
     * stops the prompt only until the process restarts.
     */
    private void ShowRateDialog(Context mContext) {
        Globals.isRate = true;
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_us_dailog);
        // Back and outside taps cannot close the dialog, so it closes only through the two
        // buttons.
        dialog.setCancelable(false);
        Typeface Tp = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.otf");
        TextView txtRate5Star = dialog.findViewById(R.id.txtRate5Star);
        TextView txtDislike = dialog.findViewById(R.id.txtDislike);
        TextView txtAppName = dialog.findViewById(R.id.txtAppName);
        TextView txtRate1 = dialog.findViewById(R.id.txtRate1);
        TextView txtRate2 = dialog.findViewById(R.id.txtRate2);
        txtAppName.setText("Like " + getString(R.string.app_name));
        txtRate1.setTypeface(Tp);
        txtRate2.setTypeface(Tp);
        txtAppName.setTypeface(Tp);
        txtRate5Star.setTypeface(Tp);
        txtDislike.setTypeface(Tp);
        txtRate5Star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before the store launch, so the prompt stays off even
                // when no store app can open the link.
                Globals.setPrefBoolean(ExitActivity.this, "isRate", true);
                try {
                    Uri uri = Uri.parse("market://details?id=" + ExitActivity.this.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    ExitActivity.this.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                } finally {
                    // Runs whether or not the store activity started, so a failed launch never
                    // leaves the non-cancelable dialog on screen.
                    dialog.dismiss();
                }
            }
        });
        txtDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void bindView() {
        this.rvApplist = findViewById(R.id.rvAppList);
        this.txtYes = findViewById(R.id.txtYes);
        this.txtYes.setOnClickListener(this);
        this.txtNo = findViewById(R.id.txtNo);
        this.txtNo.setOnClickListener(this);
        this.llRateUs = findViewById(R.id.llRateUs);
        this.llRateUs.setOnClickListener(this);
        final ShimmerFrameLayout container = findViewById(R.id.shimmer_view_container);
        // Starts the placeholder shimmer as soon as the views are bound, before any app data
        // arrives.
        container.startShimmerAnimation();
    }

    /**
     * The flag picks the endpoint path and is passed through to the parser. It comes back in
     * OnAppListReceived, which acts only on true. Within this class it is only called with true.
     */
    private void requestAppList(boolean isExit) {
        if (isExit) {
            this.objAppListJSONParser.SelectAllApps(this, "app_link/iscon_exit/", isExit);
        } else {
            this.objAppListJSONParser.SelectAllApps(this, "app_link/iscon_splash/", isExit);
        }
    }

    /**
     * Builds a new adapter on every call, replacing the previous one, and makes the grid visible
     * even when the list is empty.
     */
    private void setRecyclerView(ArrayList<AppList> appLists) {
        this.rvApplist.setVisibility(View.VISIBLE);
        this.objAppListAdapter = new ExitAppListAdapter(this, appLists);
        this.rvApplist.setAdapter(this.objAppListAdapter);
    }

    /**
     * Offline fallback. A missing or empty "exit_json" leaves the grid as it is. The link globals
     * are overwritten only with non-empty values, because optString returns an empty string for an
     * absent key. Malformed JSON or a missing "data" array throws JSONException, which is only
     * printed. Any link already assigned by then stays assigned.
     */
    private void showMoreApps() {
        String str_exit_json = Globals.getPrefString(this, "exit_json");
        if (!TextUtils.isEmpty(str_exit_json)) {
            try {
                JSONObject object = new JSONObject(str_exit_json);
                if (object.optString("ac_link") != null && !TextUtils.isEmpty(object.optString("ac_link"))) {
                    Globals.accountLink = object.optString("ac_link");
                }
                if (object.optString("privacy_link") != null && !TextUtils.isEmpty(object.optString("privacy_link"))) {
                    Globals.privacyPolicy = object.optString("privacy_link");
                }
                JSONArray data = object.getJSONArray("data");
                // An empty array produces an empty list without calling the parser, so the grid
                // still shows, with no items.
                if (data.length() != 0) {
                    Globals.exitAppList = this.objAppListJSONParser.SetAppListPropertiesFromJSONArray(data);
                    setRecyclerView(Globals.exitAppList);
                } else {
                    Globals.exitAppList = new ArrayList<>();
                    setRecyclerView(Globals.exitAppList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appLists, boolean isExit) {
        // Results for the splash request are ignored here. A null list becomes an empty one, so
        // setRecyclerView and the size() check in setNetworkdetail never see null.
        if (isExit) {
            if (appLists != null) {
                Globals.exitAppList = appLists;
            } else {
                Globals.exitAppList = new ArrayList<>();
            }
            setRecyclerView(Globals.exitAppList);
        }
    }

    /**
     * Only ActivityNotFoundException is caught; the toast covers a device with no handler for the
     * market scheme.
     */
    public void gotoStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The empty body swallows the back key, so the screen closes only through txtYes or txtNo.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtYes) {
            // No finishes with the default RESULT_CANCELED, so the caller can tell the two apart.
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.txtNo) {
            finish();
        } else if (v.getId() == R.id.llRateUs) {
            gotoStore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        this.objAppListJSONParser = new AppListJSONParser();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both checks are needed: the static flag covers a dialog already shown in this process,
        // and the preference covers a five-star tap from an earlier run.
        if (!Globals.isRate && !Globals.getPrefBoolean(this, "isRate")) {
            // The prompt is posted 1000 ms later, after the screen has appeared, unless Yes or No
            // has closed it by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        ExitActivity.this.ShowRateDialog(ExitActivity.this);
                    }
                }
            }, 1000L);
        }
        bindView();
        this.gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; each resume creates a new receiver, and it is
        // released here.
        unregisterReceiver(this.mNetworkBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(this.mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Assumes Globals.exitAppList is non-null. Online, a non-empty cached list is shown at once
     * and a fresh request is then sent. For example, with 6 cached entries the grid shows those 6
     * right away and is replaced when OnAppListReceived delivers. Offline, the list comes from the
     * cached JSON instead.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(this)) {
            if (Globals.exitAppList.size() > 0) {
                setRecyclerView(Globals.exitAppList);
            }
            requestAppList(true);
            return;
        }
        showMoreApps();
    }
}
