/*
 * Asks the system for one runtime permission from a screen with no layout. start launches it with
 * the permission name under "key", and onCreate requests that permission. The activity finishes as
 * soon as any result comes back, whether the permission was granted or not.
 */
package io.github.welvotec.associativeswipe.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PermissionsActivity extends AppCompatActivity {

    private static Intent createIntent(Context context) {
        return new Intent(context, PermissionsActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    }

    /**
     * A null permission starts nothing.
     */
    public static void start(Context context, String permission) {
        if (permission != null) {
            context.startActivity(createIntent(context)
                    .putExtra("key", permission));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Runtime permission requests exist only from API 23 (M) on; below that, or with no
        // extras, there is nothing to ask.
        if (extras == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
            return;
        }

        // Request code 1 is not checked in the result callback.
        this.requestPermissions(new String[]{extras.getString("key")}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}
