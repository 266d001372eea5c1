/*
 * Handles the reply to the channel-list request that FilterLanguageCallback sends. On success it
 * stores the tabs and channels on the owner's NewEpgFragment, takes the time window from the
 * "Today" tab, rebuilds the channel id list and the recent channels, then calls reloadContent. On
 * a 404 it can retry up to two times, through onFilterSelected or loadFilteredContent. The
 * fragment flags loadingPrograms and awaitingRefresh track how many retries have run. Other
 * failures show the no-channels view.
 */
package tvguide;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.tvguide.epgleftgenre.EPGGridViewLeftSideGenre;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.EPGUserChannels;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Handles EPG channels fetch response.
 */
public class EpgChannelsCallback implements MediaCatalogManager.MediaCatalogCallback {
    /**
     * Supplies the fragment and the forceReload flag, which decides whether a 404 is retried.
     */
    public final FilterLanguageCallback owner;
    /**
     * Filter position chosen by FilterLanguageCallback; it is written to
     * AppConstants.selectedFilterIndex only when a 404 is retried.
     */
    public final int filterIndex;

    public EpgChannelsCallback(FilterLanguageCallback owner, int filterIndex) {
        this.owner = owner;
        this.filterIndex = filterIndex;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Only a 404 can lead to a retry; every other error code goes straight to showNoChannels.
        if (error.getCode() == 404) {
            // While the fragment restores its state, a 404 clears restoringState and shows no
            // channels instead of retrying.
            if (!owner.epgFragment.restoringState) {
                if (owner.forceReload) {
                    // First retry: setting loadingPrograms makes the next run of
                    // FilterLanguageCallback pick defaultGenres[1] instead of defaultGenres[0],
                    // and sends a second 404 into the branch below.
                    if (!owner.epgFragment.loadingPrograms) {
                        owner.epgFragment.loadingPrograms = true;
                        AppConstants.selectedFilterIndex = filterIndex;
                        // The custom genre is reloaded through onFilterSelected; any other filter,
                        // or a null contentPage, goes through loadFilteredContent.
                        if (owner.epgFragment.contentPage != null && owner.epgFragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex).getCode().equalsIgnoreCase(AppConstants.customGenreCode)){
                            owner.epgFragment.onFilterSelected(owner.epgFragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex));
                        } else {
                            NewEpgFragment.loadFilteredContent(owner.epgFragment, true, false);

                        }
                    } else {
                        // Second retry: awaitingRefresh is set, so a third 404 with both flags set
                        // stops retrying.
                        if (!owner.epgFragment.awaitingRefresh) {
                            owner.epgFragment.awaitingRefresh = true;
                            AppConstants.selectedFilterIndex = filterIndex;

                            if (owner.epgFragment.contentPage != null && owner.epgFragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex).getCode().equalsIgnoreCase(AppConstants.customGenreCode)){
                                owner.epgFragment.onFilterSelected(owner.epgFragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex));
                            } else {
                                NewEpgFragment.loadFilteredContent(owner.epgFragment, true, false);

                            }
                        } else {
                            // With no retries left, the categories list is redrawn so it
                            // highlights the new selected index, and the empty view is shown.
                            AppConstants.selectedFilterIndex = filterIndex;
                            owner.epgFragment.categoriesFragment.categoriesRecyclerView.getAdapter().notifyDataSetChanged();
                            owner.epgFragment.showNoChannels();
                        }
                    }
                } else {
                    owner.epgFragment.showNoChannels();
                }
            } else {
                owner.epgFragment.restoringState = false;
                owner.epgFragment.showNoChannels();
            }
        } else {
            owner.epgFragment.showNoChannels();
        }
    }

    @Override
    public void onSuccess(Object object) {
        EPGUserChannels channelList = (EPGUserChannels) object;

        // If the activity is gone or finishing, only the spinner is stopped and no fragment data
        // changes.
        if (owner.epgFragment.getActivity() == null || owner.epgFragment.getActivity().isFinishing()) {
            owner.epgFragment.setLoading(false);
            return;
        }

        if (channelList == null) {
            owner.epgFragment.showNoChannels();
            return;
        }
        // rowData is assigned before the empty check, so an empty tab list still replaces the
        // earlier tabs.
        owner.epgFragment.rowData = channelList.getTabs();

        if (owner.epgFragment.rowData != null && owner.epgFragment.rowData.size() > 0) {
            // This local holds the fragment instance, not the class of the same name.
            var NewEpgFragment = owner.epgFragment;
            NewEpgFragment.userChannels = channelList;
            // A new date tab adapter is built from the new rowData.
            NewEpgFragment.datesRecyclerView.setAdapter(new tvguide.ui.DateTabAdapter(NewEpgFragment));
            // MainActivity keeps a copy, which FilterLanguageCallback reads back into userChannels
            // on later loads.
            if (NewEpgFragment.getActivity() instanceof MainActivity) {
                ((MainActivity) NewEpgFragment.getActivity()).epgUserChannels = NewEpgFragment.userChannels;
            }

            // Only a tab titled "Today", case-insensitive, sets the time window. Without one, the
            // previous window stays. queryStart gets the start and queryEnd the end, the order
            // loadEpgForChannels receives them in.
            for (int a = 0; a < NewEpgFragment.rowData.size(); a++) {
                if (NewEpgFragment.rowData.get(a).getTitle().equalsIgnoreCase("Today")) {
                    // Find time
                    NewEpgFragment.windowStart = NewEpgFragment.rowData.get(a).getStartTime();
                    NewEpgFragment.windowEnd = NewEpgFragment.rowData.get(a).getEndTime();
                    NewEpgFragment.queryEnd = Long.toString(NewEpgFragment.windowEnd);
                    NewEpgFragment.queryStart = Long.toString(NewEpgFragment.windowStart);
                    EPGGridViewLeftSideGenre genreGrid = NewEpgFragment.genreGrid;
                    NewEpgFragment.rowData.get(0).getStartTime().longValue();
                    NewEpgFragment.rowData.get(0).getEndTime().longValue();
                    Objects.requireNonNull(genreGrid);
                    break;
                }
            }

            // showingRecent stays false while channelList is rebuilt and is set true after
            // addRecentChannels.
            NewEpgFragment.showingRecent = false;
            List<EPGUserChannels.ChannelData> list = channelList.getData();
            // channelList is rebuilt with the ids in server order; for example, channels with ids
            // a and b give [a, b].
            NewEpgFragment.channelList = new ArrayList<>();
            if (NewEpgFragment.categoriesFragment != null && NewEpgFragment.categoriesFragment.categoriesRecyclerView != null && NewEpgFragment.categoriesFragment.categoriesRecyclerView.getAdapter() != null) {
                NewEpgFragment.categoriesFragment.categoriesRecyclerView.getAdapter().notifyDataSetChanged();
            }
            // The genre title uses AppConstants.selectedFilterIndex from the first filter group;
            // contentPage is not checked for null here.
            if (NewEpgFragment.genreGrid != null)
                NewEpgFragment.genreGrid.setGenreTitle(NewEpgFragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex).getTitle());
            for (int i = 0; i < list.size(); i++) {
                NewEpgFragment.channelList.add(list.get(i).getId());
            }
            NewEpgFragment.addRecentChannels(list);
            NewEpgFragment.showingRecent = true;
            // The content reload receives false and the owner's forceReload flag.
            NewEpgFragment.reloadContent(false,owner.forceReload);
        } else {
            // When there are no tabs, userChannels is cleared so later code does not use a stale
            // list.
            owner.epgFragment.userChannels = null;
            owner.epgFragment.showNoChannels();
        }
    }
}
