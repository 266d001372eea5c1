/*
 * Receives the guide's content page, stores it on the fragment, may insert a recently-watched
 * filter item, sets the genre key and title, and then hands off to
 * NewEpgFragment.loadFilteredContent. Nothing happens if the fragment is detached, the activity is
 * null or the page is null. The inserted item uses AppConstants filterCode and filterTitle, and is
 * added at recentTabPosition only when the stored recently-watched list is non-empty and the
 * matching guest or logged-in switch is on. A failure only disables the grid while the fragment is
 * added.
 */
package tvguide;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Filter;

import java.util.ArrayList;
import java.util.List;

public class ContentPageFetchCallback implements MediaCatalogManager.MediaCatalogCallback {
    /**
     * Both flags are only forwarded to loadFilteredContent after the page is processed.
     */
    public final boolean forceRefresh;
    public final boolean isFirstLoad;
    public final NewEpgFragment fragment;

    public ContentPageFetchCallback(NewEpgFragment fragment, boolean isFirstLoad, boolean forceRefresh) {
        this.fragment = fragment;
        this.isFirstLoad = isFirstLoad;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.isAdded()) {
            fragment.setGridEnabled(false);
            if (fragment.activity != null && !fragment.activity.isFinishing()) {
            }
        }
    }

    @Override
    public void onSuccess(Object data) {
        ContentPage contentPage = (ContentPage) data;
        if (fragment.isAdded() && fragment.activity != null && contentPage != null) {
            // fragment.contentPage and contentPage are the same object, so the insertion below
            // changes the page the fragment holds.
            fragment.contentPage = contentPage;
            try {
                // If the server already lists the recent filter code, the inserted item is
                // switched off through AppConstants.tvGuideFiltersEnabled. This callback never sets
                // it back to true.
                if (contentPage.getFilters() != null && contentPage.getFilters().get(0).getFilterItems() != null) {

                    // get(0) assumes a non-empty filter list. An empty one throws into the catch
                    // below, which skips the insertion but still runs the genre setup.
                    List<Filter.FilterItem> filterList = contentPage.getFilters().get(0).getFilterItems();
                    int size = filterList.size();
                    for (int i = 0; i < size; i++) {
                        if ((filterList.get(i).getCode()).equalsIgnoreCase(AppConstants.filterCode)) {
                            AppConstants.tvGuideFiltersEnabled = false;
                            break;
                        }
                    }

                }
                if (AppConstants.tvGuideFiltersEnabled) {
                    List<String> recentlyWatchedShowsMap = new ArrayList<>();

                    // A null stored list keeps the empty list, which skips the insertion.
                    if (AppPreferences.getInstance(fragment.activity).getStoredList("fl_pref_key_recently_watched") != null)
                        recentlyWatchedShowsMap = AppPreferences.getInstance(fragment.activity).getStoredList("fl_pref_key_recently_watched");

                    if (!recentlyWatchedShowsMap.isEmpty()) {
                        // Guests and logged-in users have separate switches. The logged-in state
                        // comes from the user stored in the preference manager.
                        if (OttSdkUtils.getPreferenceManager2(fragment.getActivity()).getLoggedUser() == null) {
                            if (AppConstants.guestFilterEnabled) {
                                Filter.FilterItem mFilterObj = new Filter.FilterItem();
                                mFilterObj.setCode(AppConstants.filterCode);
                                mFilterObj.setTitle(AppConstants.filterTitle);
                                // Inserting shifts later items to the right. For example, with
                                // recentTabPosition 0 the former first item moves to index 1. An
                                // out-of-range position throws and is swallowed by the catch.
                                fragment.contentPage.getFilters().get(0).getFilterItems().add(AppConstants.recentTabPosition, mFilterObj);

                            }
                        } else {
                            if (AppConstants.loggedInFilterEnabled) {
                                Filter.FilterItem mFilterObj = new Filter.FilterItem();
                                mFilterObj.setCode(AppConstants.filterCode);
                                mFilterObj.setTitle(AppConstants.filterTitle);
                                fragment.contentPage.getFilters().get(0).getFilterItems().add(AppConstants.recentTabPosition, mFilterObj);

                            }

                        }
                    }
                }
            } catch (Exception e) {
            }

            // Runs even when the insertion block threw.
            if (contentPage.getFilters() != null && !contentPage.getFilters().isEmpty()
                    && contentPage.getFilters().get(0).getFilterItems() != null
                    && !contentPage.getFilters().get(0).getFilterItems().isEmpty()) {
                // The genre key always comes from item 0, which is the inserted recent item when
                // it was placed at position 0. The title uses the item at selectedFilterIndex
                // instead.
                fragment.genreKey = fragment.contentPage.getFilters().get(0).getFilterItems().get(0).getCode();
                if (fragment.genreGrid != null) {
                    fragment.genreGrid.setGenreTitle(fragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex).getTitle());
                }
            }
            // Called on every successful result while attached, whether or not filters were
            // present.
            NewEpgFragment.loadFilteredContent(fragment, isFirstLoad, forceRefresh);
        }
    }
}
