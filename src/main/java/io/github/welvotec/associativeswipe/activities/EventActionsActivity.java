/*
 * Hosts a single EventActionsFragment inside the activity_event_actions layout. createIntent
 * stores an event id under "extra_id" and its info string under "extra_info", and onCreate reads
 * the same keys back to build the fragment, so the two must stay in step.
 */
package io.github.welvotec.associativeswipe.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.fragments.EventActionsFragment;

public class EventActionsActivity extends AppCompatActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers that are not activities, such as a service context,
     * start this screen.
     */
    public static Intent createIntent(Context context, int eventId, String eventInfo) {
        Intent intent = new Intent(context, EventActionsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_id", eventId);
        intent.putExtra("extra_info", eventInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_actions);
        // When the activity is recreated, the fragment manager already holds the restored
        // fragment, so adding another here would stack a second copy.
        if (getSupportFragmentManager().getFragments().size() == 0) {
            EventActionsFragment fragment;
            if (getIntent().getExtras() != null) {
                fragment = EventActionsFragment.newInstance(getIntent().getExtras().getInt("extra_id"), getIntent().getExtras().getString("extra_info"));
            } else {
                // Without extras the fragment is built with no id or info.
                fragment = new EventActionsFragment();
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_container, fragment);
            ft.commit();
        }
    }
}
