/*
 * Enumerates the actions the app can run, each tied to a numeric id, a label string and an icon.
 * Storage keeps only the id. fromId turns the id back into a constant by scanning the declared
 * values, and falls back to ACTION_NONE, so a stored id with no matching constant still loads as
 * no action.
 */
package io.github.welvotec.associativeswipe.data;

import io.github.welvotec.associativeswipe.R;

import java.util.Arrays;
import java.util.List;

/**
 * The kinds of action a gesture, a panel slot or an event can run. The id is stable and is what
 * the database and the settings store.
 */
public enum ActionType {
    ACTION_NONE(0, R.string.action_none, R.drawable.ic_action_none),
    ACTION_LAUNCH_APP(1, R.string.action_launch_app, R.drawable.ic_action_launch_app),
    ACTION_LAUNCH_SHORTCUT(2, R.string.action_launch_shortcut, R.drawable.ic_action_launch_shortcut),
    ACTION_OPEN_PANEL(3, R.string.action_open_panel, R.drawable.ic_action_open_panel),
    ACTION_SEARCH(4, R.string.action_search, R.drawable.ic_action_search),
    ACTION_BACK(5, R.string.action_back, R.drawable.ic_action_back),
    ACTION_HOME(6, R.string.action_home, R.drawable.ic_action_home),
    ACTION_RECENTS(7, R.string.action_recents, R.drawable.ic_action_recents),
    ACTION_LOCK_SCREEN(8, R.string.action_lock_screen, R.drawable.ic_action_lock_screen),
    ACTION_MEDIA_PREVIOUS(9, R.string.action_media_previous, R.drawable.ic_action_media_previous),
    ACTION_MEDIA_PLAY_PAUSE(10, R.string.action_media_play_pause, R.drawable.ic_action_media_play_pause),
    ACTION_MEDIA_NEXT(11, R.string.action_media_next, R.drawable.ic_action_media_next);

    /**
     * Ids must stay unique: fromId returns the first constant whose id matches, so a duplicate id
     * would hide the later constant.
     */
    public final int id;
    public final int labelRes;
    public final int iconRes;

    ActionType(int id, int labelRes, int iconRes) {
        this.id = id;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }

    /** Every type in display order. */
    public static List<ActionType> getAll() {
        // values() builds a new array on each call, so every caller gets its own fixed-size list
        // in declaration order. Adding to it or removing from it throws.
        return Arrays.asList(values());
    }

    /** The type with this id; an unknown id gives ACTION_NONE. */
    public static ActionType fromId(int id) {
        for (ActionType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return ACTION_NONE;
    }
}
