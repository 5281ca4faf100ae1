/*
 * Hosts four tabs in a ViewPager linked to a TabLayout. TAB_TITLES sets both the tab count and the
 * titles, and getItem must return the fragments in the same order. On a fresh start, but not on a
 * recreation, the rating dialog opens if AppSettings says the app is not yet rated.
 */
package io.github.welvotec.associativeswipe.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.dialogs.RateItDialogFragment;
import io.github.welvotec.associativeswipe.fragments.EventsFragment;
import io.github.welvotec.associativeswipe.fragments.GesturesFragment;
import io.github.welvotec.associativeswipe.fragments.MainFragment;
import io.github.welvotec.associativeswipe.fragments.PermissionsFragment;
import io.github.welvotec.associativeswipe.settings.AppSettings;

/**
 * The launcher screen: settings, gestures, events and permissions as tabs. A fresh start asks for
 * a rating until the app has been rated.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Order must match the positions in getItem: settings 0, gestures 1, events 2, permissions 3.
     */
    private static final int[] TAB_TITLES = {
            R.string.tab_settings, R.string.tab_gestures, R.string.tab_events, R.string.tab_permissions
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.view_pager);
        // Uses the support fragment manager, the same one the rating dialog below is shown in.
        pager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);

        // savedInstanceState is null only on a fresh start, so rotating the screen does not open
        // the dialog again.
        if (savedInstanceState == null && !AppSettings.getInstance().isRated()) {
            new RateItDialogFragment().showDialog(getSupportFragmentManager());
        }
    }

    private class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fragmentManager) {
            // Only the visible tab reaches the resumed state; the others stay started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager has no fragment for the position yet, so a new
            // instance is correct here.
            switch (position) {
                case 0:
                    return new MainFragment();
                case 1:
                    return new GesturesFragment();
                case 2:
                    return new EventsFragment();
                // Covers position 3; positions beyond the count are never asked for.
                default:
                    return new PermissionsFragment();
            }
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Assumes position is below getCount, as the pager guarantees.
            return getString(TAB_TITLES[position]);
        }
    }
}
