/*
 * Fires events the way the platform would and checks the media keys sent through AudioManager and
 * the alarms left armed. The at-time alarm's saved intent goes to EventAtTimeReceiver, a boot
 * broadcast to EventAtTimeRestartReceiver, and window changes to SwipeAccessibilityService. Rows
 * are stored through the event repository with RxJava's io and single schedulers inline. The
 * default time zone is moved so the clock reads about noon.
 */
package io.github.welvotec.associativeswipe.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.adapters.events.EventsViewHolder;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;
import io.github.welvotec.associativeswipe.receivers.EventAtTimeReceiver;
import io.github.welvotec.associativeswipe.receivers.EventAtTimeRestartReceiver;
import io.github.welvotec.associativeswipe.services.SwipeAccessibilityService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Events firing from the alarm, the boot and the accessibility service, and the rules they use. */
@RunWith(RobolectricTestRunner.class)
public class EventFiringTest {

    private static final long MINUTE = 60_000L;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the default zone from before the test, restored in tearDown because setUp replaces it
     * for the whole JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> Schedulers.trampoline());
        // A zone where it is about noon now, so no time below crosses midnight.
        long utcMinutes = System.currentTimeMillis() / MINUTE % (24 * 60);
        // utcMinutes is the minute of the UTC day, and an offset of 720 minus that makes local
        // time noon. At 03:00 UTC the offset is 540 minutes, +9 hours; at 20:00 UTC it is -480, -8
        // hours.
        TimeZone.setDefault(new SimpleTimeZone((int) ((12 * 60 - utcMinutes) * MINUTE), "noon"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        RxJavaPlugins.reset();
    }

    @Test
    public void atTimeAlarmRunsItsActionAndRearms() {
        String time = timeIn(0);
        store(EventType.EVENT_AT_TIME.id, time, ActionType.ACTION_MEDIA_NEXT);
        EventAtTimeReceiver.scheduler.schedule(context, time);
        // The PendingIntent's saved intent is what the alarm would deliver when it goes off.
        Intent fired = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();

        // Delivering the intent runs the stored next-track action and re-arms the alarm.
        new EventAtTimeReceiver().onReceive(context, fired);
        idle();

        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_NEXT), mediaKeys());
        assertEquals(1, alarms().getScheduledAlarms().size());
        // timeIn(0) drops the seconds, so the time is not far enough ahead and the next alarm is
        // set a day later, in 1440 minutes.
        assertNextAlarmIn(24 * 60);
    }

    @Test
    public void bootRearmsStoredTimes() {
        store(EventType.EVENT_AT_TIME.id, timeIn(90), ActionType.ACTION_HOME);
        store(EventType.EVENT_APP_OPEN.id, "com.example.mail", ActionType.ACTION_BACK);

        // The boot receiver re-arms only at-time rows; the app-open row adds no alarm.
        new EventAtTimeRestartReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        assertEquals(1, alarms().getScheduledAlarms().size());
        // 90 minutes ahead is beyond the twenty-minute margin, so the alarm stays on today.
        assertNextAlarmIn(90);
    }

    @Test
    public void appSwitchRunsCloseThenOpenInTheOrderFired() {
        store(EventType.EVENT_APP_CLOSE.id, "com.example.mail", ActionType.ACTION_MEDIA_PREVIOUS);
        store(EventType.EVENT_APP_OPEN.id, "com.example.chat", ActionType.ACTION_MEDIA_PLAY_PAUSE);
        SwipeAccessibilityService service = Robolectric.setupService(SwipeAccessibilityService.class);
        // Makes mail the current app while queries still run inline, so switching away later fires
        // its close event.
        windowOf(service, "com.example.mail");
        // The queries run on real threads now, and the first one asked is held back a while.
        RxJavaPlugins.reset();
        AtomicBoolean first = new AtomicBoolean(true);
        // getAndSet returns true only once, so only the first scheduled task sleeps 200 ms before
        // running; later ones pass through unchanged.
        RxJavaPlugins.setScheduleHandler(task -> !first.getAndSet(false) ? task : () -> {
            LockSupport.parkNanos(200_000_000L);
            task.run();
        });

        windowOf(service, "com.example.chat");
        // Polls every 10 ms for about 2 s at most, idling the main looper each time so finished
        // queries can deliver, until both keys are in.
        for (int wait = 0; wait < 200 && mediaKeys().size() < 2; wait++) {
            LockSupport.parkNanos(10_000_000L);
            idle();
        }

        // Previous track from the close event must come before play/pause from the open event,
        // whichever query finishes first.
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE), mediaKeys());
    }

    @Test
    public void actionIsActiveOnItsDaysInsideItsWindow() {
        EventEntity action = new EventEntity(EventType.EVENT_AT_TIME.id, "9:5", ActionType.ACTION_HOME.id);
        action.setDays(0x1000001); // Sunday and Saturday
        // The window runs from 09:05 to 17:00, with both ends included.
        action.setFromTime(9, 5);
        action.setToTime(17, 0);
        // Sunday 9:05 and Saturday 17:00 sit on the edges and pass. Monday fails on the day, and
        // Sunday 9:04 and Saturday 17:01 fall just outside the window.
        assertTrue(EventTracker.isActive(action, at(Calendar.SUNDAY, 9, 5)));
        assertTrue(EventTracker.isActive(action, at(Calendar.SATURDAY, 17, 0)));
        assertFalse(EventTracker.isActive(action, at(Calendar.MONDAY, 12, 0)));
        assertFalse(EventTracker.isActive(action, at(Calendar.SUNDAY, 9, 4)));
        assertFalse(EventTracker.isActive(action, at(Calendar.SATURDAY, 17, 1)));
    }

    @Test
    public void timeUnderTwentyMinutesAwayIsArmedForTomorrow() {
        // Each call replaces the armed alarm. 30 minutes ahead stays today. 15 minutes is under
        // twenty, so it moves a day on: 1440 + 15 = 1455. An hour ago is past, so 1440 - 60 =
        // 1380, which is 23 hours.
        EventAtTimeReceiver.scheduler.schedule(context, timeIn(30));
        assertNextAlarmIn(30);
        EventAtTimeReceiver.scheduler.schedule(context, timeIn(15));
        assertNextAlarmIn(24 * 60 + 15);
        EventAtTimeReceiver.scheduler.schedule(context, timeIn(-60));
        assertNextAlarmIn(23 * 60);
    }

    @Test
    public void singleDigitMinutesAreShownPadded() {
        assertEquals("At a time (9:05)", eventText("9:5"));
        assertEquals("At a time (12:30)", eventText("12:30"));
    }

    private String eventText(String time) {
        // The themed wrapper lets the row layout resolve AppTheme's attributes when it is
        // inflated.
        View row = LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme))
                .inflate(R.layout.item_event_action, null);
        new EventsViewHolder(row).bind(new EventEntity(EventType.EVENT_AT_TIME.id, time, ActionType.ACTION_HOME.id));
        return ((TextView) row.findViewById(R.id.text_event)).getText().toString();
    }

    private static Calendar at(int day, int hour, int minute) {
        // Moves to the given weekday within the current week and sets hour and minute, while the
        // seconds stay as now.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar;
    }

    private static String timeIn(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        // Gives unpadded H:M, so 9:05 becomes "9:5", the same form the stored rows use.
        return calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
    }

    private void assertNextAlarmIn(int minutes) {
        long in = alarms().getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        // Rounds the remaining milliseconds to the nearest whole minute before comparing.
        assertEquals(minutes, Math.round(in / (double) MINUTE));
    }

    private void windowOf(SwipeAccessibilityService service, String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        service.onAccessibilityEvent(event);
        idle();
    }

    private static void store(int eventId, String info, ActionType action) {
        App.getComponent().getEventActionRepository().insert(new EventEntity(eventId, info, action.id)).subscribe();
        idle();
    }

    private List<Integer> mediaKeys() {
        List<Integer> keys = new ArrayList<>();
        for (KeyEvent key : shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents()) {
            // Only key-down events count, so each press is listed once even when an up event
            // follows.
            if (key.getAction() == KeyEvent.ACTION_DOWN) keys.add(key.getKeyCode());
        }
        return keys;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
