/*
 * Shows an explanation screen whose button opens a confirmation dialog, and agreeing starts the
 * system accessibility settings through IntentHelper. The nested AccessibilityIntents builds an
 * intent that starts this activity, and one shared instance of it is exposed as INTENTS. Click
 * handlers are static and receive the activity explicitly, in the same style as AboutActivity.
 */
package io.github.welvotec.associativeswipe.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.helpers.IntentHelper;

/**
 * Explains the accessibility setting and opens system accessibility settings only after the user
 * agrees in a dialog.
 */
public final class AccessibilityActivity extends AppCompatActivity {
    /**
     * A single shared instance; it holds no fields, so any caller can use it.
     */
    public static final AccessibilityIntents INTENTS = new AccessibilityIntents();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_accessibility);

        findViewById(R.id.accessibility_button).setOnClickListener(v -> {
            // The handler is static, so the lambda passes this as the activity.
            onAccessibilityButtonClicked(this, v);
        });
    }

    public static final class AccessibilityIntents {
        public AccessibilityIntents() {
        }

        public final Intent createIntent(Context context) {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen; setFlags
            // replaces the intent's flags rather than adding to them.
            return new Intent(context, AccessibilityActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public static void onAccessibilityButtonClicked(AccessibilityActivity accessibilityActivity, View view) {
        // The cancel button has no listener, so only the agree button leads to the settings
        // screen.
        new AlertDialog.Builder(accessibilityActivity)
                .setTitle(R.string.accessibility_dialog_title)
                .setMessage(R.string.accessibility_dialog_description)
                .setPositiveButton(R.string.accessibility_btn_agree_text, (diag, which) -> onAgreeClicked(accessibilityActivity, diag, which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void onAgreeClicked(AccessibilityActivity accessibilityActivity, DialogInterface diag, int which) {
        // The dialog and button index are unused; the activity only serves as the context for
        // launching the settings screen.
        IntentHelper.startActivity(accessibilityActivity, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}
