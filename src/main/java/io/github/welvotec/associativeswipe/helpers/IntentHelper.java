/*
 * Static helpers that build view and settings intents and start them through one method. That
 * method adds FLAG_ACTIVITY_NEW_TASK and swallows ActivityNotFoundException. Callers can therefore
 * pass a service or application context and need no error path.
 */
package io.github.welvotec.associativeswipe.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

/**
 * Starts the outside screens the app opens: web pages, the store page, system settings.
 */
public class IntentHelper {

    /** Starts the intent from any context; a missing activity is ignored. */
    public static void startActivity(Context context, Intent intent) {
        // Needed when the context is not an activity; it also changes the caller's own intent
        // object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void openUrl(Context context, String url) {
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The developer options, where developer mode and USB debugging are turned on. */
    public static void openSettings(Context context) {
        startActivity(context, new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }

    /** The app's page in the store app, or on the store's web site when there is no store app. */
    public static void openAppPage(Context context, String packageName) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (market.resolveActivity(context.getPackageManager()) != null) {
            startActivity(context, market);
        } else {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /** The activities that create shortcuts. */
    public static List<ResolveInfo> getShortcutActivities(Context context) {
        // Each ResolveInfo is one activity that answers ACTION_CREATE_SHORTCUT; an empty list
        // means none is installed.
        return context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0);
    }
}
