/*
 * Opens the SQLite store and maps it to and from the entity classes. A panel row and its slot rows
 * are saved together in one transaction and read back together, with the slots ordered by index.
 * Event rows are single-row inserts, deletes and lookups, with the packed times split back into
 * hour and minute on load. Every call blocks on disk, so the repositories run them off the main
 * thread.
 */
package io.github.welvotec.associativeswipe.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.db.entity.ActionEntity;
import io.github.welvotec.associativeswipe.data.db.entity.EventEntity;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: panels with their slots, and the actions bound to events. Calls block, so
 * the repositories run them off the main thread.
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static final String NAME = "associative_swipe.db";
    private static final int VERSION = 1;

    public AppDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Booleans are stored as INTEGER 0 or 1, and colours as packed ints. enabled and
        // itemsPerPage have no column, so a loaded panel always has their defaults.
        db.execSQL("CREATE TABLE panels (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, style INTEGER,"
                + " foreground_color INTEGER, background_color INTEGER, row_count INTEGER, column_count INTEGER,"
                + " corner_radius INTEGER, anim_duration INTEGER, position INTEGER, use_button_color INTEGER,"
                + " hide_on_action INTEGER, show_hide_button INTEGER, auto_rotate INTEGER)");
        // The composite key allows at most one row per panel and slot index.
        db.execSQL("CREATE TABLE panel_actions (panel_id INTEGER, slot INTEGER, type INTEGER, label TEXT,"
                + " data TEXT, PRIMARY KEY (panel_id, slot))");
        // from_time and to_time hold hour*100+minute, as EventEntity keeps them.
        db.execSQL("CREATE TABLE event_actions (id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                + " event_info TEXT, action_id INTEGER, days INTEGER, from_time INTEGER, to_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts a new panel (id 0) or replaces a stored one with its slots; returns its id. */
    public long savePanel(Panel panel) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // A new panel leaves id out, so AUTOINCREMENT picks one. With an id set, CONFLICT_REPLACE
        // deletes the old row and inserts this one under the same id.
        if (panel.getId() != 0) {
            values.put("id", panel.getId());
        }
        values.put("title", panel.getTitle());
        values.put("style", panel.getStyle());
        values.put("foreground_color", panel.getForegroundColor());
        values.put("background_color", panel.getBackgroundColor());
        values.put("row_count", panel.getRowCount());
        values.put("column_count", panel.getColumnCount());
        values.put("corner_radius", panel.getCornerRadius());
        values.put("anim_duration", panel.getAnimDuration());
        values.put("position", panel.getPosition());
        values.put("use_button_color", panel.isUseButtonColor());
        values.put("hide_on_action", panel.isHideOnAction());
        values.put("show_hide_button", panel.isShowHideButton());
        values.put("auto_rotate", panel.isAutoRotate());
        // The panel row and its slots change together. If any statement throws, endTransaction
        // runs without setTransactionSuccessful and rolls everything back.
        db.beginTransaction();
        try {
            // The returned row id is written into the panel, so the caller's object carries the
            // new id afterwards.
            panel.setId(db.insertWithOnConflict("panels", null, values, SQLiteDatabase.CONFLICT_REPLACE));
            String[] panelId = {String.valueOf(panel.getId())};
            // All old slots go first, so shrinking the list from 4 to 3 leaves no stale slot 3
            // behind.
            db.delete("panel_actions", "panel_id = ?", panelId);
            List<ActionEntity> actions = panel.getActions();
            // The slot number is the list index. loadSlots orders by slot, so it rebuilds the same
            // order.
            for (int slot = 0; slot < actions.size(); slot++) {
                ContentValues action = new ContentValues();
                action.put("panel_id", panel.getId());
                action.put("slot", slot);
                action.put("type", actions.get(slot).getType().id);
                action.put("label", actions.get(slot).getLabel());
                action.put("data", actions.get(slot).getData());
                db.insert("panel_actions", null, action);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return panel.getId();
    }

    /** The panel with this id, or null. */
    public Panel loadPanel(long id) {
        List<Panel> panels = queryPanels("id = ?", new String[]{String.valueOf(id)});
        return panels.isEmpty() ? null : panels.get(0);
    }

    public List<Panel> loadPanels() {
        return queryPanels(null, null);
    }

    private List<Panel> queryPanels(String selection, String[] args) {
        List<Panel> panels = new ArrayList<>();
        // Ordered by id, so with AUTOINCREMENT ids the panels come back in the order they were
        // first saved.
        try (Cursor c = getReadableDatabase().query("panels", null, selection, args, null, null, "id")) {
            while (c.moveToNext()) {
                Panel panel = new Panel();
                panel.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                panel.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                panel.setStyle(c.getInt(c.getColumnIndexOrThrow("style")));
                panel.setForegroundColor(c.getInt(c.getColumnIndexOrThrow("foreground_color")));
                panel.setBackgroundColor(c.getInt(c.getColumnIndexOrThrow("background_color")));
                panel.setRowCount(c.getInt(c.getColumnIndexOrThrow("row_count")));
                panel.setColumnCount(c.getInt(c.getColumnIndexOrThrow("column_count")));
                panel.setCornerRadius(c.getInt(c.getColumnIndexOrThrow("corner_radius")));
                panel.setAnimDuration(c.getInt(c.getColumnIndexOrThrow("anim_duration")));
                panel.setPosition(c.getInt(c.getColumnIndexOrThrow("position")));
                panel.setUseButtonColor(c.getInt(c.getColumnIndexOrThrow("use_button_color")) != 0);
                panel.setHideOnAction(c.getInt(c.getColumnIndexOrThrow("hide_on_action")) != 0);
                panel.setShowHideButton(c.getInt(c.getColumnIndexOrThrow("show_hide_button")) != 0);
                panel.setAutoRotate(c.getInt(c.getColumnIndexOrThrow("auto_rotate")) != 0);
                // A second query runs per panel while the panel cursor is still open, so loading n
                // panels costs n+1 queries.
                panel.getActions().addAll(loadSlots(panel.getId()));
                panels.add(panel);
            }
        }
        return panels;
    }

    private List<ActionEntity> loadSlots(long panelId) {
        List<ActionEntity> actions = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("panel_actions", new String[]{"type", "label", "data"},
                "panel_id = ?", new String[]{String.valueOf(panelId)}, null, null, "slot")) {
            while (c.moveToNext()) {
                // The columns are read by position in the projection above. Unknown type ids
                // become ACTION_NONE through fromId instead of failing.
                actions.add(new ActionEntity(ActionType.fromId(c.getInt(0)), c.getString(1), c.getString(2)));
            }
        }
        return actions;
    }

    /** Inserts the row, or replaces the one with the same id; returns its id. */
    public long insertEvent(EventEntity event) {
        ContentValues values = new ContentValues();
        if (event.getId() != 0) {
            values.put("id", event.getId());
        }
        values.put("event_id", event.getEventId());
        values.put("event_info", event.getEventInfo());
        values.put("action_id", event.getActionId());
        values.put("days", event.getDays());
        values.put("from_time", event.getFromTime());
        values.put("to_time", event.getToTime());
        // A single statement needs no transaction. A row with the same id is replaced, and the row
        // id is returned.
        return getWritableDatabase().insertWithOnConflict("event_actions", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteEvent(EventEntity event) {
        getWritableDatabase().delete("event_actions", "id = ?", new String[]{String.valueOf(event.getId())});
    }

    public List<EventEntity> loadEvents() {
        return queryEvents(null, null);
    }

    public List<EventEntity> loadEvents(int eventId, String eventInfo) {
        // Both columns must match, so a time event is found only with exactly the same info
        // string.
        return queryEvents("event_id = ? AND event_info = ?", new String[]{String.valueOf(eventId), eventInfo});
    }

    private List<EventEntity> queryEvents(String selection, String[] args) {
        List<EventEntity> events = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("event_actions", null, selection, args, null, null, "id")) {
            while (c.moveToNext()) {
                EventEntity event = new EventEntity(c.getInt(c.getColumnIndexOrThrow("event_id")),
                        c.getString(c.getColumnIndexOrThrow("event_info")),
                        c.getInt(c.getColumnIndexOrThrow("action_id")));
                event.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                event.setDays(c.getInt(c.getColumnIndexOrThrow("days")));
                int from = c.getInt(c.getColumnIndexOrThrow("from_time"));
                int to = c.getInt(c.getColumnIndexOrThrow("to_time"));
                // Splits the packed value back into parts. For example, 930 gives 9 and 30, which
                // the setter packs again as 930.
                event.setFromTime(from / 100, from % 100);
                event.setToTime(to / 100, to % 100);
                events.add(event);
            }
        }
        return events;
    }
}
