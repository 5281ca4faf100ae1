package io.github.welvotec.associativeswipe.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.github.welvotec.associativeswipe.App;

import java.util.ArrayList;
import java.util.List;

import rd.f_2;

import xe.p_2;

/**
 * Re-arms every stored event that has the EVENT_AT_TIME id and a time.
 */
public final class EventAtTimeRestartReceiver extends BroadcastReceiver {
    /**
     * Fallback when loading events fails: an empty list, so nothing gets rescheduled.
     */
    public static final List emptyListOnError(Throwable it) {
        p_2.e(it, "it");
        return new ArrayList<>();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        p_2.e(context, "context");

        // Reschedule every stored event-at-time alarm
        App.Companion.getInstance().getEventRepository()
                .getEvents()
                .e(error -> emptyListOnError((Throwable) error))
                .k()
                .i(list -> (f_2) ListToObservableMapper.INSTANCE.h(list))
                .h(event -> (Boolean) EventAtTimePredicate.INSTANCE.h(event))
                .f(new RescheduleConsumer(context)::h)
                .t();
    }
}
