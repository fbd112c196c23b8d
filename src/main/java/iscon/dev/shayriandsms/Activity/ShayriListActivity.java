/*
 * Lists the categories of one content section, read from the bundled SQLite database. The
 * "start_pos" preference picks the table: 1 is Hindi, 2 is tblCommonCategory, and any other value
 * is tblhindismscat. Each of these matches the message table SecondActivity reads for the same
 * value. The categories become QuotesData items, which are stored through setArrlist for the next
 * screen and shown through ListAdapter. Tapping a row opens SecondActivity with the row index as
 * "pos" and then tries an AdMob interstitial. A closed ad triggers a reload.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import iscon.dev.shayriandsms.Adapter.ListAdapter;
import iscon.dev.shayriandsms.DataBase.DataBaseHelper;
import iscon.dev.shayriandsms.Model.QuotesData;
import iscon.dev.shayriandsms.R;

import java.util.ArrayList;

public class ShayriListActivity extends Activity {
    String categoryName;
    SQLiteDatabase database;
    private InterstitialAd mInterstitialAd;
    ListView listView;
    SharedPreferences preferences;
    int startPos;
    ImageView backButton;
    int selectedPos = 0;

    /**
     * Each branch maps its id column (cat_id, CommonCatId or SmsID) to QuotesData.id. That id is
     * the value SecondActivity filters its matching message table on.
     */
    private void fillList_Category() {
        try {
            DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
            this.database = dataBaseHelper.openDataBase();
            ArrayList<QuotesData> categories = new ArrayList<>();
            QuotesData qd = new QuotesData();
            if (this.startPos == 1) {
                Cursor cursor = this.database.rawQuery("select * from Hindi", null);
                // Needed because the do-while reads before testing; an empty table leaves
                // categories empty and the list blank.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex("cat_id"));
                        // The field is overwritten on each row, so afterwards it holds only the
                        // last category's name.
                        this.categoryName = cursor.getString(cursor.getColumnIndex("cat_name"));
                        QuotesData category = new QuotesData();
                        category.setId(id);
                        category.setName(this.categoryName);
                        categories.add(category);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } else if (this.startPos == 2) {
                Cursor cursor = this.database.rawQuery("select * from tblCommonCategory", null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex("CommonCatId"));
                        this.categoryName = cursor.getString(cursor.getColumnIndex("CommonCatName"));
                        QuotesData category = new QuotesData();
                        category.setId(id);
                        category.setName(this.categoryName);
                        categories.add(category);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } else {
                Cursor cursor = this.database.rawQuery("select * from tblhindismscat", null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex("SmsID"));
                        this.categoryName = cursor.getString(cursor.getColumnIndex("SmsName"));
                        QuotesData category = new QuotesData();
                        category.setId(id);
                        category.setName(this.categoryName);
                        categories.add(category);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            this.database.close();
            // The same list object goes to the adapter below, so row i is always categories.get(i).
            qd.setArrlist(categories);
            this.listView.setAdapter(new ListAdapter(getBaseContext(), categories));
            Log.e("Qu", "" + categories);
        } catch (SQLException sqle) {
            // Rethrows the same exception, so a database failure ends onCreate instead of showing
            // an empty list.
            throw sqle;
        }
    }

    /**
     * Only onAdClosed acts, loading a new ad so later taps can show one. The other overrides only
     * defer to the base listener.
     */
    private void initAdmobInterstitial(Context mContext) {
        this.mInterstitialAd = new InterstitialAd(mContext);
        this.mInterstitialAd.setAdUnitId(mContext.getResources().getString(R.string.admob_inter));
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                ShayriListActivity.this.loadAdmobInterstitial();
            }
        });
    }

    /**
     * The null guard means a call before initAdmobInterstitial does nothing; onCreate initialises
     * first and then loads.
     */
    private void loadAdmobInterstitial() {
        if (this.mInterstitialAd != null) {
            this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Only looks up the list. It must run after the layout is set in onCreate, or the lookup
     * returns null.
     */
    private void bindView() {
        this.listView = findViewById(R.id.listCategory);
    }

    /**
     * Does nothing until a load has finished, so early taps just open the next screen.
     */
    private void showAdmobInterstitial() {
        if (this.mInterstitialAd != null && this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the reverse slide pair of the one used when opening SecondActivity.
        finish();
        super.onBackPressed();
        overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shayri_cat);
        initAdmobInterstitial(this);
        loadAdmobInterstitial();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TextView titleView = findViewById(R.id.title);
        this.backButton = findViewById(R.id.iv_back);
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), "font.ttf"));
        // The title text comes from StartActivity's static field, which must be set before this
        // screen starts.
        titleView.setText(StartActivity.title);
        // Must be read before fillList_Category, because it picks the table queried there.
        this.startPos = this.preferences.getInt("start_pos", 1);
        // Must come before fillList_Category, which sets the adapter on listView.
        bindView();
        fillList_Category();
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ShayriListActivity.this.selectedPos = position;
                Intent intent = new Intent(ShayriListActivity.this, SecondActivity.class);
                // SecondActivity uses this index to look up the category in the list stored by
                // setArrlist.
                intent.putExtra("pos", position);
                ShayriListActivity.this.startActivity(intent);
                ShayriListActivity.this.showAdmobInterstitial();
                ShayriListActivity.this.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShayriListActivity.this.onBackPressed();
            }
        });
    }
}
