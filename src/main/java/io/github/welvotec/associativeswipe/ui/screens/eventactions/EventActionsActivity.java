package io.github.welvotec.associativeswipe.ui.screens.eventactions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import res.Ids;
import res.Layouts;

import j4.x_2;

import xe.h_2;
import xe.p_2;

public final class EventActionsActivity extends i.b_2 {
    public static final Companion companion = new Companion(null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_event_actions);

        // The fragment is added only when K().p0() is empty. Otherwise no new fragment is added
        // here.
        if (K().p0().isEmpty()) {
            // Without extras, a fragment with no arguments is used. With extras, a missing
            // "extra_id" reads as 0 and a missing "extra_info" as null.
            EventActionsFragment fragment = getIntent().getExtras() != null
                ? EventActionsFragment.companion.newInstance(getIntent().getExtras().getInt("extra_id"), getIntent().getExtras().getString("extra_info"))
                : new EventActionsFragment();

            x_2 beginTransaction = K().j();
            p_2.d(beginTransaction, "beginTransaction(...)");
            beginTransaction.b(Ids.fragment_container, fragment);
            beginTransaction.h();
        }
    }

    public static final class Companion {

        public Companion(h_2 marker) {
            this();
        }

        public Companion() {
        }

        public final Intent createIntent(Context context, int id, String label) {
            p_2.e(context, "context");
            // The id and label are sent as extras and read back in onCreate under the same keys.
            // The new-task flag lets non-activity contexts launch this screen.
            Intent putExtra = new Intent(context, EventActionsActivity.class)
                .addFlags(268435456)
                .putExtra("extra_id", id).putExtra("extra_info", label);
            p_2.d(putExtra, "putExtra(...)");
            return putExtra;
        }
    }
}
