/*
 * Holds an action's flags and Runnable. Subclasses override isSupported, executeLongClick or
 * getStateIcon only where they differ from the defaults.
 */
package io.github.welvotec.associativeswipe.actions.model.base;

import android.graphics.drawable.Drawable;

/**
 * What an action does once evaluated: whether it can run here, where it is offered, and running
 * it. Results without a long action or a state keep the defaults.
 */
public class ActionResult {

    /** Offered for gestures and panels. */
    public static final int FLAG_GESTURE = 1;
    /** Offered for events. */
    public static final int FLAG_EVENT = 256;

    /**
     * Bitmask of FLAG_GESTURE and FLAG_EVENT; test a place with a bitwise AND.
     */
    private final int flags;
    private final Runnable action;

    public ActionResult(int flags, Runnable action) {
        this.flags = flags;
        this.action = action;
    }

    public boolean isSupported() {
        return true;
    }

    public int getFlags() {
        return flags;
    }

    public void execute() {
        // Runs synchronously on the calling thread.
        action.run();
    }

    /** Runs the long action; false when there is none. */
    public boolean executeLongClick() {
        return false;
    }

    /** The icon of the current state, or null for an action without one. Called off the main thread. */
    public Drawable getStateIcon() {
        return null;
    }
}
