package io.github.welvotec.associativeswipe.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import io.github.welvotec.associativeswipe.helpers.IntentHelper;

/**
 * Checks and requests the special permissions the app needs. Requests open the system screen
 * where the user grants them.
 */
public class Permissions {

    public static boolean isOverlayGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void requestCanDrawOverlays(Context context) {
        IntentHelper.startActivity(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())));
    }

    public static void requestWriteSettings(Context context) {
        IntentHelper.startActivity(context, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }

    /** Do-not-disturb access, needed to change the ringer mode. */
    public static void requestSilentMode(Context context) {
        IntentHelper.startActivity(context, new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
    }

    /** WRITE_SECURE_SETTINGS, which only ADB or root can grant. */
    public static boolean hasSecureSettings(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SECURE_SETTINGS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasNotificationAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
