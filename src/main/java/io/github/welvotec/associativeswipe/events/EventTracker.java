/*
 * track looks up the actions stored for an event type and its info, takes the first list the
 * repository emits, and runs the ones active now through the ActionEvaluator. Whether an action is
 * active is checked when the list arrives, not when track was called. The singleton keeps no
 * state.
 */
package io.github.welvotec.associativeswipe.events;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.actions.ActionEvaluator;
import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;
import io.github.welvotec.associativeswipe.model.ActionItem;

import java.util.Calendar;
import java.util.List;

/**
 * Fires events: runs each stored action of the event whose days include today and whose time
 * window includes now.
 */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /** Fires an event that carries no info of its own. */
    public void track(EventType type) {
        track(type, "event");
    }

    /** Fires the event with this info: a package name, an "H:M" time or "event". */
    public void track(EventType type, String info) {
        App.getComponent().getEventActionRepository()
                .getByEvent(type.id, info)
                .firstElement()
                .subscribe(this::runActive);
    }

    private void runActive(List<EventEntity> actions) {
        ActionEvaluator evaluator = App.getComponent().getActionEvaluator();
        Calendar now = Calendar.getInstance();
        for (EventEntity action : actions) {
            if (isActive(action, now)) {
                evaluator.evaluate(ActionItem.fromEntity(action)).execute();
            }
        }
    }

    /** Today is one of its days (bit i*4, Sunday first) and now lies in its from..to window. */
    static boolean isActive(EventEntity action, Calendar now) {
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so day is 0 for Sunday up to 6 for
        // Saturday. Monday tests bit 4 and Saturday bit 24.
        int day = now.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // The time is written as HHMM, so 14:05 gives 1405. It is compared with fromTime and
        // toTime, which are inclusive bounds in the same form.
        int time = now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE);
        return (action.getDays() & (1 << (day * 4))) != 0
                && action.getFromTime() <= time && time <= action.getToTime();
    }
}
