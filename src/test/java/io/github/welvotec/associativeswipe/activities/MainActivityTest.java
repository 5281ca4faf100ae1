/*
 * Runs MainActivity in Robolectric to check its four-tab pager and the rate dialog it opens on
 * start. The first test marks the app rated so no dialog appears. The second leaves the app
 * unrated and drives the dialog's stars and store button.
 */
package io.github.welvotec.associativeswipe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.settings.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void drain() {
        // Runs any main-looper work still pending after a test, such as a dialog dismissal, before
        // Robolectric tears down.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithFourTabsEachShowingItsScreen() {
        // Marking the app rated first keeps the rate dialog away, as the null lookup below
        // confirms.
        AppSettings.getInstance().markRated();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("rate_dialog"));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, tabs.getTabCount());
        // One view id per tab, each found only on that tab's page.
        int[] screenRows = {R.id.item_enable, R.id.gestures_container, R.id.events_container, R.id.item_accessibility};
        for (int i = 0; i < screenRows.length; i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            View page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).getView();
            assertNotNull("tab " + i, page.findViewById(screenRows[i]));
        }
    }

    @Test
    public void rateDialogTakesTheFirstStarOnlyAndOffersTheStoreForFourOrFive() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles so the rate_dialog fragment added during start-up is attached and its dialog
        // built.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rate_dialog")).getDialog();
        ViewGroup stars = dialog.findViewById(R.id.stars_container);
        View rateButton = dialog.findViewById(R.id.rate_it_button);

        // Index 3 is four stars: the choice is stored as rated at once, and the store button
        // appears.
        stars.getChildAt(3).performClick();
        assertTrue(AppSettings.getInstance().isRated());
        assertEquals(View.VISIBLE, rateButton.getVisibility());
        // A later tap on one star is ignored, so the low-rating text stays hidden.
        stars.getChildAt(0).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.bad_rate_text).getVisibility());

        rateButton.performClick();
        Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith("id=" + activity.getPackageName()));
        // Pressing rate opens the store page for this package and also closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
