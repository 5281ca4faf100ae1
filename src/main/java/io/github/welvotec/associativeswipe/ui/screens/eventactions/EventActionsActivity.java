/*
 * Hosts one EventActionsFragment in R.id.fragment_container. When the launching Intent carries
 * extras, onCreate builds the fragment from extra_id and extra_info; otherwise it uses the
 * no-argument constructor. Companion.createIntent writes exactly those two extras and adds the
 * new-task flag.
 */
package io.github.welvotec.associativeswipe.ui.screens.eventactions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import io.github.welvotec.associativeswipe.R;

public final class EventActionsActivity extends AppCompatActivity {
    public static final Companion companion = new Companion();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_actions);

        // The fragment is added only when getFragments() is empty. Otherwise none is added
        // here.
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            // If extras exist but lack extra_id, getInt returns 0, and a missing extra_info gives
            // null. Both values are passed on to newInstance as they are.
            EventActionsFragment fragment = getIntent().getExtras() != null
                ? EventActionsFragment.companion.newInstance(getIntent().getExtras().getInt("extra_id"), getIntent().getExtras().getString("extra_info"))
                : new EventActionsFragment();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * label is stored under extra_info, the key onCreate reads back as the fragment's second
         * argument.
         */
        public final Intent createIntent(Context context, int id, String label) {
            return new Intent(context, EventActionsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("extra_id", id).putExtra("extra_info", label);
        }
    }
}
