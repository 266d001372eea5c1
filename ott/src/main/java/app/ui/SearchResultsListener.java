/*
 * Connects leanback row selection and recycler item clicks from the search screen to
 * SearchFragment2, reading and writing its fields directly. Focusing a result near the end of the
 * start page schedules another search through the fragment's handler. Clicking a suggestion resets
 * the menu and sort fields, copies the suggestion text into the search bar and starts a fresh
 * search. The other callbacks do nothing.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.evberen.ott.utils.IRecyclerView;
import com.evberen.ott.utils.OnRecyclerItemListener;
import com.evberen.ottsdk.model.StaticContent.SearchStaticMenus;

import java.util.List;

/**
 * Routes result focus and suggestion clicks into SearchFragment2, which holds all search state.
 */
public class SearchResultsListener implements OnRecyclerItemListener, androidx.leanback.widget.ViewHolderTask, androidx.leanback.widget.OnItemViewSelectedListener {
    public final SearchFragment2 searchFragment;

    public SearchResultsListener(SearchFragment2 searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onItemSelected(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item, androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        SearchFragment2 fragment = this.searchFragment;
        fragment.focusedResultIndex = fragment.resultsAdapter.indexOf(item);
        if (fragment.isStartPage) {
            String str = fragment.sortOrder;
            // With gridColumns 4 and 20 results, 20 - 4 = 16, so focus at index 16 or later counts
            // as the last row. The sortOrder must also be non-blank and isSearchRequested false.
            if (!(str == null || str.trim().isEmpty()) && !fragment.isSearchRequested && fragment.focusedResultIndex >= fragment.resultsAdapter.size() - (fragment.gridColumns * 1)) {
                fragment.setLoading(true);
                // Removing before posting keeps at most one search runnable pending.
                fragment.handler.removeCallbacks(fragment.searchRunnable);
                fragment.handler.post(fragment.searchRunnable);
            }
        }
    }

    @Override
    public void onItemClick(IRecyclerView iRecyclerView, View view, int position) {
        SearchFragment2 fragment = this.searchFragment;
        // Clicks are ignored while isSearchRequested is set.
        if (!fragment.isSearchRequested) {
            try {
                // The search type, menu index and sort fields are reset so the new query starts
                // from the first menu. selectedMenuCode changes only when at least one menu
                // exists.
                fragment.searchType = "Suggestions";
                fragment.focusedMenuIndex = 0;
                fragment.sortOrder = "";
                fragment.sortBy = "";
                List list = fragment.searchMenus;
                if (list != null && list.size() > 0) {
                    fragment.selectedMenuCode = ((SearchStaticMenus) fragment.searchMenus.get(0)).getCode();
                }
                ViewGroup viewGroup = fragment.resultMenu;
                if (viewGroup != null && viewGroup.getVisibility() == View.VISIBLE) {
                    fragment.resultMenuAdapter.notifyDataSetChanged();
                }
                // The text comes from the clicked view's tag. A null tag makes length() throw, and
                // the catch below swallows it.
                String str = (String) view.getTag();
                fragment.searchBar.setText(str);
                // An empty suggestion still fills the search bar but starts no search.
                if (str.length() > 0) {
                    fragment.clearSearchState();
                    fragment.resultsAdapter.clear();
                    // As in onItemSelected, removing before posting keeps one pending search, and
                    // clearRunnable on suggestionHandler is handled the same way.
                    fragment.handler.removeCallbacks(fragment.searchRunnable);
                    fragment.query = str;
                    fragment.handler.post(fragment.searchRunnable);
                    fragment.progressBar7.setVisibility(View.VISIBLE);
                    fragment.suggestionHandler.removeCallbacks(fragment.clearRunnable);
                    fragment.suggestionHandler.post(fragment.clearRunnable);
                    fragment.logSearchEvent("Search_Query", str, fragment.suggestions.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * These three callbacks are empty, so long clicks, recycler selection changes and view-holder
     * tasks have no effect.
     */
    @Override
    public void onItemLongClick(IRecyclerView iRecyclerView, View view, int position) {
    }

    @Override
    public void onItemSelected(IRecyclerView iRecyclerView, View view, int position, int previousPosition) {
    }

    @Override
    public void run(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
    }
}
