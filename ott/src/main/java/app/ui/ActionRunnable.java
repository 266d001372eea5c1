/*
 * Runs one of four search-screen steps for a SearchFragment2, picked by the action code given at
 * construction: 0 requests search suggestions, 1 starts a search, 2 refocuses a key of the
 * on-screen keyboard, and any other code refocuses a result cell.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.utils.OttSdkUtils;

import java.net.URLEncoder;

import video.laminar.tv.chaupal.android.R;

// Runnable that performs one of several search screen actions, chosen by action
public final class ActionRunnable implements Runnable {
    public final int action;
    public final SearchFragment2 owner;

    public ActionRunnable(SearchFragment2 fragment, int actionType) {
        this.action = actionType;
        this.owner = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Suggestions are requested only when the trimmed query has at least three
                // characters, so "ab " does nothing. The progress bar is shown before the request,
                // and SearchSuggestionCallback gets the result.
                if (owner.searchBar.getText().toString().trim().length() > 2) {
                    owner.progressBar7.setVisibility(View.VISIBLE);
                    OttSdkUtils.getOrCreateMediaManager(owner.activity).getSearchSuggestions(URLEncoder.encode(owner.searchBar.getText().toString().trim()), false, new SearchSuggestionCallback(owner));
                }
                return;
            case 1:
                owner.performSearch(null);
                owner.isSearchRequested = true;
                return;
            case 2:
                owner.keyboard.getChildAt(owner.keyboardFocusIndex).requestFocus();
                return;
            default:
                try {
                    // Focus returns to the result cell only while the main browse container still
                    // holds a SearchFragment2 and the owner is added, visible and user-visible.
                    // Any exception is swallowed, including the one from a missing child when the
                    // index is past the grid's children.
                    if (owner.activity != null && ((FragmentActivity) owner.activity).getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SearchFragment2 && owner.isAdded() && owner.isVisible() && owner.getUserVisibleHint()) {
                        owner.resultsGrid.getChildAt(owner.focusedResultIndex).requestFocus();
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
