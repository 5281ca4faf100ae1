/*
 * Lists the event kinds with their stored id, icon and title resources. fromId maps a stored id
 * back to its event, and getAll returns the events in declaration order for lists.
 */
package io.github.welvotec.associativeswipe.events;

import io.github.welvotec.associativeswipe.R;

import java.util.Arrays;
import java.util.List;

/**
 * The events that can run actions. The id is stable, is what the database stores, and is never -1
 * (which means "all events").
 */
public enum EventType {
    EVENT_APP_OPEN(1, R.drawable.ic_event_app_open, R.string.event_app_open),
    EVENT_APP_CLOSE(2, R.drawable.ic_event_app_close, R.string.event_app_close),
    EVENT_AT_TIME(3, R.drawable.ic_event_at_time, R.string.event_at_time),
    EVENT_SEARCH_STARTED(4, R.drawable.ic_event_search_started, R.string.event_search_started),
    EVENT_SEARCH_STOPPED(5, R.drawable.ic_event_search_stopped, R.string.event_search_stopped);

    public final int id;
    public final int iconRes;
    public final int titleRes;

    EventType(int id, int iconRes, int titleRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public static List<EventType> getAll() {
        // Wraps the array that values() returns in a fixed-size list, so adding or removing
        // throws.
        return Arrays.asList(values());
    }

    /** The event with this id, or null when none has it. */
    public static EventType fromId(int id) {
        // A linear search; an unknown id, including -1, gives null, which callers must handle.
        for (EventType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
