package io.github.welvotec.associativeswipe.receivers;

import android.content.Context;

import data.EventEntity;

import je.y_2;

import we.l_2;

import xe.q_2;

final class RescheduleConsumer extends q_2 implements l_2 {
    private final Context context;

    public RescheduleConsumer(Context context) {
        super(1);
        this.context = context;
    }

    /**
     * Skips events without a time. Others are scheduled under their stored string, so they reuse
     * the same alarm request code.
     */
    public final void reschedule(EventEntity events) {
        if (events.getTime() != null)
            EventAtTimeReceiver.scheduler.schedule(context, events.getTime());
    }

    @Override
    public Object h(Object obj) {
        this.reschedule((EventEntity)obj);
        return y_2.a;
    }
}
