/*
 * Keeps a daily alarm for each time string. When the alarm fires, onReceive first schedules the
 * next occurrence and then tracks an EVENT_AT_TIME event with that time. The nested scheduler
 * turns an "HH:mm" string into the next trigger time and registers or cancels the alarm through
 * AlarmUtils, keyed by the string's hash. Its static instance is shared with RescheduleConsumer.
 */
package io.github.welvotec.associativeswipe.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.github.welvotec.associativeswipe.events.EventTracker;
import io.github.welvotec.associativeswipe.events.EventType;
import io.github.welvotec.associativeswipe.utils.AlarmUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

public final class EventAtTimeReceiver extends BroadcastReceiver {
    public final EventTracker tracker;

    public static final EventAtTimeScheduler scheduler = new EventAtTimeScheduler();

    public EventAtTimeReceiver() {
        tracker = EventTracker.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        String time = intent.getStringExtra("time");

        scheduler.schedule(context, time);
        tracker.track(EventType.EVENT_AT_TIME, time);
    }

    public static final class EventAtTimeScheduler {
        public EventAtTimeScheduler() {
        }

        /**
         * The intent carries the original string in "time", so the fired broadcast can hand it
         * back here to schedule the following day.
         */
        public final void schedule(Context context, String timeString) {
            Intent intent = new Intent().setClass(context, EventAtTimeReceiver.class)
                                        .putExtra("time", timeString);

            List<String> parts = Arrays.asList(timeString.split(":", -1));
            List<String> trimmed = Collections.emptyList();

            // Drop trailing empty parts
            if (!parts.isEmpty()) {
                ListIterator<String> iterator = parts.listIterator(parts.size());
                while (iterator.hasPrevious()) {
                    if (iterator.previous().length() != 0) {
                        trimmed = parts.subList(0, iterator.nextIndex() + 1);
                        break;
                    }
                }
            }

            String[] time = trimmed.toArray(new String[0]);
            // Only the hour and minute are replaced on today's date; all other fields keep their
            // current values.
            Date rightNow = new Date();

            try {
                rightNow.setHours(Integer.parseInt(time[0]));
                rightNow.setMinutes(Integer.parseInt(time[1]));

            } catch (NumberFormatException exception) {
                 FirebaseCrashlytics.getInstance()
                    .recordException(exception);
                 return;
            }

            long triggerAt = rightNow.getTime();

            // A time less than 20 minutes ahead, or already past, moves to tomorrow. At 08:15,
            // "08:30" minus 20 minutes is 08:10, which is earlier than now, so the alarm is set
            // for tomorrow at 08:30. When the alarm fires at 08:30, the same rule pushes the next
            // one a day on.
            if (triggerAt - (1000L * 60 * 20) < System.currentTimeMillis())
                triggerAt += (1000L * 60 * 60 * 24);

            // The request code is the string's hashCode, and cancel builds the same intent and
            // code, so it targets the alarm set for the identical string.
            AlarmUtils.INSTANCE.setAlarm(context, intent, timeString.hashCode(), triggerAt);
        }

        public final void cancel(Context context, String timeString) {
            Intent intent = new Intent().setClass(context, EventAtTimeReceiver.class)
                                        .putExtra("time", timeString);

            AlarmUtils.INSTANCE.cancelAlarm(context, intent, timeString.hashCode());
        }
    }
}
