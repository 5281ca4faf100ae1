/*
 * An RxJava consumer that reschedules the alarm for each event passed to it. It uses the event's
 * info as the time string and the Context given at construction.
 */
package io.github.welvotec.associativeswipe.receivers;

import android.content.Context;

import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;

import io.reactivex.functions.Consumer;

final class RescheduleConsumer implements Consumer<EventEntity> {
    private final Context context;

    public RescheduleConsumer(Context context) {
        this.context = context;
    }

    public final void reschedule(EventEntity event) {
        // Events with null info are skipped, because the scheduler splits the string.
        if (event.getEventInfo() != null)
            EventAtTimeReceiver.scheduler.schedule(context, event.getEventInfo());
    }

    @Override
    public void accept(EventEntity event) {
        this.reschedule(event);
    }
}
