/*
 * Starts SwipeService under Robolectric and checks its overlay handle. handle looks through the
 * views added through the service's window manager for the window of overlay type. swipe sends a
 * down at (200, 400) and an up 100 ms later moved by dx and dy. Gesture actions and vibration
 * length go into AppSettings before the service is created. The second test changes settings
 * through MainFragment and checks that the running service follows; drain idles the looper after
 * each test.
 */
package io.github.welvotec.associativeswipe.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.Gesture;
import io.github.welvotec.associativeswipe.fragments.MainFragment;
import io.github.welvotec.associativeswipe.model.ActionItem;
import io.github.welvotec.associativeswipe.settings.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The running handle: its window, its gestures, and settings changed on the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SwipeServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppSettings settings = AppSettings.getInstance();
    private SwipeService service;

    @After
    public void drain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View handle() {
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            // Only the overlay-type window counts as the handle, and the test fails with an
            // AssertionError if there is none.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return view;
            }
        }
        throw new AssertionError("no handle window");
    }

    private void swipe(float dx, float dy) {
        long time = SystemClock.uptimeMillis();
        // The handle is looked up again for each event. Both events share one down time, so they
        // form a single gesture.
        handle().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 200, 400, 0));
        handle().dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 200 + dx, 400 + dy, 0));
    }

    @Test
    public void swipesOnTheHandleRunTheirActionsAndVibrate() {
        settings.setAction(Gesture.SWIPE_OUT, new ActionItem(ActionType.ACTION_LAUNCH_SHORTCUT, "Out",
                new Intent("test.SWIPE_OUT").toUri(0), null));
        settings.setAction(Gesture.SWIPE_ALONG_BACK, new ActionItem(ActionType.ACTION_LAUNCH_SHORTCUT, "Back",
                new Intent("test.SWIPE_ALONG_BACK").toUri(0), null));
        settings.setVibrationLength(40);
        service = Robolectric.buildService(SwipeService.class).create().get();

        // 60 px up is expected to run SWIPE_OUT, and 60 px left SWIPE_ALONG_BACK.
        swipe(0, -60);
        assertEquals("test.SWIPE_OUT", shadowOf(app).getNextStartedActivity().getAction());
        // The shadow vibrator records the last length asked for, here the 40 ms from the settings.
        assertEquals(40, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        swipe(-60, 0);
        assertEquals("test.SWIPE_ALONG_BACK", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsChangedOnTheTabReachTheRunningHandle() {
        // The app's notification listener is listed as enabled before the service is created, and
        // the service is then expected to be in the foreground with a notification.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        service = Robolectric.buildService(SwipeService.class).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainFragment fragment = new MainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.getView().findViewById(R.id.item_position_left).performClick();
        // Idle delivers the change to the service before the handle's layout is read.
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) handle().getLayoutParams();
        // The mask keeps only the horizontal part of the gravity, so any vertical bits do not
        // matter.
        assertEquals(Gravity.LEFT, params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        fragment.getView().findViewById(R.id.item_notification).performClick();
        // Tapping the notification item takes the service out of the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
