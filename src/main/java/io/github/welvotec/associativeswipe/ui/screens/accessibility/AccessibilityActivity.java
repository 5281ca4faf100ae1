package io.github.welvotec.associativeswipe.ui.screens.accessibility;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.github.welvotec.associativeswipe.R;

import utils.AccessibilityUtils;

import xe.p_2;

/**
 * Explains the accessibility setting and opens system accessibility settings only after the user
 * agrees in a dialog.
 */
public final class AccessibilityActivity extends i.b_2 {
    public static final AccessibilityIntents INTENTS = new AccessibilityIntents();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_accessibility);

        findViewById(R.id.accessibility_button).setOnClickListener(v -> {
            onAccessibilityButtonClicked(this, v);
        });
    }

    public static final class AccessibilityIntents {
        public AccessibilityIntents() {
            super();
        }

        public final Intent createIntent(Context context) {
            p_2.e(context, "context");

            Intent intent = new Intent(context, AccessibilityActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            p_2.d(intent, "setFlags(...)");
            return intent;
        }
    }

    public static void onAccessibilityButtonClicked(AccessibilityActivity accessibilityActivity, View view) {
        p_2.e(accessibilityActivity, "this$0");

        // The cancel button has no listener, so only the agree button leads to the settings
        // screen.
        new androidx.appcompat.app.a_2.a_3(accessibilityActivity)
                .l(R.string.accessibility_dialog_title)
                .f(R.string.accessibility_dialog_description)
                .j(R.string.accessibility_btn_agree_text, (diag, which) -> onAgreeClicked(accessibilityActivity, diag, which))
                .g(android.R.string.cancel, null)
                .o();
    }

    public static void onAgreeClicked(AccessibilityActivity accessibilityActivity, DialogInterface diag, int which) {
        p_2.e(accessibilityActivity, "this$0");

        AccessibilityUtils.INSTANCE.openAccessibilitySettings(accessibilityActivity);
    }
}
