/*
 * Shows the activity_admin layout with one button; tapping it calls Permissions.requestAdmin with
 * this activity and then finishes. Companion builds the Intent that starts this screen.
 */
package io.github.welvotec.associativeswipe.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.utils.Permissions;

public final class AdminActivity extends AppCompatActivity {
    public static final Companion companion = new Companion();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);

        // finish() runs as soon as requestAdmin returns, so this screen does not wait for the
        // request's outcome.
        findViewById(R.id.get_admin_button).setOnClickListener(v -> {
            Permissions.requestAdmin(this);
            finish();
        });
    }

    public static final class Companion {
        public Companion() {
        }

        public final Intent createIntent(Context context) {
            // setFlags replaces any flags on the new Intent with the raw value given instead of
            // adding to them.
            Intent setFlags = new Intent(context, AdminActivity.class).setFlags(268435456);
            return setFlags;
        }
    }
}
