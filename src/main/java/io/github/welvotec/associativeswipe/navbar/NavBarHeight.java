package io.github.welvotec.associativeswipe.navbar;

import android.content.res.Resources;

/**
 * The navigation bar's height, and how the handle sits against the keyboard.
 */
public class NavBarHeight {

    /** How the handle is laid out while the keyboard shows; index is its row in the settings. */
    public enum LayoutMode {
        IN_FRONT_OF_KEYBOARD(0),
        BEHIND_KEYBOARD(1),
        ON_KEYBOARD(2);

        public final int index;

        LayoutMode(int index) {
            this.index = index;
        }
    }

    /** The navigation bar's height in pixels, or 0 when the system does not tell it. */
    public static int getHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
