/*
 * Follows the splash to the slider once the stub server's three splash apps have arrived. It
 * checks that there is one slide per app, that tapping the third slide's image opens that app's
 * link, and that the start button opens the sections.
 */
package iscon.dev.shayriandsms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import iscon.dev.shayriandsms.Activity.MainActivity;
import iscon.dev.shayriandsms.Activity.SplashActivity;
import iscon.dev.shayriandsms.Activity.StartActivity;
import iscon.dev.shayriandsms.global.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void startShowsOneSlidePerSplashAppWhoseTapOpensItsLinkThenOpensTheSections() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The broadcast lets the splash screen start its fetch.
        sendConnectivityBroadcast();
        // The parser's answer arrives on another thread, hence the polling.
        waitFor(() -> Globals.splashAppList.size() == 3);
        splash.findViewById(R.id.llStart).performClick();
        MainActivity main = next(splash, MainActivity.class);

        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        // Idling lets the pager attach the fragment for the current page.
        shadowOf(main.getMainLooper()).idle();
        // For a page already shown, instantiateItem returns the existing fragment instead of
        // building a new one.
        SliderFragment slide = (SliderFragment) pager.getAdapter().instantiateItem(pager, 2);
        slide.getView().findViewById(R.id.ivGalleryImage).performClick();
        assertEquals("https://apps.example/dj/jokes", shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.btnStart).performClick();
        next(main, StartActivity.class);
    }
}
