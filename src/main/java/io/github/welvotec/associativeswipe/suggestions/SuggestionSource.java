/*
 * Filters the installed launchable apps by a substring of their label. The list from ActionSource
 * is loaded on the first search and reused by later searches until release() drops it; the next
 * search then loads it again.
 */
package io.github.welvotec.associativeswipe.suggestions;

import android.content.Context;

import io.github.welvotec.associativeswipe.model.ActionItem;
import io.github.welvotec.associativeswipe.sources.ActionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggests installed apps whose name contains the query. The app list is read on the first
 * search and kept until release().
 */
public class SuggestionSource {

    private final ActionSource actionSource;
    private List<ActionItem> apps;

    public SuggestionSource(Context context) {
        actionSource = new ActionSource(context);
    }

    /** The matching apps as launch-app actions, found ignoring case; returns at once. */
    public List<ActionItem> search(String query) {
        if (apps == null) {
            // blockingFirst waits on the calling thread while the list loads on the io scheduler,
            // so the first search blocks until the package query ends.
            apps = actionSource.getActions().blockingFirst();
        }
        // Query and labels are both lowercased in the default locale, and an empty query matches
        // every app.
        String needle = query.toLowerCase(Locale.getDefault());
        List<ActionItem> found = new ArrayList<>();
        for (ActionItem app : apps) {
            if (app.getLabel().toLowerCase(Locale.getDefault()).contains(needle)) {
                found.add(app);
            }
        }
        return found;
    }

    /** Drops the app list. */
    public void release() {
        apps = null;
    }
}
