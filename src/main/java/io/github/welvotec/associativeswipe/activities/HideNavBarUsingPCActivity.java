/*
 * Only inflates the activity_hide_nav_bar layout; the class has no logic of its own.
 */
package io.github.welvotec.associativeswipe.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.github.welvotec.associativeswipe.R;

public class HideNavBarUsingPCActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hide_nav_bar);
    }
}
