/*
 * Lists the messages of one category that was chosen on the previous screen, reading them from the
 * bundled SQLite database. The category is looked up by the "pos" extra in the list returned by a
 * fresh QuotesData's getArrlist. That call must return the list ShayriListActivity stored with
 * setArrlist. The "start_pos" preference picks the table: 1 is Hindistatus, 2 is tblCommonMessage,
 * and any other value is tblhindimassages. Tapping a row opens ThirdActivity with that row's index
 * and the category name, then shows a Facebook interstitial if one is loaded. The ad is reloaded
 * each time one is dismissed.
 */
package iscon.dev.shayriandsms.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import iscon.dev.shayriandsms.Adapter.SecondListAdapter;
import iscon.dev.shayriandsms.DataBase.DataBaseHelper;
import iscon.dev.shayriandsms.Model.QuotesData;
import iscon.dev.shayriandsms.Model.ThoughtsData;
import iscon.dev.shayriandsms.R;

import java.util.ArrayList;

public class SecondActivity extends Activity {
    SecondListAdapter adapter;
    int categoryId;
    String categoryIdValue;
    String categoryName;
    SQLiteDatabase database;
    private InterstitialAd interstitialAd;
    ListView listView;
    int position;
    SharedPreferences preferences;
    ImageView backButton;
    String thoughtText;
    /**
     * Holds the last ThoughtsData built by fillData. onCreate sets it first, so it is non-null
     * even when the query returns no rows.
     */
    ThoughtsData thoughts;
    TextView titleView;
    int startPos;
    ArrayList<QuotesData> quotes = new ArrayList<>();
    int selectedPos = 0;
    String previousName = "";

    /**
     * The three branches have the same shape and differ only in table and column names. categoryId
     * is an int, appended directly into the query text as the WHERE value.
     */
    private void fillData() {
        DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
        ArrayList<ThoughtsData> items = new ArrayList<>();
        try {
            this.database = dataBaseHelper.openDataBase();
            if (this.startPos == 1) {
                Cursor cursor = this.database.rawQuery("select * from Hindistatus where cat_id =" + this.categoryId, null);
                // The do-while reads a row before testing, so the count check is what skips an
                // empty cursor. In that case items stays empty and the list shows nothing.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex("status_id"));
                        this.thoughtText = cursor.getString(cursor.getColumnIndex("status"));
                        this.categoryIdValue = cursor.getString(cursor.getColumnIndex("cat_id"));
                        this.thoughts = new ThoughtsData();
                        this.thoughts.setId(id);
                        this.thoughts.setThoughts(this.thoughtText);
                        this.thoughts.setCategory_ID(this.categoryIdValue);
                        items.add(this.thoughts);
                        // Every row object gets the same growing items list, so after the loop
                        // each element refers to the full list of all rows.
                        this.thoughts.setArrlist(items);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } else if (this.startPos == 2) {
                Cursor cursor = this.database.rawQuery("select * from tblCommonMessage where CommonCatId =" + this.categoryId, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex("MessageId"));
                        this.thoughtText = cursor.getString(cursor.getColumnIndex("Message"));
                        this.categoryIdValue = cursor.getString(cursor.getColumnIndex("CommonCatId"));
                        this.thoughts = new ThoughtsData();
                        this.thoughts.setId(id);
                        this.thoughts.setThoughts(this.thoughtText);
                        this.thoughts.setCategory_ID(this.categoryIdValue);
                        items.add(this.thoughts);
                        this.thoughts.setArrlist(items);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } else {
                Cursor cursor = this.database.rawQuery("select * from tblhindimassages where SmsID =" + this.categoryId, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex("HindismsID"));
                        this.thoughtText = cursor.getString(cursor.getColumnIndex("Sms"));
                        this.categoryIdValue = cursor.getString(cursor.getColumnIndex("SmsID"));
                        this.thoughts = new ThoughtsData();
                        this.thoughts.setId(id);
                        this.thoughts.setThoughts(this.thoughtText);
                        this.thoughts.setCategory_ID(this.categoryIdValue);
                        items.add(this.thoughts);
                        this.thoughts.setArrlist(items);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // The database is closed before the adapter is built, because items already holds
            // every row in memory.
            this.database.close();
            // With zero rows, this is the object created in onCreate, which still receives the
            // (empty) list.
            this.thoughts.setArrlist(items);
            this.adapter = new SecondListAdapter(getApplicationContext(), items);
            this.listView.setAdapter(this.adapter);
            Log.e("Ar", "" + items);
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    /**
     * Only the dismiss callback acts: it loads a new ad for the next tap. Load errors are ignored,
     * so isAdLoaded stays false and showFBInterstitial does nothing.
     */
    private void initFBInterstitial(Context mContext) {
        this.interstitialAd = new InterstitialAd(this, mContext.getResources().getString(R.string.fb_inter));
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                SecondActivity.this.loadFBInterstitial();
            }
        });
    }

    private void loadFBInterstitial() {
        if (this.interstitialAd != null) {
            this.interstitialAd.loadAd();
        }
    }

    /**
     * Uses the slide-in-top / slide-out-bottom pair, the reverse of the animation used when this
     * screen was opened.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
        overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second);
        initFBInterstitial(this);
        loadFBInterstitial();
        QuotesData qd = new QuotesData();
        this.thoughts = new ThoughtsData();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to 1, so with no saved preference the Hindistatus branch of fillData runs.
        this.startPos = this.preferences.getInt("start_pos", 1);
        this.listView = findViewById(R.id.listCategory);
        this.titleView = findViewById(R.id.title);
        this.titleView.setTypeface(Typeface.createFromAsset(getAssets(), "font.ttf"));
        this.titleView.setText(R.string.app_name);
        this.quotes = qd.getArrlist();
        Log.e("ab", "" + this.quotes);
        // Defaults to 0. The index must fall within quotes, or get throws
        // IndexOutOfBoundsException. For example, pos 3 takes the fourth category, and its id
        // becomes the WHERE value in fillData.
        this.position = getIntent().getIntExtra("pos", 0);
        this.categoryId = this.quotes.get(this.position).getId();
        this.categoryName = this.quotes.get(this.position).getName();
        this.titleView.setText(this.categoryName);
        this.backButton = findViewById(R.id.iv_back);
        // Runs after listView is bound and categoryId is set, because both are used inside.
        fillData();
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long id) {
                SecondActivity.this.selectedPos = i;
                SecondActivity.this.previousName = SecondActivity.this.categoryName;
                Intent intent = new Intent(SecondActivity.this, ThirdActivity.class);
                // sec_pos is the row's index in this screen's list, and sec_name is the category
                // title shown here.
                intent.putExtra("sec_pos", i);
                intent.putExtra("sec_name", SecondActivity.this.categoryName);
                SecondActivity.this.startActivity(intent);
                // Tried after startActivity; if no ad has loaded yet, nothing is shown and the
                // navigation goes ahead on its own.
                SecondActivity.this.showFBInterstitial();
                SecondActivity.this.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecondActivity.this.onBackPressed();
            }
        });
    }

    public void showFBInterstitial() {
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }
}
