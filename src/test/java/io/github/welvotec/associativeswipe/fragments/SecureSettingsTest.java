/*
 * Checks the secure-settings screen: its adb command grants WRITE_SECURE_SETTINGS to the app's own
 * package, and tapping the run-command item copies that same command to the clipboard. A second
 * test swaps the secure-settings fragment for the navigation-bar guide inside a bare
 * AppCompatActivity and checks that the guide's views inflate there. drain idles the main looper
 * after each test.
 */
package io.github.welvotec.associativeswipe.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.activities.SecureSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The secure-settings screen's ADB command grants the permission to this app. */
@RunWith(RobolectricTestRunner.class)
public class SecureSettingsTest {

    @After
    public void drain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copiedCommandNamesTheAppsPackage() {
        Activity screen = Robolectric.buildActivity(SecureSettingsActivity.class).setup().get();
        // The expected text is built from the running package name, so the screen label and the
        // first clip item must both name this app.
        String command = "adb shell pm grant " + screen.getPackageName() + " android.permission.WRITE_SECURE_SETTINGS";
        assertEquals(command, ((TextView) screen.findViewById(R.id.wss_item_pc_command)).getText().toString());
        screen.findViewById(R.id.item_wss_enable_run_command).performClick();
        assertEquals(command, screen.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void setupGuidesShowInsideAContainer() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow applies each transaction at once, so the replace runs against a fragment that
        // is already attached.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SecureSettingsFragment()).commitNow();
        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new HideNavBarUsingPCFragment()).commitNow();
        assertNotNull(host.findViewById(R.id.text_view_height_description));
    }
}
