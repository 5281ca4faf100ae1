/*
 * Static helpers that read and write the screen brightness and its mode in Settings.System through
 * the application's content resolver. The icon reflects the mode. Every write goes through put,
 * which absorbs a SecurityException when the grant is missing.
 */
package io.github.welvotec.associativeswipe.controllers;

import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.utils.DrawableTint;

/**
 * The screen brightness (0..255) and its automatic mode, in the system settings. Writing needs
 * the WRITE_SETTINGS grant; without it writes change nothing.
 */
public class BrightnessController {

    private static ContentResolver resolver() {
        // Resolved on each call, so App.onCreate must have run first.
        return App.getInstance().getContentResolver();
    }

    private static boolean isAuto() {
        // An unset mode counts as manual.
        return Settings.System.getInt(resolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static Drawable getBrightnessIcon() {
        // Chooses the icon from the mode, not from the level.
        return DrawableTint.get(isAuto() ? R.drawable.ic_brightness_auto : R.drawable.ic_brightness_manual);
    }

    public static int getBrightness() {
        // Reads 0 when the setting is missing.
        return Settings.System.getInt(resolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static boolean canWriteSettings() {
        // Lets callers check the grant before offering writes.
        return Settings.System.canWrite(App.getInstance());
    }

    public static void toggleAutoBrightness() {
        // Reads the current mode and writes its opposite: automatic becomes manual, anything else
        // becomes automatic.
        put(Settings.System.SCREEN_BRIGHTNESS_MODE, isAuto()
                ? Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL : Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void setBrightness(int brightness) {
        // The value is written as given; no range check is made here.
        put(Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    private static void put(String name, int value) {
        try {
            // A write without the grant throws SecurityException, which the catch turns into doing
            // nothing.
            Settings.System.putInt(resolver(), name, value);
        } catch (SecurityException notGranted) {
            // Left as it is.
        }
    }
}
