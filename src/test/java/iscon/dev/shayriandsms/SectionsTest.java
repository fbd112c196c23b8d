/*
 * Walks from the splash through the slider and the start screen into a section, then through its
 * categories, its entries and the reader. Titles, row texts and the reader's buttons are checked
 * against the bundled database. No server answer is awaited, so the slider may be empty.
 */
package iscon.dev.shayriandsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import iscon.dev.shayriandsms.Activity.MainActivity;
import iscon.dev.shayriandsms.Activity.SecondActivity;
import iscon.dev.shayriandsms.Activity.ShayriListActivity;
import iscon.dev.shayriandsms.Activity.SplashActivity;
import iscon.dev.shayriandsms.Activity.StartActivity;
import iscon.dev.shayriandsms.Activity.ThirdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sections, their categories and entries, and the reader, reached from the splash. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest extends AppTest {

    private static ShayriListActivity openSection(int button) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.llStart).performClick();
        MainActivity main = next(splash, MainActivity.class);
        main.findViewById(R.id.btnStart).performClick();
        StartActivity start = next(main, StartActivity.class);
        // By the time the start screen shows, the sqlite asset has been copied into the database
        // folder.
        assertTrue(start.getDatabasePath("shayri.sqlite").exists());
        // The button id selects the section.
        start.findViewById(button).performClick();
        return next(start, ShayriListActivity.class);
    }

    private static <T extends Activity> T tap(Activity from, int row, Class<T> type) {
        ListView list = from.findViewById(R.id.listCategory);
        // performItemClick needs a row view; one built by the adapter is enough to fire the list's
        // listener.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return next(from, type);
    }

    private static String row(Activity activity, int row) {
        ListView list = activity.findViewById(R.id.listCategory);
        // Rows are bare TextViews, as the list adapters require.
        return ((TextView) list.getAdapter().getView(row, null, list)).getText().toString();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void shayariListsItsCategoriesAndATapListsThatCategorysEntries() {
        ShayriListActivity categories = openSection(R.id.btnS2);
        // Tapping btnS2 stored start_pos 2 in the default preferences.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(categories).getInt("start_pos", 0));
        assertEquals("Shayari", title(categories));
        assertEquals(3, ((ListView) categories.findViewById(R.id.listCategory)).getCount());
        assertEquals("Dosti Shayari", row(categories, 1));

        SecondActivity entries = tap(categories, 1, SecondActivity.class);
        // The entries screen takes the tapped category's name as its title.
        assertEquals("Dosti Shayari", title(entries));
        assertEquals(2, ((ListView) entries.findViewById(R.id.listCategory)).getCount());
        assertEquals("Dost wahi jo mushkil mein saath nibhaaye.", row(entries, 0));
    }

    @Test
    public void smsReadsItsOwnTablesAndATapOpensTheReaderAtThatEntry() {
        ShayriListActivity categories = openSection(R.id.btnS3);
        assertEquals("SMS", title(categories));
        assertEquals("Birthday SMS", row(categories, 1));
        SecondActivity entries = tap(categories, 1, SecondActivity.class);
        assertEquals("Aapka har saal pichhle se behtar ho. Happy Birthday!", row(entries, 1));

        ThirdActivity reader = tap(entries, 1, ThirdActivity.class);
        assertEquals("Birthday SMS", title(reader));
        // The reader opens at the tapped row.
        assertEquals(1, ((ViewPager) reader.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void readerStepsWithinTheListAndActsOnThePageShown() {
        ThirdActivity reader = tap(tap(openSection(R.id.btnS2), 0, SecondActivity.class), 1, ThirdActivity.class);
        ViewPager pager = reader.findViewById(R.id.viewPager);
        // The reader starts at entry 1, and two taps on next reach 2; three taps on prev from 2
        // end at 0, so stepping back stops at the first page.
        reader.findViewById(R.id.btnNext).performClick();
        reader.findViewById(R.id.btnNext).performClick();
        assertEquals(2, pager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            reader.findViewById(R.id.btnPrev).performClick();
        }
        assertEquals(0, pager.getCurrentItem());

        // The text of page 0, which the actions below must use.
        String shown = "Tum saath ho to har raah aasaan lagti hai.";
        reader.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = reader.getSystemService(ClipboardManager.class);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied successfully", ShadowToast.getTextOfLatestToast());

        reader.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        // Share wraps a SEND intent that carries the shown text in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shown, shared.getStringExtra(Intent.EXTRA_TEXT));

        reader.findViewById(R.id.btnMail).performClick();
        Intent mail = shadowOf(reader).getNextStartedActivity();
        assertEquals("message/rfc822", mail.getType());
        // The mail subject ends with the app's store link.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("details?id=iscon.dev.shayriandsms"));

        // checkActivities(true) makes startActivity throw for intents that no installed activity
        // handles, so WhatsApp and mail take their not-installed branches and show toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        reader.findViewById(R.id.btnWhatsaap).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        reader.findViewById(R.id.btnMail).performClick();
        assertEquals("No email app has been installed.", ShadowToast.getTextOfLatestToast());
    }
}
