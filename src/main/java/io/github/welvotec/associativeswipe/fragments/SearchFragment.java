/*
 * Runs a search screen: each change to the text field either queues a Volley suggestion request or
 * searches a local SuggestionSource, and the keyboard's search action opens a web search link. The
 * active search system comes from AppSettings. In smart mode, getCurrentSearchSystem picks a
 * system from the prefix typed before the query and getQueryText removes that prefix, and both
 * request building and row binding go through these two helpers. onCreate() must run before
 * onCreateView(), because it injects the settings and fills systemPrefixes, which the view code
 * reads. The latest results sit in the suggestions field, which the list adapter and the click
 * handlers index by position.
 */
package io.github.welvotec.associativeswipe.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;
import butterknife.OnTextChanged;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import io.github.welvotec.animation.AnimationEndListener;
import io.github.welvotec.associativeswipe.App;
import io.github.welvotec.associativeswipe.R;
import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.SearchSystem;
import io.github.welvotec.associativeswipe.events.EventTracker;
import io.github.welvotec.associativeswipe.events.EventType;
import io.github.welvotec.associativeswipe.helpers.IntentHelper;
import io.github.welvotec.associativeswipe.model.ActionItem;
import io.github.welvotec.associativeswipe.settings.AppSettings;
import io.github.welvotec.associativeswipe.suggestions.SuggestionRequest;
import io.github.welvotec.associativeswipe.suggestions.SuggestionSource;
import io.github.welvotec.associativeswipe.utils.ClipboardHelper;
import io.github.welvotec.associativeswipe.utils.DrawableTint;
import io.github.welvotec.tasks.TaskBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A row of search system icons slides in and out with staggered animations. Picking an icon saves
 * that system and reruns the text handler.
 */
public class SearchFragment extends Fragment
{
    @BindView(R.id.search_edit_text)
    EditText searchEditText;

    @BindView(R.id.list_view_suggestions)
    ListView listViewSuggestions;

    @BindView(R.id.clean_button)
    View searchBarCleanButton;

    @BindView(R.id.search_system_image)
    ImageView searchSystemImage;

    @BindView(R.id.search_bar_container)
    View searchBarContainer;

    @BindView(R.id.search_systems_container)
    LinearLayout searchSystemsContainer;

    @BindView(R.id.search_systems_bar)
    LinearLayout searchSystemsBar;

    @BindView(R.id.scroll_view)
    HorizontalScrollView scrollView;

    @BindView(R.id.btn_show_search_systems)
    ImageView btnShowSearchSystems;

    /**
     * Set by App.getComponent().inject(this) in onCreate(). onCreateView(), setSearchSystem and the
     * prefix setup all read it without a null check.
     */
    @Inject
    AppSettings preferences;

    /**
     * Created in onCreateView(). onTextChanged and onDestroy() use it, so both expect the view to
     * have been created first.
     */
    private RequestQueue requestQueue;
    /**
     * Last list passed to showSuggestions. Each result replaces it rather than adding to it, and
     * both adapter rows and click positions index into it. It is null until the first result.
     */
    private List<ActionItem> suggestions;
    /**
     * The system the user picked, which may be SEARCH_SYSTEM_SMART. getCurrentSearchSystem turns
     * smart mode into a concrete system.
     */
    private SearchSystem searchSystem;
    /**
     * Used in smart mode when the text starts with no known prefix.
     */
    private SearchSystem defaultSearchSystem;
    /**
     * Holds a key for every system except SEARCH_SYSTEM_SMART. The value is the stored prefix, or
     * defaultKey when none is stored.
     */
    private Map<SearchSystem, String> systemPrefixes;
    /**
     * Searched for SEARCH_SYSTEM_APP queries instead of the network, and released in onDestroy().
     */
    private SuggestionSource suggestionSource;

