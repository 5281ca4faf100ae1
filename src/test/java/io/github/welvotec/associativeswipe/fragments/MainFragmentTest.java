/*
 * Runs MainFragment in an AppCompat activity and checks how its switches and radio buttons write
 * AppSettings, show permission dialogs, start SwipeService and hide the navigation bar.
 * NavBarHeight is replaced by a shadow whose static fields let each test choose an exception to
 * throw or read the last value passed to setHidden, and resetNavBar clears both before every test.
 * Tests set AppSettings first and then call start, because the fragment reads the settings when it
 * is created. click idles the main looper so that posted work finishes before the checks.
 */
package io.github.welvotec.associativeswipe.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.activities.SecureSettingsActivity;
import io.github.welvotec.associativeswipe.dialogs.NotificationPermissionDialog;
import io.github.welvotec.associativeswipe.dialogs.OverlayPermissionDialog;
import io.github.welvotec.associativeswipe.navbar.CommandFailedException;
import io.github.welvotec.associativeswipe.navbar.NavBarHeight;
import io.github.welvotec.associativeswipe.services.SwipeService;
import io.github.welvotec.associativeswipe.settings.AppSettings;

import java.lang.reflect.InvocationTargetException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The settings tab hosted as the app hosts it, in an AppCompat activity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainFragmentTest.ShadowNavBarHeight.class,
        instrumentedPackages = "io.github.welvotec.associativeswipe.navbar")
public class MainFragmentTest {

    /** Stands in for the window manager's overscan command, which this Android lacks. */
    @Implements(NavBarHeight.class)
    public static class ShadowNavBarHeight {
        /**
         * A test sets this to make the next setHidden call throw; null means success.
         * instrumentedPackages in the config lets Robolectric apply this shadow to a class in the
         * app's own navbar package.
         */
        static Exception failure;
        /**
         * Last value passed to setHidden, or null if it has not been called since resetNavBar.
         */
        static Boolean hidden;

        @Implementation
        protected static void setHidden(boolean hide)
                throws InvocationTargetException, IllegalAccessException, CommandFailedException {
            // Only these three types are rethrown; a failure of any other type is ignored, and the
            // call records hide as a success.
            if (failure instanceof InvocationTargetException) throw (InvocationTargetException) failure;
            if (failure instanceof IllegalAccessException) throw (IllegalAccessException) failure;
            if (failure instanceof CommandFailedException) throw (CommandFailedException) failure;
            hidden = hide;
        }
    }

    /**
     * AppSettings is a shared instance, so values a test writes here are the ones the fragment
     * reads.
     */
    private final AppSettings settings = AppSettings.getInstance();
    private Activity activity;
    private ActivityController<AppCompatActivity> host;
    private MainFragment fragment;

    @Before
    public void resetNavBar() {
        // Static state outlives each test, so both fields are cleared before it.
        ShadowNavBarHeight.failure = null;
        ShadowNavBarHeight.hidden = null;
    }

    @After
    public void drain() {
        // Runs tasks still queued on the main looper before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() {
        // The controller is kept so a test can pause and resume the host.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        fragment = new MainFragment();
        // commitNow creates the fragment's view at once, so click and checked can use it.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        activity = host.get();
    }

    private void click(int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean checked(int id) {
        return ((CompoundButton) fragment.getView().findViewById(id)).isChecked();
    }

    @Test
    public void enablingAsksForTheOverlayPermissionThenStartsTheHandle() {
        ShadowSettings.setCanDrawOverlays(false);
        start();
        click(R.id.item_enable);
        // Without overlay permission the switch stays off, the permission dialog is showing and no
        // service is started.
        assertFalse(checked(R.id.item_enable_switch));
        assertTrue(ShadowDialog.getLatestDialog() instanceof OverlayPermissionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        // Once overlays are allowed, the same click turns the switch on and starts SwipeService.
        click(R.id.item_enable);
        assertTrue(checked(R.id.item_enable_switch));
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(SwipeService.class.getName(), started.getComponent().getClassName());

        // The handle stopped elsewhere: on return the switch follows the service.
        host.pause().resume();
        assertFalse(checked(R.id.item_enable_switch));
    }

    @Test
    public void hidingTheNavBarStoresSuccessAndTellsEachFailure() {
        // WRITE_SECURE_SETTINGS is granted before the fragment is shown, so the first click
        // reaches the shadowed setHidden with true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS);
        start();
        click(R.id.item_hide_nav_bar);
        assertEquals(Boolean.TRUE, ShadowNavBarHeight.hidden);
        assertTrue(settings.isHideNavBar());

        // A CommandFailedException shows the command_failed toast and leaves both the switch and
        // the stored setting off.
        ShadowNavBarHeight.failure = new CommandFailedException("no overscan", null);
        click(R.id.item_hide_nav_bar);
        assertEquals(activity.getString(R.string.command_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(checked(R.id.item_hide_nav_bar_switch));
        assertFalse(settings.isHideNavBar());

        // An IllegalAccessException shows the access_failed toast instead.
        ShadowNavBarHeight.failure = new IllegalAccessException();
        click(R.id.item_hide_nav_bar);
        assertEquals(activity.getString(R.string.access_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(checked(R.id.item_hide_nav_bar_switch));

        // An InvocationTargetException that wraps a SecurityException turns the switch off and
        // opens SecureSettingsActivity.
        ShadowNavBarHeight.failure = new InvocationTargetException(new SecurityException());
        click(R.id.item_hide_nav_bar);
        assertFalse(checked(R.id.item_hide_nav_bar_switch));
        assertEquals(SecureSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void materialShadowForcesAnOpaqueVisibleHandleUntilTheColourIsTranslucent() {
        settings.setInvisible(true);
        settings.setAlpha(100);
        start();
        // Choosing the material shadow sets type 2, makes the handle visible and fully opaque at
        // alpha 255, and clears the invisible switch.
        click(R.id.item_shadow_material);
        assertEquals(2, settings.getShadowType());
        assertFalse(settings.isInvisible());
        assertEquals(255, settings.getAlpha());
        assertFalse(checked(R.id.item_invisible_switch));

        // A colour with alpha 128 is not fully opaque, so the shadow falls back to type 1, which
        // the default radio button shows.
        fragment.onColorChanged(Color.RED, 128);
        assertEquals(1, settings.getShadowType());
        assertTrue(checked(R.id.item_shadow_default_radio_button));
        assertFalse(checked(R.id.item_shadow_material_radio_button));
    }

    @Test
    public void invisibleFallsBackFromTheMaterialToTheDefaultShadow() {
        settings.setShadowType(2);
        start();
        // Turning invisible on while the material shadow is set moves the shadow back to type 1,
        // the default.
        click(R.id.item_invisible);
        assertTrue(settings.isInvisible());
        assertEquals(1, settings.getShadowType());
        assertTrue(checked(R.id.item_shadow_default_radio_button));
    }

    @Test
    public void withoutNotificationAccessTheNotificationStaysOn() {
        settings.setNotificationEnabled(false);
        start();
        // With no notification access granted in this test, starting the fragment turns the
        // setting back on.
        assertTrue(settings.isNotificationEnabled());
        assertTrue(checked(R.id.item_notification_switch));
        click(R.id.item_notification);
        // The click cannot turn it off; the fragment asks for access with
        // NotificationPermissionDialog instead.
        assertTrue(checked(R.id.item_notification_switch));
        assertTrue(settings.isNotificationEnabled());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotificationPermissionDialog);
    }
}
