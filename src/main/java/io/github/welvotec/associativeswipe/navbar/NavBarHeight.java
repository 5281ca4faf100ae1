/*
 * getHeight reads the framework's navigation_bar_height dimension. setHidden uses that height to
 * move the bottom edge of the default display through the window manager's overscan call, which it
 * reaches by reflection. LayoutMode only names the keyboard layouts and their settings rows.
 */
package io.github.welvotec.associativeswipe.navbar;

import android.content.res.Resources;
import android.view.Display;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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
        // Looked up by name because the dimension is internal to the framework; getIdentifier
        // returns 0 when it does not exist.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Hides the navigation bar by moving the screen's bottom edge down by its height (the window
     * manager's overscan, as "adb shell wm overscan" does), or shows it again. The window manager
     * refuses this without secure-settings access, which arrives as an InvocationTargetException;
     * a system without the overscan command gives a CommandFailedException.
     */
    public static void setHidden(boolean hidden)
            throws InvocationTargetException, IllegalAccessException, CommandFailedException {
        Object windowManager;
        Method setOverscan;
        try {
            // WindowManagerGlobal and IWindowManager are not public API, so both are reached by
            // name. If either lookup fails, the result is a CommandFailedException.
            windowManager = Class.forName("android.view.WindowManagerGlobal")
                    .getMethod("getWindowManagerService").invoke(null);
            setOverscan = Class.forName("android.view.IWindowManager").getMethod("setOverscan",
                    int.class, int.class, int.class, int.class, int.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            throw new CommandFailedException("The window manager has no overscan command", e);
        }
        // The arguments are display, left, top, right and bottom. A negative bottom inset pushes
        // the bottom edge down by the bar's height, and 0 restores it. If getHeight returns 0,
        // hiding has no visible effect.
        setOverscan.invoke(windowManager, Display.DEFAULT_DISPLAY, 0, 0, 0, hidden ? -getHeight() : 0);
    }
}