    public static void searchWeb(Context context, String query)
    {
        final String link;
        if (query.contains("https://")) {
            link = query;
        } else {
            link = SearchSystem.SEARCH_SYSTEM_GOOGLE.searchUrl + query;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        IntentHelper.startActivity(context, intent);
    }

    // In smart mode the typed prefix of the chosen search system is stripped from the query
    private String getQueryText()
    {
        String queryText = searchEditText.getText().toString();
        if (this.searchSystem == SearchSystem.SEARCH_SYSTEM_SMART) {
            SearchSystem currentSearchSystem = getCurrentSearchSystem();
            if (currentSearchSystem != SearchSystem.SEARCH_SYSTEM_SMART) {
                String prefix = this.systemPrefixes.get(currentSearchSystem) + " ";
                // Example: with a stored key "w" and the text "w cats", prefix is "w " and the
                // result is "cats". A fallback to defaultSearchSystem happens only when no prefix
                // matched, so startsWith fails, substring(0) runs, and the whole text is kept.
                queryText = queryText.substring(queryText.startsWith(prefix) ? prefix.length() : 0);
            }
        }
        return queryText;
    }

    private void onGlobalFocusChanged(View oldFocus, View newFocus)
    {
        // This applies only below Android O. When focus lands on the search field, the keyboard is
        // forced open after a short TaskBuilder delay. Both null checks matter because the view
        // can be unbound while focus events still arrive.
        if (newFocus != null && this.searchEditText != null
                && newFocus.getId() == this.searchEditText.getId()
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            TaskBuilder.delay(100L)
                    .run(() -> {
                        showKeyboard();
                    });
        }
    }

    /**
     * Set only on the hide animation of the last child, which has the largest start offset. The
     * container therefore becomes GONE once the last staggered animation ends.
     */
    private void onHideAnimationEnd(Animation animation)
    {
        this.searchSystemsContainer.setVisibility(View.GONE);
    }

    /**
     * A failed request clears the list, so rows from an earlier query do not stay on screen.
     */
    private void onSuggestionsError(VolleyError error)
    {
        this.listViewSuggestions.setAdapter(null);
    }

    private void onSearchSystemClick(SearchSystem searchSystem, View view)
    {
        this.setSearchSystem(searchSystem);
    }

    /**
     * Stores the list and installs a new adapter on every call, so the list view redraws from
     * scratch. getView inflates a new row each time and does not reuse convertView.
     */
    private void showSuggestions(List<ActionItem> suggestions)
    {
        this.suggestions = suggestions;
        this.listViewSuggestions.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_suggestion, null, false);
                this.bindView(SearchFragment.this.suggestions.get(position), view);
                return view;
            }

            private void bindView(ActionItem item, View view)
            {
                TextView textView = view.findViewById(R.id.text_suggestion);
                ImageView imageView = view.findViewById(R.id.image_suggestion);
                textView.setText(item.getLabel());
                // Every row first gets the current system's suggestion icon. App-launch items then
                // have it replaced by their own icon, which Picasso loads asynchronously.
                imageView.setImageResource(getCurrentSearchSystem().suggestionIconRes);
                if (item.getType() == ActionType.ACTION_LAUNCH_APP) {
                    Picasso.get().load(item.getIconUri()).into(imageView);
                }
            }

            @Override
            public int getCount()
            {
                // A null list gives an empty list view instead of a crash.
                return (SearchFragment.this.suggestions != null) ? SearchFragment.this.suggestions.size() : 0;
            }

            @Override
            public Object getItem(int position)
            {
                // The click handlers read suggestions by position directly and do not go through
                // getItem.
                return null;
            }

