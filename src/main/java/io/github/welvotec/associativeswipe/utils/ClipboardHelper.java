/*
 * Static lookups of the clipboard, input method and audio services from a context, plus a check,
 * through the activity manager, of whether a given service class is running.
 */
package io.github.welvotec.associativeswipe.utils;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.AudioManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Access to the system services the app uses.
 */
public class ClipboardHelper {

    public static ClipboardManager getClipboardManager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** May be null. */
    public static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Whether a service of this app with this class is running. */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. From Android O the list holds only the
        // caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Only the class name is compared, and the first match returns true.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
