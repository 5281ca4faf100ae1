/*
 * Only inflates the activity_secure_settings layout; the class holds no behaviour beyond that.
 */
package io.github.welvotec.associativeswipe.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.github.welvotec.associativeswipe.R;

public class SecureSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_secure_settings);
    }
}
