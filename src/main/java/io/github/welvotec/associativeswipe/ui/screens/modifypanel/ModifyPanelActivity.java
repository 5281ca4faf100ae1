package io.github.welvotec.associativeswipe.ui.screens.modifypanel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import res.Ids;
import res.Layouts;

import io.github.welvotec.associativeswipe.App;

import j4.x_2;

import data.PanelRepository;

import model.Panel;

import xe.h_2;
import xe.p_2;

public final class ModifyPanelActivity extends i.b_2 {
    public static final Companion companion = new Companion(null);
    public static final int maxPanels = 8;
    public final PanelRepository repository;

    /**
     * The repository is taken from the App instance at construction, so App must be set up before
     * this activity is created.
     */
    public ModifyPanelActivity() {
        PanelRepository panelRepository = App.companion.getInstance().getPanelRepository();
        this.repository = panelRepository;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // No fragment is restored: the editor is always rebuilt from the stored panel below.
        super.onCreate(null);
        setContentView(Layouts.activity_modify_panel);
        Bundle extras = getIntent().getExtras();
        // With no extras there is no panel id, so the activity closes without querying the
        // repository.
        if (extras == null) {
            finish();
            return;
        }
        // A missing "extra_id" reads as 0. The fragment is added only inside the callback, once
        // the panel is delivered.
        repository.getPanel(extras.getLong("extra_id"), panel -> ModifyPanelActivity.showPanelFragment(ModifyPanelActivity.this, (Panel) panel));
    }

    public static final class Companion {
        public Companion(h_2 marker) {
            this();
        }

        public Companion() {
        }

        public final Intent createIntent(Context context, long panelId) {
            Intent putExtra = new Intent(context, ModifyPanelActivity.class).addFlags(268435456).putExtra("extra_id", panelId);
            p_2.d(putExtra, "putExtra(...)");
            return putExtra;
        }
    }

    /**
     * Adds one ModifyPanelFragment for the given panel into Ids.fragment_container.
     */
    public static final void showPanelFragment(ModifyPanelActivity activity, Panel panel) {
        p_2.e(activity, "this$0");
        ModifyPanelFragment fragment = ModifyPanelFragment.companion.newInstance(panel);
        x_2 beginTransaction = activity.K().j();
        p_2.d(beginTransaction, "beginTransaction(...)");
        beginTransaction.b(Ids.fragment_container, fragment);
        beginTransaction.h();
    }
}
