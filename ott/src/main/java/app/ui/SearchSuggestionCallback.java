/*
 * Fills a SearchFragment2's suggestion list from a catalog callback. Success replaces the list
 * with the result and shows the suggestions only if any came back, while failure empties it. Both
 * outcomes refresh the adapter and hide progressBar7.
 */
package app.ui;

import android.view.View;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import java.util.List;

/**
 * Receives search suggestion results for a SearchFragment2 and updates its list, visibility and
 * progress state.
 */
public class SearchSuggestionCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final SearchFragment2 fragment;

    public SearchSuggestionCallback(SearchFragment2 searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onSuccess(Object result) {
        List suggestionsList = (List) result;
        // Results that arrive after the fragment is detached are dropped, so its list and views
        // are left untouched.
        if (fragment.isAdded()) {
            fragment.suggestions.clear();
            fragment.suggestions.addAll(suggestionsList);
            fragment.showSuggestions(suggestionsList.size() > 0);
            fragment.suggestionAdapter.notifyDataSetChanged();
            fragment.progressBar7.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            fragment.suggestions.clear();
            fragment.suggestionAdapter.notifyDataSetChanged();
            fragment.progressBar7.setVisibility(View.GONE);
        }
    }
}
