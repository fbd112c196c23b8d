/*
 * Shows a menu whose buttons record the chosen section in default shared preferences and open
 * ShayriListActivity, showing a preloaded Facebook interstitial after each tap. onCreate also
 * prepares the database through DataBaseHelper before any list is opened.
 */
package iscon.dev.shayriandsms.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import iscon.dev.shayriandsms.DataBase.DataBaseHelper;
import iscon.dev.shayriandsms.R;

import java.io.IOException;

public class StartActivity extends Activity {
    /**
     * Static, so the section label set in ButtonClick outlives this instance.
     */
    public static String title;
    public static int gift_act = 0, list_act = 0;
    SharedPreferences preferences;
    int spareCounter = 0;
    ImageView backButton;
    public LayoutInflater inflater;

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
     * btnS2 stores start_pos 2 with title "Shayari", and btnS3 stores 3 with "SMS". Any other id
     * changes neither value but still opens the list. commit writes synchronously, so the value is
     * saved before the next screen starts.
     */
    public void ButtonClick(View v) {

        SharedPreferences.Editor editor = preferences.edit();
        Intent intent = new Intent(StartActivity.this, ShayriListActivity.class);

        switch (v.getId()) {
            case R.id.btnS2: {
                editor.putInt("start_pos", 2);
                title = "Shayari";
                break;
            }
            case R.id.btnS3: {
                editor.putInt("start_pos", 3);
                title = "SMS";
                break;
            }
            default:
        }
        editor.commit();
        startActivity(intent);
        showFBInterstitial();
        // Slides the new screen in from the bottom while this one leaves through the top.
        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        initFBInterstitial(this);
        loadFBInterstitial();
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        TextView title = findViewById(R.id.title);
        backButton = findViewById(R.id.iv_back);
        Typeface my_font = Typeface.createFromAsset(getAssets(), "font.ttf");
        title.setTypeface(my_font);
        title.setText(R.string.app_name);

        // Any IOException from createDataBase is only printed; the helper is closed on both paths.
        DataBaseHelper helper = new DataBaseHelper(this);
        try {
            helper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            helper.close();
        }

        // The header's back icon behaves like the system Back key.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

    }

    public void showFBInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

}
