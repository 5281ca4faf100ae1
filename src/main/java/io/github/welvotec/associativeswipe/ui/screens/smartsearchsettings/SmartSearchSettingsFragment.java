/*
 * Builds a settings screen with one row for the default search system and one row per search
 * system that has a default key. Tapping a row opens a picker or key dialog. The dialog reports
 * back through the Listener callbacks this fragment implements, which write to the shared
 * repository and refresh the visible row. The view fields are assigned in onCreateView, so the
 * callbacks depend on the view having been created first.
 */
package io.github.welvotec.associativeswipe.ui.screens.smartsearchsettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hd.SearchKeyDialog;

import id.SearchSystemPickerDialog;

import androidx.fragment.app.Fragment;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;

import mb.SearchSystem;

import wb.DialogShower;

import zb.SearchSystemRepository;

public final class SmartSearchSettingsFragment extends Fragment implements SearchSystemPickerDialog.Listener, SearchKeyDialog.Listener {
    /**
     * Taken from the app-wide instance when the fragment is constructed, so any change saved here
     * is seen wherever else the repository is read.
     */
    public SearchSystemRepository searchSystemRepository =
        App.Companion.getInstance().getSearchSystemRepository();

    public ImageView imageViewDefaultSearchSystem;
    public TextView textViewDefaultSearchSystem;
    public ViewGroup searchSystemContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
            R.layout.fragment_smart_search_settings,
            container,
            false
        );

        imageViewDefaultSearchSystem = view.findViewById(R.id.item_default_search_system_image);
        textViewDefaultSearchSystem = view.findViewById(R.id.item_default_search_system_text);
        searchSystemContainer = view.findViewById(R.id.search_system_container);

        view.findViewById(R.id.item_default_search_system)
            .setOnClickListener(this::onDefaultSearchClick);

        // The result is used without a null check, so the repository must always supply a default
        // system.
        SearchSystem defaultSearchSystem = searchSystemRepository.getDefaultSearchSystem();
        textViewDefaultSearchSystem.setText(
            defaultSearchSystem.title()
        );
        imageViewDefaultSearchSystem.setImageResource(
            defaultSearchSystem.iconRes()
        );

        // Only search systems that support a key get an editable row.
        for (SearchSystem searchSystem : SearchSystem.all()) {
            // A null default key marks a system with no key to edit, so it gets no row.
            String customKey = searchSystem.defaultKey();
            if (customKey == null) {
                continue;
            }

            // The container is used only for layout parameters. With attachToRoot false, the row
            // is added explicitly to searchSystemContainer below.
            View itemSearchSystem = inflater.inflate(
                R.layout.item_search_system_key,
                container,
                false
            );

            // This id is what onSearchKeyChanged uses to find the row again, so each system's
            // viewId must be distinct within the container.
            itemSearchSystem.setId(searchSystem.viewId());
            itemSearchSystem.setOnClickListener(v -> onSearchSystemKeyClick(searchSystem, v));

            TextView textView = itemSearchSystem.findViewById(R.id.text);
            ImageView imageView = itemSearchSystem.findViewById(R.id.image);

            // A stored key wins. With none stored, the row shows the default key instead.
            String key = searchSystemRepository.getKey(searchSystem);
            if (key == null) {
                key = searchSystem.defaultKey();
            }
            textView.setText(key);
            imageView.setImageResource(searchSystem.iconRes());
            searchSystemContainer.addView(itemSearchSystem);
        }

        return view;
    }

    private void onDefaultSearchClick(View view) {
        showSearchSystemPicker();
    }

    public final void showSearchSystemPicker() {
        // Passing this fragment lets the dialog call onDefaultSearchSystemChanged when a choice is
        // made.
        SearchSystemPickerDialog dialog = SearchSystemPickerDialog.FACTORY.create(this);
        DialogShower.show(dialog, getParentFragmentManager());
    }

    private void onSearchSystemKeyClick(SearchSystem searchSystem, View v) {
        showSearchKeyEditor(searchSystem);
    }

    public final void showSearchKeyEditor(SearchSystem searchSystem) {
        SearchKeyDialog searchKeyDialog = SearchKeyDialog.FACTORY.create(this, searchSystem);
        DialogShower.show(searchKeyDialog, getParentFragmentManager());
    }

    @Override
    public void onDefaultSearchSystemChanged(SearchSystem searchSystem) {
        // The new default is saved first, then the row's text and icon are updated to match.
        searchSystemRepository.setDefaultSearchSystem(searchSystem);
        textViewDefaultSearchSystem.setText(searchSystem.title());
        imageViewDefaultSearchSystem.setImageResource(searchSystem.iconRes());
    }

    @Override
    public void onSearchKeyChanged(SearchSystem searchSystem, String key) {
        // An empty key is ignored, so both the stored value and the row keep their previous key.
        if (key.isEmpty()) {
            return;
        }
        searchSystemRepository.setKey(searchSystem, key);

        // The row exists only for systems with a non-null default key, which are the only ones
        // given an edit row in onCreateView.
        TextView textView = searchSystemContainer
            .findViewById(searchSystem.viewId())
            .findViewById(R.id.text);
        textView.setText(key);
    }
}
