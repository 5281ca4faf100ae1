/*
 * Sets the activity_secure_settings layout and adds no other behavior; onCreate passes the saved
 * state to the superclass unchanged.
 */
package io.github.welvotec.associativeswipe.ui.screens.securesettings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.github.welvotec.associativeswipe.R;

public final class SecureSettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_settings);
    }
}
