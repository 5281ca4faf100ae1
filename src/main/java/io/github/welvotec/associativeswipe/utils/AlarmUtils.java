/*
 * Wraps AlarmManager for exact wall-clock alarms that wake the device and broadcast the given
 * intent. Both methods build the same PendingIntent from the intent and request code, which is how
 * cancelAlarm finds an alarm set by setAlarm.
 */
package io.github.welvotec.associativeswipe.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sets and cancels wall-clock alarms that broadcast an intent. The request code is the alarm's
 * key: setting it again replaces the alarm, and only the same code cancels it.
 */
public final class AlarmUtils {

    public static final AlarmUtils INSTANCE = new AlarmUtils();

    private AlarmUtils() {
    }

    public void setAlarm(Context context, Intent intent, int requestCode, long triggerAtMillis) {
        // RTC_WAKEUP takes milliseconds since the epoch, as System.currentTimeMillis gives, and
        // wakes the device. A time already past fires at once.
        getAlarmManager(context).setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis,
                getBroadcast(context, intent, requestCode));
    }

    public void cancelAlarm(Context context, Intent intent, int requestCode) {
        getAlarmManager(context).cancel(getBroadcast(context, intent, requestCode));
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent getBroadcast(Context context, Intent intent, int requestCode) {
        // Pending intents match on request code and Intent.filterEquals, which ignores extras.
        // FLAG_UPDATE_CURRENT writes the new extras into a matching pending intent, and
        // FLAG_IMMUTABLE stops others from changing it.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