            @Override
            public long getItemId(int position)
            {
                return position;
            }
        });
    }

    // In smart mode the search system is picked by the prefix typed in front of the query
    private SearchSystem getCurrentSearchSystem()
    {
        SearchSystem result = this.searchSystem;
        if (this.searchSystem == SearchSystem.SEARCH_SYSTEM_SMART) {
            String query = this.searchEditText.getText()
                    .toString();
            // Systems are tested in SearchSystem.getAll() order, and the first whose key followed
            // by a space starts the text wins. Example: with the key "y", the text "y dogs"
            // returns that system, but "y" alone or "ydogs" does not match.
            for (SearchSystem system : SearchSystem.getAll()) {
                if (system != SearchSystem.SEARCH_SYSTEM_SMART && query.startsWith(this.systemPrefixes
                        .get(system) + " ")) {
                    return system;
                }
            }
            // No prefix matched, so the saved default applies.
            result = this.defaultSearchSystem;
        }
        return result;
    }

    @OnClick(R.id.clean_button)
    void onCleanButtonClick()
    {
        // Setting empty text fires the text watcher, and onTextChanged then hides this button and
        // clears the list.
        this.searchEditText.setText("");
    }

    /**
     * Reads the injected preferences, so it depends on onCreate() having run. It binds the views
     * and then builds one clickable icon per search system.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_search, null, false);
        ButterKnife.bind(this, view);
        // Every suggestion request gets the tag "tag". onTextChanged and onDestroy() pass that same
        // tag to requestQueue.cancelAll.
        this.requestQueue = Volley.newRequestQueue(view.getContext());
        this.suggestionSource = new SuggestionSource(view.getContext());
        this.searchSystem = this.preferences.getSearchSystem();
        this.defaultSearchSystem = this.preferences.getDefaultSearchSystem();
        this.searchSystemImage.setImageResource(this.searchSystem.iconRes);
        this.searchEditText.getViewTreeObserver()
                .addOnGlobalFocusChangeListener(this::onGlobalFocusChanged);
        List<SearchSystem> searchSystemList = SearchSystem.getAll();
        // The list is walked from last to first, so the container holds the systems in reverse
        // getAll() order. Child index 0 is the last system, which decides the direction of the
        // show and hide animations.
        for (int i = searchSystemList.size() - 1; i >= 0; i--) {
            final SearchSystem searchSystem = searchSystemList.get(i);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_search_system, null);
            // Expects the first child of the item layout to be the icon ImageView. The cast throws
            // if it is not.
            ImageView image = (ImageView) layout.getChildAt(0);
            image.setImageResource(searchSystem.iconRes);
            // Each icon layout takes the system's id, and its click goes to setSearchSystem
            // through onSearchSystemClick.
            layout.setId(searchSystem.id);
            layout.setOnClickListener(searchSystemView -> this.onSearchSystemClick(searchSystem, searchSystemView));
            this.searchSystemsContainer.addView(layout);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before the loop below, which reads preferences.
        App.getComponent().inject(this);
        EventTracker.getInstance().track(EventType.EVENT_SEARCH_STARTED);
        // Filled in onCreate(), which runs before onCreateView(), so the prefixes exist before any
        // text handler can run.
        systemPrefixes = new HashMap<>();
        for (SearchSystem system : SearchSystem.getAll()) {
            if (system == SearchSystem.SEARCH_SYSTEM_SMART) {
                continue;
            }
            String prefix = preferences.getSearchKey(system);
            // A null stored key falls back to the system's defaultKey.
            systemPrefixes.put(system, prefix != null ? prefix : system.defaultKey);
        }
    }

    public void setSearchSystem(SearchSystem searchSystem)
    {
        this.searchSystem = searchSystem;
        // The choice is saved, and onCreateView() reads it back as the starting system.
        preferences.setSearchSystem(searchSystem);
        searchSystemImage.setImageResource(searchSystem.iconRes);
        hideSearchSystems();
        // Rerunning onTextChanged with the current text cancels any pending request for the old
        // system and fetches suggestions for the new one.
        onTextChanged(searchEditText.getText()
                .toString());
    }

    private void showSearchSystems()
    {
        searchSystemsContainer.setVisibility(View.VISIBLE);
        // Scrolls to the right end. getRight() is a layout coordinate used as an x offset, and
        // HorizontalScrollView clamps it to its largest valid scroll.
        scrollView.setScrollX(scrollView.getRight());
        Animation animationOpenArrow = AnimationUtils.loadAnimation(getContext(),
                R.anim.search_search_bar_open_arrow);
        btnShowSearchSystems.startAnimation(animationOpenArrow);
        int stepOffset = getResources().getInteger(R.integer.search_anim_offset_step);
        // Starting at minus one step makes the first += give 0. With a step of s, the last child
        // starts at 0, the one before it at s, then 2s, and so on.
        int offset = -stepOffset;
        for (int i = searchSystemsContainer.getChildCount() - 1; i >= 0; i--) {
            Animation animationShowSystem = AnimationUtils.loadAnimation(getContext(), R.anim.search_show_system);
            animationShowSystem.setStartOffset(offset += stepOffset);
            searchSystemsContainer.getChildAt(i)
                    .startAnimation(animationShowSystem);
        }
    }

    @OnClick(R.id.btn_show_search_systems)
    void onShowSearchSystemClick(View view)
    {
        // The container's visibility serves as the toggle state. It turns GONE only when the hide
        // animation ends, so a tap during hiding still sees VISIBLE and hides again.
        if (searchSystemsContainer.getVisibility() != View.VISIBLE) {
            showSearchSystems();
        } else {
            hideSearchSystems();
        }
    }

    @OnEditorAction(R.id.search_edit_text)
    boolean onSearchClick(TextView view, int actionId, KeyEvent event)
    {
        SearchSystem currentSearchSystem = this.getCurrentSearchSystem();
        // Only IME_ACTION_SEARCH starts a web search, never for SEARCH_SYSTEM_APP. Returning false
        // leaves the action to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && currentSearchSystem != SearchSystem.SEARCH_SYSTEM_APP) {
            // Uri.encode escapes the text, so "a b&c" becomes "a%20b%26c" before it is appended to
            // the system's searchUrl.
            SearchFragment.searchWeb(this.getContext(), currentSearchSystem.searchUrl + Uri.encode(this.getQueryText()));
        }
        return false;
    }

    private void hideSearchSystems()
    {
        Animation animationCloseArrow = AnimationUtils.loadAnimation(getContext(),
                R.anim.search_search_bar_close_arrow);
        btnShowSearchSystems.startAnimation(animationCloseArrow);
        int stepOffset = getResources().getInteger(R.integer.search_anim_offset_step);
        int offset = -stepOffset;
        // Children hide from index 0 upward with growing offsets, which is the reverse of the
        // order used to show them.
        for (int i = 0; i < searchSystemsContainer.getChildCount(); i++) {
            Animation animationHideSystem = AnimationUtils.loadAnimation(getContext(), R.anim.search_hide_system);
            animationHideSystem.setStartOffset(offset += stepOffset);
            searchSystemsContainer.getChildAt(i)
                    .startAnimation(animationHideSystem);
            // Only the last child gets the listener, because its animation starts latest.
            if (i == searchSystemsContainer.getChildCount() - 1) {
                animationHideSystem.setAnimationListener(
                        (AnimationEndListener) hiddenAnimation -> this.onHideAnimationEnd(hiddenAnimation));
            }
        }
    }

    @OnTextChanged(R.id.search_edit_text)
    void onTextChanged(CharSequence chars)
    {
        // Cancelling by tag before each new request means an older response cannot overwrite the
        // results for newer text.
        this.requestQueue.cancelAll("tag");
        if (chars.length() > 0) {
            SearchSystem currentSearchSystem = this.getCurrentSearchSystem();
            // Web systems fetch suggestions asynchronously through the queue. SEARCH_SYSTEM_APP
            // searches the local source and shows its results at once.
            if (currentSearchSystem != SearchSystem.SEARCH_SYSTEM_APP) {
                SuggestionRequest suggestionRequest = new SuggestionRequest(currentSearchSystem, this.getQueryText(), SearchSystem.getSuggestionUrl(currentSearchSystem), list -> this.showSuggestions(list), error -> this.onSuggestionsError(error));
                suggestionRequest.setTag("tag");
                this.requestQueue.add(suggestionRequest);
            } else {
                this.showSuggestions(this.suggestionSource.search(this.getQueryText()));
            }
            this.searchBarCleanButton.setVisibility(View.VISIBLE);
        } else {
            this.searchBarCleanButton.setVisibility(View.GONE);
            this.listViewSuggestions.setAdapter(null);
        }
    }

    @OnClick({R.id.search_bar_container, R.id.search_systems_bar})
    void onBackgroundClick()
    {
        // A tap on the bar background or on the systems bar closes the whole activity.
        this.getActivity().finish();
    }

    /**
     * Uses the context from the app component instead of the fragment's, so it does not need an
     * attached fragment when the delayed task runs.
     */
    private static void showKeyboard()
    {
        final InputMethodManager inputManager = ClipboardHelper.getInputMethodManager(App.getComponent().getContext());
        if (inputManager != null) {
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The bars are made visible again. onPause() sets them to INVISIBLE before its super call.
        this.searchBarContainer.setVisibility(View.VISIBLE);
        this.searchSystemsBar.setVisibility(View.VISIBLE);
        Drawable icon = DrawableTint.get(R.drawable.ref_search_systems_arrow);
        this.btnShowSearchSystems.setImageDrawable(icon);
        this.scrollView.setScrollX(this.scrollView.getRight());
        // The systems container is set to GONE 200 ms later without the hide animation, so the
        // screen reopens with the icons folded away.
        this.scrollView.postDelayed(() -> this.hideSearchSystemsContainer(), 200L);
    }

    private void hideSearchSystemsContainer()
    {
        this.searchSystemsContainer.setVisibility(View.GONE);
    }

    @OnItemLongClick(R.id.list_view_suggestions)
    boolean onSuggestionLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        SearchSystem currentSearchSystem = this.getCurrentSearchSystem();
        // In smart mode, the current system's key and a space are put back in front of the
        // suggestion. The text "w ca" with the suggestion "cats" becomes "w cats", and the same
        // system stays selected.
        String query = (this.searchSystem != SearchSystem.SEARCH_SYSTEM_SMART) ? this.suggestions.get(position)
                .getLabel() : (this.systemPrefixes.get(currentSearchSystem) + " " + this.suggestions.get(position)
                .getLabel());
        // setText fires onTextChanged, which requests suggestions for the new text.
        this.searchEditText.setText(query);
        // Moves the cursor to the end so that typing continues after the copied suggestion.
        this.searchEditText.setSelection(this.searchEditText.getText()
                .length());
        // Returning true consumes the long press.
        return true;
    }

    @OnItemClick(R.id.list_view_suggestions)
    void onSuggestionClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Passes the suggestion at this position to the app's action evaluator and runs the
        // resulting action.
        App.getComponent().getActionEvaluator().evaluate(this.suggestions.get(position)).execute();
    }

    @Override
    public void onPause()
    {
        // INVISIBLE hides the bars but keeps their layout space.
        this.searchBarContainer.setVisibility(View.INVISIBLE);
        this.searchSystemsBar.setVisibility(View.INVISIBLE);
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Uses the same tag as onTextChanged, so no pending suggestion request is delivered after
        // destruction. The local source is released after that.
        this.requestQueue.cancelAll("tag");
        this.suggestionSource.release();
        EventTracker.getInstance()
                .track(EventType.EVENT_SEARCH_STOPPED);
    }
}
