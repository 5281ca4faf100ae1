/*
 * Holds one event binding: which event, its info, the action id, and the days and time window in
 * which it applies. Times are packed as hour*100+minute by the setters, and formatTime unpacks
 * them for display. copy and copyValues let an editor work on a duplicate and write the editable
 * fields back.
 */
package io.github.welvotec.associativeswipe.data.db.entity;

import java.io.Serializable;
import java.util.Locale;

/**
 * An action bound to an event. The event is an EventType id plus its info: a package name for app
 * events, an unpadded "H:M" time for the time event, "event" otherwise. Days are a mask with bit
 * i*4 for the i-th MaterialDayPicker weekday (Sunday first); times are hour*100+minute, from 0 to
 * 2400.
 */
public class EventEntity implements Serializable {

    /**
     * 0x1111111 sets bits 0, 4, 8 and so on up to 24, one bit per weekday, so all seven days are
     * on.
     */
    public static final int ALL_DAYS = 0x1111111;

    private long id;
    private int eventId;
    private String eventInfo;
    private int actionId;
    /**
     * The defaults apply the binding on every day, from 0:00 to 24:00.
     */
    private int days = ALL_DAYS;
    private int fromTime = 0;
    private int toTime = 2400;

    public EventEntity(int eventId, String eventInfo, int actionId) {
        this.eventId = eventId;
        this.eventInfo = eventInfo;
        this.actionId = actionId;
    }

    public static EventEntity copy(EventEntity from) {
        EventEntity copy = new EventEntity(from.eventId, from.eventInfo, from.actionId);
        // The id is copied too, so saving the copy replaces the original row rather than adding
        // one.
        copy.id = from.id;
        copyValues(from, copy);
        return copy;
    }

    /** Copies the editable values: days and the time window. */
    public static void copyValues(EventEntity from, EventEntity to) {
        to.days = from.days;
        to.fromTime = from.fromTime;
        to.toTime = from.toTime;
    }

    /** 930 gives "9:30", 2400 gives "24:00". */
    public static String formatTime(int time) {
        // Only the minutes are padded. For example, 905 gives "9:05" and 0 gives "0:00".
        return String.format(Locale.US, "%d:%02d", time / 100, time % 100);
    }

    public long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventInfo() {
        return eventInfo;
    }

    public int getActionId() {
        return actionId;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getFromTime() {
        return fromTime;
    }

    public void setFromTime(int hour, int minute) {
        // There is no range check: setFromTime(9, 75) stores 975.
        fromTime = hour * 100 + minute;
    }

    public int getToTime() {
        return toTime;
    }

    public void setToTime(int hour, int minute) {
        toTime = hour * 100 + minute;
    }
}
