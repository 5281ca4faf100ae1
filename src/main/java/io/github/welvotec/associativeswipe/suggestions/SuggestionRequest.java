/*
 * A Volley GET request for search suggestions whose parsed result is a list of ActionItem. The
 * constructor builds the URL from the suggestion URL and the encoded query. Volley calls
 * parseNetworkResponse on a worker thread to read the second element of the JSON array, and
 * deliverResponse then passes the list to the listener on the main thread. Parse failures reach
 * the error listener as a ParseError.
 */
package io.github.welvotec.associativeswipe.suggestions;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import io.github.welvotec.associativeswipe.data.ActionType;
import io.github.welvotec.associativeswipe.data.SearchSystem;
import io.github.welvotec.associativeswipe.model.ActionItem;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks a search system for suggestions to a query: the query is appended to the suggestion URL and
 * the OpenSearch answer {@code ["query", ["suggestion", ...], ...]} becomes one action per
 * suggestion, which opens the system's search page for it.
 */
public class SuggestionRequest extends Request<List<ActionItem>> {

    private final SearchSystem searchSystem;
    private final Response.Listener<List<ActionItem>> listener;

    public SuggestionRequest(SearchSystem searchSystem, String query, String suggestionUrl,
                             Response.Listener<List<ActionItem>> listener,
                             Response.ErrorListener errorListener) {
        // The encoded query is appended directly, so suggestionUrl must end where the query
        // belongs, for example after q=. The query red fox becomes red%20fox.
        super(Method.GET, suggestionUrl + Uri.encode(query), errorListener);
        this.searchSystem = searchSystem;
        this.listener = listener;
    }

    @Override
    protected Response<List<ActionItem>> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 when the header names
            // none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Only index 1 is read. A body that is not a JSON array, or whose second element is
            // not an array, throws JSONException.
            JSONArray suggestions = new JSONArray(json).getJSONArray(1);
            List<ActionItem> items = new ArrayList<>();
            for (int i = 0; i < suggestions.length(); i++) {
                String suggestion = suggestions.getString(i);
                Intent search = new Intent(Intent.ACTION_VIEW, Uri.parse(searchSystem.searchUrl + Uri.encode(suggestion)));
                // The data is the view intent in URI form, built from the system's searchUrl and
                // the encoded suggestion, so launching it opens that search page.
                items.add(new ActionItem(ActionType.ACTION_LAUNCH_SHORTCUT, suggestion, search.toUri(0), null));
            }
            // Passing the cache headers lets Volley's cache answer a repeated query.
            return Response.success(items, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(List<ActionItem> response) {
        listener.onResponse(response);
    }
}
