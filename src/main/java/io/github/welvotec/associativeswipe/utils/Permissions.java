/*
 * Static checks for overlay, secure-settings, notification-listener and device-admin access, plus
 * requests that open the system screen for each. grantWithRoot instead asks su to grant the
 * secure-settings permission. A request returns no result, so the matching check must run again
 * once the user comes back.
 */
package io.github.welvotec.associativeswipe.utils;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import io.github.welvotec.associativeswipe.helpers.IntentHelper;
import io.github.welvotec.associativeswipe.receivers.AdminReceiver;
import io.github.welvotec.async.BackgroundTask;

import java.io.IOException;

/**
 * Checks and requests the special permissions the app needs. Requests open the system screen
 * where the user grants them.
 */
public class Permissions {

    public static boolean isOverlayGranted(Context context) {
        // Settings.canDrawOverlays needs API 23 or later.
        return Settings.canDrawOverlays(context);
    }

    public static void requestCanDrawOverlays(Context context) {
        // The package: URI opens this app's entry rather than the full list.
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
        // This checks the app's own grant, so it turns true once pm grant has run.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SECURE_SETTINGS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasNotificationAccess(Context context) {
        // True when the user has enabled this app's notification listener.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Whether the app's device admin, which locks the screen, is active. */
    public static boolean isAdminActive(Context context) {
        return getDevicePolicyManager(context).isAdminActive(getAdminComponent(context));
    }

    /** Opens the system screen where the user activates the app's device admin. */
    public static void requestAdmin(Context context) {
        // The extra names AdminReceiver as the component the user is asked to activate.
        IntentHelper.startActivity(context, new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, getAdminComponent(context)));
    }

    public static void removeAdmin(Context context) {
        // Deactivates the admin at once, with no screen for the user.
        getDevicePolicyManager(context).removeActiveAdmin(getAdminComponent(context));
    }

    public static DevicePolicyManager getDevicePolicyManager(Context context) {
        return (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    private static ComponentName getAdminComponent(Context context) {
        // Built from AdminReceiver, so the check, the request and the removal all refer to the
        // same component.
        return new ComponentName(context, AdminReceiver.class);
    }

    /** Grants WRITE_SECURE_SETTINGS to the app through su, off the main thread; without root nothing changes. */
    public static void grantWithRoot(Context context) {
        // The command line is built on the caller's thread; only the su call runs in the
        // background.
        String command = "pm grant " + context.getPackageName() + " " + Manifest.permission.WRITE_SECURE_SETTINGS;
        BackgroundTask.of(() -> {
            try {
                // waitFor blocks the background task until su exits. A missing su or an
                // interruption is swallowed and the result is not reported, so hasSecureSettings
                // shows whether it worked.
                Runtime.getRuntime().exec(new String[]{"su", "-c", command}).waitFor();
            } catch (IOException | InterruptedException ignored) {
            }
        }).start();
    }
}
