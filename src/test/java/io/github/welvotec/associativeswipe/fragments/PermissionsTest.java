/*
 * Checks that each row of PermissionsFragment opens the expected system screen, app screen or
 * runtime permission request, and that AccessibilityActivity and AdminActivity hand off to the
 * system. showTab hosts a fresh fragment in a new AppCompat activity each time, so the rows
 * reflect the state at that moment. clickAndGetStarted clicks a row and pops the next start
 * recorded on the application's shadow. Device admin state is set through the shadow
 * DevicePolicyManager.
 */
package io.github.welvotec.associativeswipe.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.activities.AccessibilityActivity;
import io.github.welvotec.associativeswipe.activities.AdminActivity;
import io.github.welvotec.associativeswipe.activities.SecureSettingsActivity;
import io.github.welvotec.associativeswipe.receivers.AdminReceiver;
import io.github.welvotec.associativeswipe.utils.Permissions;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Permissions tab and the accessibility and admin screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    private final App app = App.getInstance();
    /**
     * The component names AdminReceiver; both the admin request and setActiveAdmin use it.
     */
    private final ComponentName admin = new ComponentName(app, AdminReceiver.class);

    @After
    public void drain() {
        idle();
    }

    @Test
    public void rowsOpenTheirScreens() {
        View tab = showTab();
        // Each call pops one recorded start, so every assertion sees only the intent from its own
        // row.
        assertEquals(AccessibilityActivity.class.getName(), clickAndGetStarted(tab, R.id.item_accessibility).getComponent().getClassName());
        assertEquals(SecureSettingsActivity.class.getName(), clickAndGetStarted(tab, R.id.item_write_secure_settings).getComponent().getClassName());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, clickAndGetStarted(tab, R.id.item_can_draw_overlays).getAction());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, clickAndGetStarted(tab, R.id.item_write_settings).getAction());
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, clickAndGetStarted(tab, R.id.item_mode_silent).getAction());

        tab.findViewById(R.id.item_call_phone).performClick();
        idle();
        Activity host = (Activity) tab.getContext();
        // The phone row asks the host activity for CALL_PHONE at runtime instead of starting a
        // screen.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void adminRowsFollowTheAdminState() {
        View tab = showTab();
        // With no active admin, both the admin row and its delete button are hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.item_permissions_admin).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.button_delete_permissions_admin).getVisibility());

        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        // A new tab is shown so the rows read the admin state that was just set.
        tab = showTab();
        assertEquals(AdminActivity.class.getName(), clickAndGetStarted(tab, R.id.item_permissions_admin).getComponent().getClassName());
        View delete = tab.findViewById(R.id.button_delete_permissions_admin);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Advancing the clock by 400 ms also runs delayed tasks, which idle alone leaves queued;
        // after that the admin is removed and the button is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(Permissions.isAdminActive(app));
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void accessibilityScreenOpensTheSystemSettingsWhenTheUserAgrees() {
        Activity screen = Robolectric.buildActivity(AccessibilityActivity.class).setup().get();
        screen.findViewById(R.id.accessibility_button).performClick();
        // The button is expected to show an AlertDialog first, and only its positive button opens
        // the accessibility settings.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void adminScreenRequestsTheAdminAndCloses() {
        Activity screen = Robolectric.buildActivity(AdminActivity.class).setup().get();
        screen.findViewById(R.id.get_admin_button).performClick();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        // The request carries the AdminReceiver component as EXTRA_DEVICE_ADMIN.
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // The screen finishes as soon as the request is sent.
        assertTrue(screen.isFinishing());
    }

    private View showTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PermissionsFragment fragment = new PermissionsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // commitNow creates the view at once, so it can be returned.
        return fragment.getView();
    }

    private Intent clickAndGetStarted(View tab, int row) {
        tab.findViewById(row).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, or gives null if nothing was
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
