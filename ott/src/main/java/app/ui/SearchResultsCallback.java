/*
 * Receives search suggestion results from the media catalog manager and writes them into
 * SearchFragment's list, adapter, visibility flag and progress bar. On success it also gathers
 * query, suggestions, navigation source and platform into an analytics property map; on failure it
 * only empties the list.
 */
package app.ui;

import android.view.View;

import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SearchResultsCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final SearchFragment fragment;

    /**
     * Instantiates a temporary object for Search Results call back
     *
     * @param searchFragment search fragment
     */
    public SearchResultsCallback(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to a raw List with no element check; a non-List result throws
        // ClassCastException here, before the isAdded guard.
        List suggestionsList = (List) result;
        // Results arriving after the fragment is detached are dropped, so its views are not
        // touched.
        if (fragment.isAdded()) {
            fragment.suggestionItems.clear();
            fragment.suggestionItems.addAll(suggestionsList);
            fragment.setSuggestionsVisible(suggestionsList.size() > 0);
            fragment.suggestionAdapter.notifyDataSetChanged();
            fragment.progressBar5.setVisibility(View.GONE);
            String query = fragment.searchBarView.getText().toString();
            String suggestions = fragment.suggestionItems.toString();

            try {
                Map<String, Object> properties = new HashMap<>();
                    properties.put("Query", query);
                 // An empty list prints as "[]", so the Suggestions property is set only when
                 // something was found.
                 if (suggestions != null && suggestions.trim().length() > 0 && !suggestions.equalsIgnoreCase("[]"))
                    properties.put("Suggestions", suggestions);
                properties.put("Source", fragment.navigationSource);
                properties.put("Platform", CleverTapTracker.getPlatform());

                // A NullPointerException from a missing tracker is caught here, so the suggestion
                // update above is unaffected.
                Objects.requireNonNull(CleverTapTracker.getInstance());
            } catch (NullPointerException ex) {
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Clearing on failure removes suggestions left from an earlier query, and the progress bar
        // is hidden as on success.
        fragment.suggestionItems.clear();
        fragment.suggestionAdapter.notifyDataSetChanged();
        fragment.progressBar5.setVisibility(View.GONE);
    }
}
