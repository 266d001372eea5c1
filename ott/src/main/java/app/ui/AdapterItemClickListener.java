/*
 * Turns a click on a row of one of several list adapters into that screen's response, with kind
 * choosing which adapter and holder types the stored target and holder are cast to. Search sort
 * and category clicks reset the search fragment's paging or category state and restyle the clicked
 * view. Genre clicks on the guide store the genre position globally and commit the genre code to
 * preferences before the guide reloads. Banner clicks pass the banner's target path and channel id
 * to the banners fragment. Each instance is built for one row position and reads only its own
 * fields at click time.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.FocusRunnable;
import app.epg.BannerAdapter;
import app.epg.CategoryAdapter;
import app.epg.EpgBannersFragment;
import app.epg.NewEpgFragment;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.Filter;

import java.util.HashMap;

import video.laminar.tv.chaupal.android.R;

/**
 * A single click listener shared by several adapters, with kind choosing the branch. target and
 * holder are cast per kind: 0 SearchListAdapter/SearchListSortViewHolder, 1
 * SearchMenuAdapter/CategoryViewHolder, 2 SearchMenuAdapter/SearchMenuViewHolder, 3
 * NewsCategoryAdapter/GenreViewHolder, 4 BannerAdapter/EpgBannersFragment, anything else
 * CategoryAdapter/CategoryItemViewHolder. A mismatched pairing throws ClassCastException on click.
 */
