/*
 * Pages through a list of ThoughtsData texts, starting at the "sec_pos" index from the launching
 * intent, and titles the screen with the "sec_name" extra. The buttons move between pages or send
 * the current text by SMS, clipboard, email, one fixed messaging app or a share chooser.
 * currentIndex is shared state: the Prev and Next buttons and the pager's page listener keep it
 * equal to the visible page, and every share action reads the text at that index.
 */
package iscon.dev.shayriandsms.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import iscon.dev.shayriandsms.Adapter.CustomPagerAdapter;
import iscon.dev.shayriandsms.Model.ThoughtsData;
import iscon.dev.shayriandsms.R;
import iscon.dev.shayriandsms.Transformer.DepthPageTransformer;
import iscon.dev.shayriandsms.global.Globals;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ThirdActivity extends Activity {
    public static int lastPosition;
    ArrayList<ThoughtsData> thoughtsList = new ArrayList<ThoughtsData>();
    ViewPager viewPager;
    CustomPagerAdapter pagerAdapter;
    /**
     * Index of the visible text, kept in sync with both button moves and swipes.
     */
    int currentIndex = 0;

    int spareIndex = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClickButton(View view) {
        switch (view.getId()) {
            case R.id.btnPrev:
                // Prev stops at index 0 and Next at the last item; with 5 texts, Next on index 4
                // does nothing.
                if (currentIndex > 0) {
                    currentIndex = currentIndex - 1;
                    viewPager.setCurrentItem(currentIndex);
                }
                break;
            case R.id.btnNext:
                if (currentIndex < thoughtsList.size() - 1) {
                    currentIndex = currentIndex + 1;
                    viewPager.setCurrentItem(currentIndex);
                }
                break;

            case R.id.btnMessage:
                // From KitKat on, targets the default SMS app; with no default, no package is set,
                // so any app that handles the send can be picked.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(this);
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, thoughtsList.get(currentIndex).getThoughts());
                    if (defaultSmsPackageName != null)
                    // Can be null in case that there is no default, then the user would be able to choose
                    // any app that support this intent.
                    {
                        sendIntent.setPackage(defaultSmsPackageName);
                    }
                    startActivity(sendIntent);

                } else // For early versions, open the SMS composer directly.
                {
                    // Before KitKat, opens the SMS composer with an empty recipient and the text
                    // as the body.
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    smsIntent.setType("vnd.android-dir/mms-sms");
                    smsIntent.putExtra("address", "");
                    smsIntent.putExtra("sms_body", thoughtsList.get(currentIndex).getThoughts());
                    startActivity(smsIntent);
                }
                break;
            case R.id.btnCopy:
                // Uses the older text clipboard below Honeycomb and ClipData from Honeycomb on.
                // Both paths show the same toast, even when the older path hits an exception.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = null;
                    try {
                        clipboard =
                                (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        clipboard.setText(thoughtsList.get(currentIndex).getThoughts());
                    } catch (Exception e) {
                    }
                    Toast.makeText(ThirdActivity.this, "Copied successfully", Toast.LENGTH_SHORT).show();
                } else {
                    android.content.ClipboardManager
                            clipboard = (android.content.ClipboardManager) getSystemService(
                            CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData
                            .newPlainText("label",
                                    thoughtsList.get(currentIndex).getThoughts());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(ThirdActivity.this, "Copied successfully", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btnMail:
                Intent sharemail = new Intent(Intent.ACTION_SEND);
                // The subject joins Globals.appLink with this app's package name.
                sharemail.putExtra(Intent.EXTRA_SUBJECT, "Shayari & SMS Create By : " + Globals.appLink + getPackageName());
                sharemail.putExtra(Intent.EXTRA_TEXT, thoughtsList.get(currentIndex).getThoughts());
                // The message/rfc822 type limits the handlers to email apps; if none is installed,
                // a toast is shown instead.
                sharemail.setType("message/rfc822");
                try {
                    startActivity(sharemail);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "No email app has been installed.",
                            Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btnWhatsaap:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Sends straight to one fixed app package; if it is missing, the launch fails and
                // a toast is shown.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, thoughtsList.get(currentIndex)
                        .getThoughts());
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnShare: {
                Intent shareIntentApp = new Intent(Intent.ACTION_SEND);
                shareIntentApp.setType("text/plain");
                shareIntentApp.putExtra(Intent.EXTRA_SUBJECT, "Shayari & SMS Create By : " + Globals.appLink + getPackageName());
                shareIntentApp.putExtra(Intent.EXTRA_TEXT, thoughtsList.get(currentIndex).getThoughts());
                String sharetitle = "Shayari & SMS";
                // Always wrapped in a chooser, so the user picks the target app.
                startActivity(Intent.createChooser(shareIntentApp, sharetitle));
                break;
            }
            default:
                break;

        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shayari);

        final ThoughtsData thoughtsData = new ThoughtsData();

        TextView title = findViewById(R.id.title);

        Typeface my_font = Typeface.createFromAsset(getAssets(), "font.ttf");
        title.setTypeface(my_font);
        String sec_name = getIntent().getStringExtra("sec_name");
        currentIndex = getIntent().getIntExtra("sec_pos", 0);
        title.setText(sec_name);
        // The list handed to the adapter is also the one the buttons index into.
        thoughtsList = thoughtsData.getArrlist();
        pagerAdapter = new CustomPagerAdapter(this, thoughtsList);
        Log.e("array_data", thoughtsList + "");
        viewPager = findViewById(R.id.viewPager);
        // Any failure while setting the transition effect is ignored, and the pager keeps its
        // default animation.
        try {
            viewPager.setPageTransformer(true, new DepthPageTransformer());
        } catch (Exception e) {
        }
        // adding single view to pager
        viewPager.setAdapter(pagerAdapter);
        // Set after the adapter is attached so the starting index from the intent applies.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Swipes update currentIndex so the buttons act on the visible page.
                currentIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

}
