/*
 * Enumerates the four swipes the handle recognises, each tied to a view id, a name string and a
 * picture. fromId maps a view id back to its gesture and has no fallback.
 */
package io.github.welvotec.associativeswipe.data;

import io.github.welvotec.associativeswipe.R;

import java.util.Arrays;
import java.util.List;

/**
 * The swipes the handle recognises. "Out" is away from the screen edge; "along" follows the edge,
 * back meaning left on the bottom edge and up on a side edge. The id is a view id.
 */
public enum Gesture {
    SWIPE_OUT(R.id.gesture_swipe_out, R.string.gesture_swipe_out, R.drawable.ic_gesture_swipe_out),
    LONG_SWIPE_OUT(R.id.gesture_long_swipe_out, R.string.gesture_long_swipe_out, R.drawable.ic_gesture_long_swipe_out),
    SWIPE_ALONG_BACK(R.id.gesture_swipe_along_back, R.string.gesture_swipe_along_back, R.drawable.ic_gesture_swipe_along_back),
    SWIPE_ALONG_FORWARD(R.id.gesture_swipe_along_forward, R.string.gesture_swipe_along_forward, R.drawable.ic_gesture_swipe_along_forward);

    /**
     * A view id from R.id, not a small sequential number, so fromId only matches values taken from
     * the same resources.
     */
    public final int id;
    public final int nameResId;
    public final int imageResId;

    Gesture(int id, int nameResId, int imageResId) {
        this.id = id;
        this.nameResId = nameResId;
        this.imageResId = imageResId;
    }

    public static List<Gesture> getAll() {
        return Arrays.asList(values());
    }

    /** The gesture with this id, or null. */
    public static Gesture fromId(int id) {
        for (Gesture gesture : values()) {
            if (gesture.id == id) {
                return gesture;
            }
        }
        // Unlike the other lookups in this package there is no default here. Callers get null for
        // an unknown id and must check for it.
        return null;
    }
}
