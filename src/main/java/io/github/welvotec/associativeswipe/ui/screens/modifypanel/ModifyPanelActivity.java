/*
 * Opens an editor for one stored panel. createIntent puts the panel id under extra_id, and
 * onCreate reads it back and asks the PanelRepository for that panel. The repository's callback
 * hands the panel to showPanelFragment, which adds a ModifyPanelFragment to the container. Without
 * extras the activity finishes at once.
 */
package io.github.welvotec.associativeswipe.ui.screens.modifypanel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;

import data.PanelRepository;

import model.Panel;

public final class ModifyPanelActivity extends AppCompatActivity {
    public static final Companion companion = new Companion();
    public static final int maxPanels = 8;
    /**
     * Taken from the App instance when the activity is constructed, so App.companion.getInstance()
     * must already return an instance by then.
     */
    public final PanelRepository repository;

    public ModifyPanelActivity() {
        PanelRepository panelRepository = App.companion.getInstance().getPanelRepository();
        this.repository = panelRepository;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // No fragment is restored: the editor is always rebuilt from the stored panel below.
        super.onCreate(null);
        setContentView(R.layout.activity_modify_panel);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        // getLong returns 0 when extra_id is absent, and that id is still looked up. No fragment
        // is added until the repository invokes the callback.
        repository.getPanel(extras.getLong("extra_id"), panel -> ModifyPanelActivity.showPanelFragment(ModifyPanelActivity.this, (Panel) panel));
    }

    public static final class Companion {
        public Companion() {
        }

        public final Intent createIntent(Context context, long panelId) {
            return new Intent(context, ModifyPanelActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("extra_id", panelId);
        }
    }

    /**
     * Adds one ModifyPanelFragment for the given panel into R.id.fragment_container.
     */
    public static final void showPanelFragment(ModifyPanelActivity activity, Panel panel) {
        ModifyPanelFragment fragment = ModifyPanelFragment.companion.newInstance(panel);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }
}
