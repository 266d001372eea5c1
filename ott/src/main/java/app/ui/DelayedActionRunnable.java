/*
 * Runs one of four deferred search-screen actions on a SearchFragment, chosen by the mode given at
 * construction: restoring keyboard focus, requesting suggestions, starting a full result search,
 * or moving focus into the results menu. Because it is a Runnable, each branch reads the
 * fragment's fields at the moment it runs, not when the instance was created.
 */
package app.ui;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.utils.OttSdkUtils;

import java.net.URLEncoder;
import java.util.Objects;

import video.laminar.tv.chaupal.android.R;

public final class DelayedActionRunnable implements Runnable {

    /**
     * Selects the branch in run: 0, 1 and 2 each have their own case, and any other value falls
     * through to the results-focus default.
     */
    public final int mode;
    public final SearchFragment fragment;

    public DelayedActionRunnable(SearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                SearchFragment fragment = (SearchFragment) this.fragment;
                // getChildAt returns null for an index outside the keyboard's children, so
                // savedFocusIndex must point at an existing key when this runs.
                fragment.keyboardView.getChildAt(fragment.savedFocusIndex).requestFocus();
                break;
            }
            case 1: {
                SearchFragment searchFragment = (SearchFragment) this.fragment;
                // The length is measured on the untrimmed text but the trimmed text is sent, so
                // "ab" is sent, "a" is skipped, and " a" passes the check and sends "a".
                if (!searchFragment.searchBarView.getText().toString().isEmpty() &&
                        searchFragment.searchBarView.getText().toString().length() > 1) {
                    // The spinner shows while suggestions load.
                    searchFragment.progressBar5.setVisibility(View.VISIBLE);
                    // The trimmed query is URL-encoded before it reaches the media manager, and
                    // the suggestions come back through a SearchResultsCallback that receives this
                    // fragment.
                    OttSdkUtils.getSdk(searchFragment.activity).getMediaManager()
                            .getSearchSuggestions(URLEncoder.encode(searchFragment.searchBarView.getText().toString().trim()),
                                    false, new SearchResultsCallback(searchFragment));
                }
                break;
            }
            case 2: {
                SearchFragment fragment = (SearchFragment) this.fragment;
                // Runs the full search for the clicked suggestion with a null second argument,
                // then marks a search as in progress.
                fragment.fetchSearchResults(fragment.suggestionClicked, null);
                fragment.searchInProgress = true;
                break;
            }
            default: {
                SearchFragment fragment = (SearchFragment) this.fragment;
                int i = SearchFragment.DEFAULT_INDEX;
                Objects.requireNonNull(fragment);
                try {
                    if (fragment.activity != null) {
                        // Focus moves only when the fragment in main_browse_fragment is a
                        // SearchFragment and this fragment is added, visible and user-visible, so
                        // a run that arrives after navigating away does nothing.
                        Fragment currentFragment = ((FragmentActivity) fragment.activity).getSupportFragmentManager()
                                .findFragmentById(R.id.main_browse_fragment);

                        if (currentFragment instanceof SearchFragment &&
                                fragment.isAdded() && fragment.isVisible() &&
                                fragment.getUserVisibleHint()) {
                            // Focuses the results row at rowCount; a failure anywhere in this try
                            // block leaves focus unchanged.
                            fragment.searchResultMenu.getChildAt(fragment.rowCount).requestFocus();
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
        }
    }
}
