package io.github.welvotec.associativeswipe.ui.screens.smartsearchsettings;

import android.os.Bundle;

import eb.R;

public final class SmartSearchSettingsActivity extends i.b_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the base class is set up first.
        setContentView(R.layout.activity_smart_search_settings);
    }
}
