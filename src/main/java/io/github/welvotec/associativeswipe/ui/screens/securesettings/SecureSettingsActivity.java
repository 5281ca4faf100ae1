package io.github.welvotec.associativeswipe.ui.screens.securesettings;

import android.os.Bundle;

import res.Layouts;

public final class SecureSettingsActivity extends i.b_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set; nothing else is done in code.
        setContentView(Layouts.activity_secure_settings);
    }
}
