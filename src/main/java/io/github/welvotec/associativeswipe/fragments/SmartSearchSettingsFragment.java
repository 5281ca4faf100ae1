/*
 * Settings screen that shows the default search system, plus one row with the current key for each
 * search system that has a default key. onCreateView inflates the layout, injects dependencies,
 * binds views and fills them from AppSettings. Tapping the default row opens SearchSystemDialog,
 * and tapping a key row opens SearchKeyDialog. Both dialogs call back into this fragment, which
 * writes the choice to AppSettings and updates the matching view in place instead of rebuilding
 * the screen.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.data.SearchSystem;
import io.github.welvotec.associativeswipe.dialogs.SearchKeyDialog;
import io.github.welvotec.associativeswipe.dialogs.SearchSystemDialog;
import io.github.welvotec.associativeswipe.settings.AppSettings;

import javax.inject.Inject;

public class SmartSearchSettingsFragment extends Fragment implements SearchKeyDialog.OnSearchKeyListener, SearchSystemDialog.OnSearchSystemListener {

    @BindView(R.id.item_default_search_system_image)
    ImageView mImageViewDefaultSearchSystem;
    @BindView(R.id.item_default_search_system_text)
    TextView mTextViewDefaultSearchSystem;
    @BindView(R.id.search_system_container)
    ViewGroup mSearchSystemContainer;

    /**
     * Store for the default search system and the per-system search keys.
     * App.getComponent().inject fills it, so it is null until onCreateView has run.
     */
    @Inject
    AppSettings searchSystemStore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_smart_search_settings, container, false);

        // Injection and binding must both come before the fields are read below, and binding needs
        // the rootView that was just inflated.
        App.getComponent().inject(this);
        ButterKnife.bind(this, rootView);

        SearchSystem defaultSearchSystem = searchSystemStore.getDefaultSearchSystem();
        mTextViewDefaultSearchSystem.setText(defaultSearchSystem.title);
        mImageViewDefaultSearchSystem.setImageResource(defaultSearchSystem.iconRes);

        // only search systems with a default key get an editable key item
        for (final SearchSystem searchSystem : SearchSystem.getAll()) {
            if (searchSystem.defaultKey != null) {
                View child = inflater.inflate(R.layout.item_search_system_key, mSearchSystemContainer, false);
                // The row takes the search system's id so onSearchKeyConfirmed can find it again
                // with findViewById on the container.
                child.setId(searchSystem.id);
                child.setOnClickListener(v -> onSearchSystemClick(searchSystem, v));

                TextView key = child.findViewById(R.id.text);
                ImageView image = child.findViewById(R.id.image);

                // A null stored key means none was ever saved, so the row falls back to the
                // system's default key.
                String userKey = searchSystemStore.getSearchKey(searchSystem);
                if (userKey == null) {
                    userKey = searchSystem.defaultKey;
                }

                key.setText(userKey);
                image.setImageResource(searchSystem.iconRes);

                mSearchSystemContainer.addView(child);
            }
        }
        return rootView;
    }

    @OnClick(R.id.item_default_search_system)
    void onItemDefaultSearchSystemClick() {
        // This fragment is passed as the listener, so the chosen system comes back through
        // onSearchSystemSelected.
        SearchSystemDialog.newInstance(this).showDialog(getFragmentManager());
    }

    private void onSearchSystemClick(final SearchSystem searchSystem, View v) {
        showSearchKeyDialog(searchSystem);
    }

    @Override
    public void onSearchSystemSelected(SearchSystem searchSystem) {
        // The choice is saved first and then mirrored in the header row, so the screen matches the
        // store without being rebuilt.
        searchSystemStore.setDefaultSearchSystem(searchSystem);
        mTextViewDefaultSearchSystem.setText(searchSystem.title);
        mImageViewDefaultSearchSystem.setImageResource(searchSystem.iconRes);
    }

    @Override
    public void onSearchKeyConfirmed(SearchSystem searchSystem, String userInput) {
        // Empty input is ignored, so nothing is stored and the row keeps its old key. The row
        // lookup relies on the ids that onCreateView set from searchSystem.id.
        if (!userInput.isEmpty()) {
            searchSystemStore.setSearchKey(searchSystem, userInput);
            TextView text = mSearchSystemContainer.findViewById(searchSystem.id).findViewById(R.id.text);
            text.setText(userInput);
        }
    }

    private void showSearchKeyDialog(final SearchSystem searchSystem) {
        // The fragment is passed as the listener, so the confirmed key arrives in
        // onSearchKeyConfirmed together with the same SearchSystem.
        SearchKeyDialog.newInstance(this, searchSystem)
                       .showDialog(getFragmentManager());
    }
}
