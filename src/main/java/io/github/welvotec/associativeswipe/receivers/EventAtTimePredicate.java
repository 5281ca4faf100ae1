package io.github.welvotec.associativeswipe.receivers;

import analytics.ScreenEvent;

import data.EventEntity;

import we.l_2;

import xe.p_2;
import xe.q_2;

/**
 * Keeps only events with the EVENT_AT_TIME id, the event EventAtTimeReceiver tracks when an alarm
 * fires.
 */
final class EventAtTimePredicate extends q_2 implements l_2 {
    public static final EventAtTimePredicate INSTANCE = new EventAtTimePredicate();

    private EventAtTimePredicate() {
        super(1);
    }

    public final Boolean isEventAtTime(EventEntity it) {
        p_2.e(it, "it");

        return it.getEventId() == ScreenEvent.EVENT_AT_TIME.getId();
    }

    @Override
    public Object h(Object obj) {
        return this.isEventAtTime((EventEntity)obj);
    }
}
