/*
 * Opens the panel editor for one stored panel. createIntent puts the panel id under "extra_id" as
 * a long. onCreate injects the repository, asks it to load that panel, and adds a
 * ModifyPanelFragment built from it once the callback delivers it. Without extras the activity
 * closes at once.
 */
package io.github.welvotec.associativeswipe.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.data.repository.PanelRepository;
import io.github.welvotec.associativeswipe.data.db.entity.Panel;
import io.github.welvotec.associativeswipe.fragments.ModifyPanelFragment;

public class ModifyPanelActivity extends AppCompatActivity {

    /**
     * Set by App.getComponent().inject in onCreate, so it is null before that call.
     */
    @Inject
    PanelRepository panelRepository;

    private void showPanelFragment(Panel panel) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.add(R.id.fragment_container, ModifyPanelFragment.newInstance(panel));
        ft.commit();
    }

    public static Intent createIntent(Context context, long panelID) {
        Intent intent = new Intent(context, ModifyPanelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_id", panelID);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragment is restored: the editor is always rebuilt from the stored panel below.
        super.onCreate(null);
        setContentView(R.layout.activity_modify_panel);
        // Injection must come before the repository is used just below.
        App.getComponent().inject(this);

        if (getIntent().getExtras() != null) {
            // Read with getLong to match the long that createIntent writes under the same key.
            long id = getIntent().getExtras().getLong("extra_id");
            panelRepository.loadPanel(id, this::showPanelFragment);
        } else {
            finish();
        }
    }
}
