/*
 * Enumerates the search targets, each with a view id, a title, an icon, an icon for its
 * suggestions, and for web systems a search prefix, a suggestion prefix and a one-letter key. The
 * smart entry only picks among the others by key, and the app entry searches locally, so both
 * carry null URLs. fromId resolves an id and falls back to Google, and the static getSuggestionUrl
 * exposes the private suggestion prefix.
 */
package io.github.welvotec.associativeswipe.data;

import io.github.welvotec.associativeswipe.R;

import java.util.Arrays;
import java.util.List;

/**
 * The places search can look in. Smart search has no key of its own: it picks one of the others
 * by the key typed before the query. The app system searches the installed apps, never the web.
 * The id is a view id. Web systems answer suggestions in the OpenSearch JSON form
 * {@code ["query", ["suggestion", ...]]}.
 */
public enum SearchSystem {
    /**
     * Smart has no URLs and no key, since it only hands the query to another system. Its searchUrl
     * is null and must not be used to build an address.
     */
    SEARCH_SYSTEM_SMART(R.id.search_system_smart, R.string.search_system_smart,
            R.drawable.ic_search_smart, R.drawable.ic_suggestion_web,
            null, null, null),
    SEARCH_SYSTEM_GOOGLE(R.id.search_system_google, R.string.search_system_google,
            R.drawable.ic_search_google, R.drawable.ic_suggestion_web,
            "https://www.google.com/search?q=",
            "https://suggestqueries.google.com/complete/search?client=firefox&q=", "g"),
    SEARCH_SYSTEM_DUCKDUCKGO(R.id.search_system_duckduckgo, R.string.search_system_duckduckgo,
            R.drawable.ic_search_duckduckgo, R.drawable.ic_suggestion_web,
            "https://duckduckgo.com/?q=",
            "https://duckduckgo.com/ac/?type=list&q=", "d"),
    SEARCH_SYSTEM_WIKIPEDIA(R.id.search_system_wikipedia, R.string.search_system_wikipedia,
            R.drawable.ic_search_wikipedia, R.drawable.ic_suggestion_web,
            "https://en.wikipedia.org/wiki/Special:Search?search=",
            "https://en.wikipedia.org/w/api.php?action=opensearch&format=json&search=", "w"),
    SEARCH_SYSTEM_YOUTUBE(R.id.search_system_youtube, R.string.search_system_youtube,
            R.drawable.ic_search_youtube, R.drawable.ic_suggestion_web,
            "https://www.youtube.com/results?search_query=",
            "https://suggestqueries.google.com/complete/search?client=firefox&ds=yt&q=", "y"),
    /**
     * The app system has a key so smart search can reach it, but no URLs, because its results come
     * from the installed apps rather than from a web request.
     */
    SEARCH_SYSTEM_APP(R.id.search_system_app, R.string.search_system_app,
            R.drawable.ic_search_app, R.drawable.ic_suggestion_app,
            null, null, "a");

    public final int id;
    public final int title;
    public final int iconRes;
    public final int suggestionIconRes;
    /**
     * The query is placed directly after this prefix. It is null for the smart and app systems.
     */
    public final String searchUrl;
    private final String suggestionUrl;
    /** The key typed before a query to pick this system in smart search; null: no key. */
    public final String defaultKey;

    SearchSystem(int id, int title, int iconRes, int suggestionIconRes, String searchUrl,
                 String suggestionUrl, String defaultKey) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
        this.suggestionIconRes = suggestionIconRes;
        this.searchUrl = searchUrl;
        this.suggestionUrl = suggestionUrl;
        this.defaultKey = defaultKey;
    }

    /** Every system; a key shared by two systems picks the first. */
    public static List<SearchSystem> getAll() {
        return Arrays.asList(values());
    }

    /** The system with this id; an unknown id gives Google. */
    public static SearchSystem fromId(int id) {
        for (SearchSystem system : values()) {
            if (system.id == id) {
                return system;
            }
        }
        // Falling back to Google means an unknown id still yields a system whose search and
        // suggestion prefixes are both present.
        return SEARCH_SYSTEM_GOOGLE;
    }

    /** The address the query is appended to for suggestions; null for systems without any. */
    public static String getSuggestionUrl(SearchSystem system) {
        // This static method is the only way to read the private field. Passing null throws
        // NullPointerException.
        return system.suggestionUrl;
    }
}