public final class AdapterItemClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch; 0 to 4 have their own cases and any other value goes to the genre
     * reload branch.
     */
    public final int kind;
    public final Object target;
    public final int position;
    /**
     * Holds a view holder for every kind except 4, where it holds the EpgBannersFragment; that
     * object is not a ViewHolder, so kind 4 has to be built with the first constructor.
     */
    public final Object holder;

    /**
     * Accepts any object as holder, which is what kind 4 needs; the adapter is kept as target, and
     * the argument order differs from the other constructor.
     */
    public AdapterItemClickListener(RecyclerView.Adapter adapter, int position, Object holder, int kind) {
        this.kind = kind;
        this.target = adapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Same fields as the first constructor, but the holder must be a ViewHolder and comes before
     * the position.
     */
    public AdapterItemClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position, int kind) {
        this.kind = kind;
        this.target = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SearchListAdapter adapter = (SearchListAdapter) this.target;
                SearchListSortViewHolder sortHolder = (SearchListSortViewHolder) this.holder;
                int position = this.position;
                // The event payload depends only on the button caption: "Latest to Oldest" in any
                // letter case maps to latest_to_oldest, and any other caption maps to
                // oldest_to_latest.
                HashMap map = new HashMap<>();
                map.put("sort_type",
                        sortHolder.sortButton.getText().toString().equalsIgnoreCase("Latest to Oldest") ? "latest_to_oldest"
                        : "oldest_to_latest");
                CleverTapTracker.getInstance().sendEvent("search_sort_clicked", map);
                SearchFragment2 host = adapter.host;
                // Restarts paging and clears the old sort fields before the new search is issued
                // with the button's tag, so results start again from page 0.
                host.pageIndex = 0;
                host.firstLoad = true;
                host.sortOrder = "";
                host.sortBy = "";
                host.performSearch(sortHolder.sortButton.getTag().toString());
                adapter.host.setLoading(true);
                SearchFragment2 host1 = adapter.host;
                // Stores the clicked row position in the host's retryCount field, which the host
                // reads as it stands.
                host1.retryCount = position;
                sortHolder.sortButton.setTextColor(host1.getResources().getColor(R.color.white));
                sortHolder.sortButton.setBackground(adapter.host.getResources().getDrawable(R.drawable.ic_category_selected));
                adapter.host.isSearchActive = true;
                // Rebinds every row, so the holders reapply their own styling around the one just
                // marked selected.
                adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                SearchMenuAdapter adapter = (SearchMenuAdapter) this.target;
                CategoryViewHolder categoryHolder = (CategoryViewHolder) this.holder;
                int position = this.position;
                // Records the tapped category's label text before the bounds check, so it is
                // stored even when the click goes no further.
                adapter.host.selectedCategoryName = (String) categoryHolder.label.getText();
                SearchFragment fragment = adapter.host;
                int index = fragment.rowCount;
                // The check uses the host's previous rowCount, not the clicked position; when it
                // is out of range of resultRows the click changes nothing beyond the label.
                if (index >= 0 && index < fragment.resultRows.size()) {
                    adapter.host.setLoading(true);
                    SearchFragment fragment1 = adapter.host;
                    fragment1.rowCount = position;
                    categoryHolder.label.setTextColor(fragment1.getResources().getColor(R.color.white));
                    categoryHolder.label.setBackground(adapter.host.getResources().getDrawable(R.drawable.ic_category_selected));
                    SearchFragment fragment2 = adapter.host;
                    // rowCount now equals the clicked position, so the category key is taken from
                    // the clicked row's pair, e.g. position 2 reads resultRows[2].value.
                    fragment2.selectedCategory = ((KeyValuePair) fragment2.resultRows.get(fragment2.rowCount)).value;
                    adapter.notifyDataSetChanged();
                    SearchFragment fragment3 = adapter.host;
                    // Swaps in a cached results adapter only when one is stored for the category;
                    // otherwise the previous searchResultsAdapter stays in place.
                    if (fragment3.rowAdapters.containsKey(fragment3.selectedCategory)) {
                        AdapterHolder result = (AdapterHolder) fragment3.rowAdapters.get(fragment3.selectedCategory);
                        fragment3.searchResultsAdapter = result != null ? result.adapter : null;
                    }
                    SearchFragment.setSearchResultGridAdapter(adapter.host, null);
                    // Focus is moved 300 ms later, after the rebind and grid reset above have been
                    // posted.
                    new Handler().postDelayed(new FocusRunnable(adapter, 13), 300L);
                }
                return;
            }
            case 2:
                // Sort menu clicks are delegated, along with the clicked view.
                SearchMenuAdapter.handleSortClick((SearchMenuAdapter) this.target, (SortViewHolder) this.holder, this.position, view);
                return;
            case 3: {
                CategoryAdapter adapter = (CategoryAdapter) this.target;
                int position = this.position;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.holder;
                // The static position is shared app-wide, so later readers see this genre as
                // selected even after this adapter is gone.
                AppConstants.selectedGenrePosition = position;
                app.epg.CategoryViewHolder genreHolder = (app.epg.CategoryViewHolder) viewHolder;
                genreHolder.button.setTextColor(adapter.fragment.getResources().getColor(R.color.white));
                genreHolder.button.setBackground(adapter.fragment.getResources().getDrawable(R.drawable.ic_category_selected));
                AppPreferences prefs = AppPreferences.getInstance(adapter.fragment.hostActivity);
                String code = ((Filter.FilterItem) adapter.items.get(position)).getCode();
                // commit() writes synchronously, so the code is in preferences by the time this
                // method returns.
                prefs.editor.putString("key_genres", code).commit();
                return;
            }
            case 4: {
                BannerAdapter adapter = (BannerAdapter) this.target;
                int position = this.position;
                EpgBannersFragment bannersFragment = (EpgBannersFragment) this.holder;
                AppLogger.log("Tovan", "" + ((Banner) adapter.banners.get(position)).getTarget().getPath());
                // Nothing happens for a banner whose target path is null or empty.
                if (((Banner) adapter.banners.get(position)).getTarget().getPath() != null) {
                    String path = ((Banner) adapter.banners.get(position)).getTarget().getPath();
                    if (path.length() != 0) {
                        // A non-empty channel id goes to loadSection; a null or empty one falls
                        // through to the call below with an empty channel id.
                        if (((Banner) adapter.banners.get(position)).getTarget().getPageAttributes().getChannelId() != null) {
                            String channelId = ((Banner) adapter.banners.get(position)).getTarget().getPageAttributes().getChannelId();
                            if (channelId.length() != 0) {
                                String path1 = ((Banner) adapter.banners.get(position)).getTarget().getPath();
                                String channelId1 = ((Banner) adapter.banners.get(position)).getTarget().getPageAttributes()
                                        .getChannelId();
                                EpgBannersFragment.loadSection(bannersFragment, path1, position, channelId1);
                                return;
                            }
                        }
                        String path1 = ((Banner) adapter.banners.get(position)).getTarget().getPath();
                        EpgBannersFragment.loadSection(bannersFragment, path1, position, "");
                    }
                }
                return;
            }
            default: {
                CategoryAdapter adapter = (CategoryAdapter) this.target;
                int position = this.position;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.holder;
                NewEpgFragment fragment = adapter.fragment;
                // Clears the fragment's retry counter and shows loading before the old rows are
                // dropped and the guide reloads.
                fragment.retryCount = 0;
                AppConstants.selectedGenrePosition = position;
                fragment.setLoading(true);
                app.epg.CategoryViewHolder itemHolder = (app.epg.CategoryViewHolder) viewHolder;
                itemHolder.button.setTextColor(adapter.fragment.getResources().getColor(R.color.white));
                itemHolder.button.setBackground(adapter.fragment.getResources().getDrawable(R.drawable.ic_category_selected));
                NewEpgFragment fragment1 = adapter.fragment;
                // Emptying rows first means the reload rebuilds the list instead of adding to the
                // old genre's rows.
                if (!fragment1.rows.isEmpty()) {
                    fragment1.rows.clear();
                }
                AppPreferences prefs = AppPreferences.getInstance(adapter.fragment.hostActivity);
                String code = ((Filter.FilterItem) adapter.items.get(position)).getCode();
                prefs.editor.putString("key_genres", code).commit();
                NewEpgFragment fragment2 = adapter.fragment;
                // Reloads the guide from the date request; its genre filter reads back the code just committed above.
                fragment2.loadDateTime();
                return;
            }
        }

    }
}
