/*
 * An alert whose positive button hands the request to draw over other apps to Permissions and
 * whose negative button only dismisses it.
 */
package io.github.welvotec.associativeswipe.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.utils.Permissions;

/**
 * Asks for the permission to draw over other apps, which the swipe handle needs, and opens the
 * system screen that grants it.
 */
public class OverlayPermissionDialog extends AlertDialog {

    public OverlayPermissionDialog(Context context) {
        super(context);
        setTitle(R.string.dialog_overlay_permission_title);
        setMessage(context.getString(R.string.dialog_overlay_permission_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_permission_allow),
                (dialog, which) -> Permissions.requestCanDrawOverlays(context));
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }
}
