/*
 * Connects SearchFragment to its inflated layout. ButterKnife.bind(this, view) in onCreateView()
 * constructs this class. The constructor looks up each required view by id, writes it into the
 * fragment's package-private fields, and attaches listeners that forward clicks, editor actions,
 * text changes and list item clicks to the fragment's annotated methods. unbind() reverses each
 * step, clearing the fragment's fields and detaching every listener it added. Because it writes
 * those fields directly, it has to stay in the fragment's package.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.welvotec.associativeswipe.R;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;
    /**
     * These view references are kept only so unbind() can remove the listeners added to them.
     */
    private View searchBarContainerView;
    private View showSearchSystemsView;
    private View searchEditTextView;
    /**
     * Kept because removeTextChangedListener needs the same watcher object that was added.
     */
    private TextWatcher searchEditTextWatcher;
    private View suggestionsView;
    private View cleanButtonView;
    private View searchSystemsBarView;

    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is missing from the layout, and the string names the
        // field and methods in that error.
        view = Utils.findRequiredView(source, R.id.search_bar_container, "field 'searchBarContainer' and method 'onBackgroundClick'");
        target.searchBarContainer = view;
        this.searchBarContainerView = view;
        // ButterKnife's debouncing listener filters out rapid repeat clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // This is the same handler as on the search systems bar below, and both finish the
                // activity.
                target.onBackgroundClick();
            }
        });
        target.searchSystemImage = Utils.findRequiredViewAsType(source, R.id.search_system_image, "field 'searchSystemImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.clean_button, "field 'searchBarCleanButton' and method 'onCleanButtonClick'");
        target.searchBarCleanButton = view;
        this.cleanButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCleanButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_edit_text, "field 'searchEditText', method 'onSearchClick', and method 'onTextChanged'");
        target.searchEditText = Utils.castView(view, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
        this.searchEditTextView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The fragment's return value goes back to the editor.
                // SearchFragment.onSearchClick returns false on every path, so the default
                // handling still runs.
                return target.onSearchClick(textView, actionId, event);
            }
        });
        this.searchEditTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {}
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Only onTextChanged is forwarded. text is the whole current content, so the
                // fragment ignores start, before and count. The watcher also fires for
                // programmatic setText calls, such as the clean button and a long press on a
                // suggestion.
                target.onTextChanged(text);
            }
        };
        ((TextView) view).addTextChangedListener(this.searchEditTextWatcher);
        view = Utils.findRequiredView(source, R.id.list_view_suggestions, "field 'listViewSuggestions', method 'onSuggestionClick', and method 'onSuggestionLongClick'");
        target.listViewSuggestions = Utils.castView(view, R.id.list_view_suggestions, "field 'listViewSuggestions'", ListView.class);
        this.suggestionsView = view;
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The position is passed unchanged, and the fragment uses it to index its
                // suggestions list.
                target.onSuggestionClick(parent, itemView, position, id);
            }
        });
        ((AdapterView) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The boolean from the long-click handler is returned to the list view.
                return target.onSuggestionLongClick(parent, itemView, position, id);
            }
        });
        // Views looked up only as fields get no listener, so unbind() just clears them.
        target.searchSystemsContainer = Utils.findRequiredViewAsType(source, R.id.search_systems_container, "field 'searchSystemsContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.search_systems_bar, "field 'searchSystemsBar' and method 'onBackgroundClick'");
        target.searchSystemsBar = Utils.castView(view, R.id.search_systems_bar, "field 'searchSystemsBar'", LinearLayout.class);
        this.searchSystemsBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackgroundClick();
            }
        });
        // findRequiredViewAsType also checks the view's type and throws on a mismatch.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HorizontalScrollView.class);
        view = Utils.findRequiredView(source, R.id.btn_show_search_systems, "field 'btnShowSearchSystems' and method 'onShowSearchSystemClick'");
        target.btnShowSearchSystems = Utils.castView(view, R.id.btn_show_search_systems, "field 'btnShowSearchSystems'", ImageView.class);
        this.showSearchSystemsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onShowSearchSystemClick(clicked);
            }
        });
    }

    /**
     * The first call clears target, so a second call throws IllegalStateException.
     */
    public void unbind() {
        SearchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before anything else, so a repeated call fails at the null check.
            this.target = null;
            target.searchBarContainer = null;
            target.searchSystemImage = null;
            target.searchBarCleanButton = null;
            target.searchEditText = null;
            target.listViewSuggestions = null;
            target.searchSystemsContainer = null;
            target.searchSystemsBar = null;
            target.scrollView = null;
            target.btnShowSearchSystems = null;
            // Each listener is removed before its view reference is dropped. The anonymous
            // listeners capture the fragment, so removing them stops the views from holding it.
            this.searchBarContainerView.setOnClickListener(null);
            this.searchBarContainerView = null;
            this.cleanButtonView.setOnClickListener(null);
            this.cleanButtonView = null;
            ((TextView) this.searchEditTextView).setOnEditorActionListener(null);
            ((TextView) this.searchEditTextView).removeTextChangedListener(this.searchEditTextWatcher);
            this.searchEditTextWatcher = null;
            this.searchEditTextView = null;
            ((AdapterView) this.suggestionsView).setOnItemClickListener(null);
            ((AdapterView) this.suggestionsView).setOnItemLongClickListener(null);
            this.suggestionsView = null;
            this.searchSystemsBarView.setOnClickListener(null);
            this.searchSystemsBarView = null;
            this.showSearchSystemsView.setOnClickListener(null);
            this.showSearchSystemsView = null;
        }
    }
}
