/*
 * Selects stored events whose event id equals the EVENT_AT_TIME id, as one shared, stateless
 * RxJava predicate used by the restart receiver's stream.
 */
package io.github.welvotec.associativeswipe.receivers;

import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;
import io.github.welvotec.associativeswipe.events.EventType;

import io.reactivex.functions.Predicate;

final class EventAtTimePredicate implements Predicate<EventEntity> {
    public static final EventAtTimePredicate INSTANCE = new EventAtTimePredicate();

    private EventAtTimePredicate() {
    }

    /**
     * Only the numeric id is compared; event info is not inspected here.
     */
    public final boolean isEventAtTime(EventEntity event) {
        return event.getEventId() == EventType.EVENT_AT_TIME.id;
    }

    @Override
    public boolean test(EventEntity event) {
        return this.isEventAtTime(event);
    }
}
