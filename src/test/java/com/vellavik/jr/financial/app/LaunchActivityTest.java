/*
 * Checks where LaunchActivity sends the user. On a first start it opens the four-page guide, whose
 * last page starts MainActivity and finishes the guide; the next start goes straight to
 * MainActivity. Once MainActivity has stored an ad image, the launch opens AdvertisingActivity
 * with that file's path. launch() starts LaunchActivity and returns the intent it fired next.
 */
package com.vellavik.jr.financial.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.vellavik.jr.financial.AppTestSupport;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.login.AdvertisingActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the guide on the first start, then the saved ad or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest extends AppTestSupport {

    private Intent launch() {
        start(new Intent(app(), LaunchActivity.class));
        // Returns null if LaunchActivity started nothing.
        return nextStarted();
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageOpensTheMainScreen() {
        Intent guide = launch();
        assertEquals(NavigationActivity.class.getName(), guide.getComponent().getClassName());
        NavigationActivity navigation = start(guide);
        ViewPager pager = navigation.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the four pages; clicking every laid-out child reaches it
        // whichever child it is.
        pager.setCurrentItem(3, false);
        waitFor(() -> pager.getChildCount() > 0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(navigation.isFinishing());

        // The guide now counts as shown, so a second launch goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void theAdSavedByTheMainScreenShowsOnTheNextStart() {
        // Marks the guide as shown, so the launch below skips it.
        new StartUpPrefs(app()).setGuideShown();
        start(MainActivity.newIntent(app(), 0));
        // Waits until the main screen has saved an ad image path into the start-up prefs.
        waitFor(() -> !new StartUpPrefs(app()).getAdvertisingImg().isEmpty());

        start(new Intent(app(), LaunchActivity.class));
        Intent ad = awaitStarted();
        assertEquals(AdvertisingActivity.class.getName(), ad.getComponent().getClassName());
        // The path extra must name a file that exists on disk.
        assertTrue(new File(ad.getStringExtra("path")).isFile());
    }
}
