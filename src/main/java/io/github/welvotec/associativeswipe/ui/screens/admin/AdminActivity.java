package io.github.welvotec.associativeswipe.ui.screens.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import res.Ids;
import res.Layouts;

import utils.PermissionUtils;

import xe.p_2;

public final class AdminActivity extends i.b_2 {
    public static final Companion companion = new Companion(null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_admin);

        // The admin request is started and the activity finishes right away, so this screen does
        // not stay open behind the request UI.
        findViewById(Ids.get_admin_button).setOnClickListener(v -> {
            PermissionUtils permissionUtils = PermissionUtils.INSTANCE;
            permissionUtils.requestAdmin(this);
            finish();
        });
    }

    public static final class Companion {
        public Companion(xe.h_2 marker) {
            this();
        }

        public Companion() {
        }

        public final Intent createIntent(Context context) {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets callers without an activity
            // context start this screen.
            Intent setFlags = new Intent(context, AdminActivity.class).setFlags(268435456);
            p_2.d(setFlags, "setFlags(...)");
            return setFlags;
        }
    }
}
