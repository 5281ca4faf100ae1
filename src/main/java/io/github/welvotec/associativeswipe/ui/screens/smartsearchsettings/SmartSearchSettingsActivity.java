/*
 * Hosts the smart search settings screen by inflating its layout after the superclass has set up
 * the activity, with no logic of its own.
 */
package io.github.welvotec.associativeswipe.ui.screens.smartsearchsettings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.github.welvotec.associativeswipe.R;

public final class SmartSearchSettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_search_settings);
    }
}
