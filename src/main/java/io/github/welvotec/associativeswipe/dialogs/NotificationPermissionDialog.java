/*
 * An alert whose positive button opens the system's notification-listener settings and whose
 * negative button only dismisses it.
 */
package io.github.welvotec.associativeswipe.dialogs;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.helpers.IntentHelper;

/**
 * Asks for notification access, without which the swipe handle keeps its notification, and opens
 * the system screen that grants it.
 */
public class NotificationPermissionDialog extends AlertDialog {

    public NotificationPermissionDialog(Context context) {
        super(context);
        setTitle(R.string.dialog_notification_permission_title);
        setMessage(context.getString(R.string.dialog_notification_permission_message));
        // IntentHelper adds FLAG_ACTIVITY_NEW_TASK and ignores a missing settings screen, so this
        // works from any context.
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_permission_allow), (dialog, which) ->
                IntentHelper.startActivity(context, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)));
        // A null listener makes Cancel only dismiss. The cast picks the setButton overload that
        // takes an OnClickListener rather than the one that takes a Message.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }
}
