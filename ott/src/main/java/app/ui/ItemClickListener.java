/*
 * Handles clicks on items in the search screen's Leanback rows and routes each click by login
 * state and item type. With no logged-in user, every click opens the landing flow for a result.
 * Otherwise a "view all" string opens the grid for that rail. A Card fills the shared
 * AnalyticsHelper and AnalyticsSession singletons with rail and content fields, sends a
 * search_content_clicked event and opens details. Any other item is navigated to directly. The
 * row's id doubles as the index into the fragment's cardRowItems list, so row ids must match
 * positions in that list.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Target;

import app.analytics3.AnalyticsSession;
import cards.CardUtils;
import app.analytics2.ScreenType;
import rows.CardRowItem;

import java.util.HashMap;

/**
 * Reads rows, the search term, the sort category and the host activity from the SearchFragment it
 * is given, and writes the clicked card's position back into that fragment's unusedIndex.
 */
public class ItemClickListener implements androidx.leanback.widget.OnItemViewClickedListener {
    public final SearchFragment browseFragment;

    public ItemClickListener(SearchFragment browseFragment) {
        this.browseFragment = browseFragment;
    }

    @Override
    public void onItemClicked(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item, androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        androidx.leanback.widget.Row rowPosition = (androidx.leanback.widget.Row) row;
        int index;
        // Closes the fragment's sort list, when it has one, before any branch below runs, so it is
        // hidden even when the click leads to the landing screen.
        if (browseFragment.sortRecyclerView != null)
            browseFragment.sortRecyclerView.setVisibility(View.GONE);
        // A logged-out user never reaches details: the landing screen is started through the
        // helper activity with DETAILS as the next screen and request code 110, so the result
        // returns to the host activity.
        if (com.evberen.ottsdk.OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
            NavigationHelper.startHelperActivityForResult((FragmentActivity) browseFragment.activity, ScreenType.LANDING, ScreenType.DETAILS, 110,
                    "details_page", "");
        } else {
            if (item instanceof String && ((String) (item)).equalsIgnoreCase(AppConstants.VIEW_ALL)) {
                // The row id is cast to int and used as a list index, e.g. a row with id 2 reads
                // cardRowItems.get(2); an id outside the list throws IndexOutOfBoundsException.
                index = (int) rowPosition.getId();
                HeaderItemWithControls headerItem12;
                // With an empty cardRowItems list, a view-all click does nothing and no grid
                // opens.
                if (browseFragment.cardRowItems.size() > 0) {
                    CardRowItem cardRowItem12 = browseFragment.cardRowItems.get(index);
                    headerItem12 = browseFragment.cardRowItems.get(index).header;
                    if (headerItem12 != null && headerItem12.railTitle != null) {
                        AnalyticsHelper.getInstance().railName = headerItem12.railTitle;
                    }
                    // The analytics name falls back to an empty string when the header or its
                    // analyticsName is null.
                    String headerName12 = "";
                    if (headerItem12 != null && headerItem12.analyticsName != null) {
                        headerName12 = headerItem12.analyticsName;
                    }
                    AnalyticsSession.getInstance().railAnalyticsName = headerName12;
                    NavigationHelper.openGridViewAll((FragmentActivity) browseFragment.activity, cardRowItem12.header, null, "sourceScreen", "sourceComing", "");
                }

            } else if (item instanceof Card) {
                index = (int) rowPosition.getId();
                HeaderItemWithControls headerItem = browseFragment.cardRowItems.get(index).header;
                if (headerItem != null && headerItem.railTitle != null) {
                    AnalyticsHelper.getInstance().railName = headerItem.railTitle;
                }
                Log.e("devuser", "name " + headerItem.railTitle);
                String headerName = headerItem.analyticsName;
                AnalyticsSession.getInstance().railAnalyticsName = headerName;
                Card card = ((Card) item);
                String cardType = card.getCardType();
                // The shared navigation flag is cleared before this click's analytics and
                // navigation.
                AppConstants.navigationFlag = false;
                // The title is stored only when it is non-null and CardUtils reports a length
                // above zero; otherwise the empty string is stored.
                AnalyticsHelper.getInstance().contentTitle = ((card.getDisplay().getTitle() != null && CardUtils.getTitleLength(card) > 0) ? card.getDisplay().getTitle() : "");
                // The title and content type below are read but not stored
                if (card.getDisplay().getTitle() != null && CardUtils.getTitleLength(card) > 0) {
                    card.getDisplay().getTitle();
                }
                // Runs only when both the pending rail name and the current rail name are
                // non-null. A rail titled Recommendation in any case is then replaced by the
                // pending name, and the pending value is reset to an empty string.
                if ((String) (AnalyticsSession.getInstance().pendingRailName) != null && AnalyticsHelper.getInstance().railName != null) {
                    if (AnalyticsHelper.getInstance().railName.equalsIgnoreCase("Recommendation")) {
                        AnalyticsHelper.getInstance().railName = (String) (AnalyticsSession.getInstance().pendingRailName);
                        AnalyticsSession.getInstance().pendingRailName = "";
                    }
                }
                if (card.getTarget() != null) {
                    Target.PageAttributes pageAttributes = card.getTarget().getPageAttributes();
                    if (pageAttributes != null) {
                        // Each field falls back to "-1" when CardUtils returns null, e.g. a null
                        // getSeasonNumber gives seasonNumber "-1".
                        AnalyticsHelper.getInstance().contentType = (CardUtils.getContentType(card) != null) ? CardUtils.getContentType(card) : "-1";
                        AnalyticsHelper.getInstance().showName = (CardUtils.getShowName(card) != null) ? CardUtils.getShowName(card) : "-1";
                        AnalyticsHelper.getInstance().isFree = (CardUtils.getIsFree(card) != null) ? CardUtils.getIsFree(card) : "-1";
                        AnalyticsHelper.getInstance().channelPartner = (CardUtils.getPartnerName(card) != null) ? CardUtils.getPartnerName(card) : "-1";
                        AnalyticsHelper.getInstance().episodeNumber = (CardUtils.getEpisodeNumber(card) != null) ? CardUtils.getEpisodeNumber(card) : "-1";
                        AnalyticsHelper.getInstance().seasonNumber = (CardUtils.getSeasonNumber(card) != null) ? CardUtils.getSeasonNumber(card) : "-1";
                        AnalyticsHelper.getInstance().railId = (CardUtils.getRailId(card) != null) ? CardUtils.getRailId(card) : "-1";
                        if (CardUtils.getContentType(card) != null && card.getTarget().getPageAttributes().getContentType().length() > 0) {
                            card.getTarget().getPageAttributes().getContentType();
                        }
                    } else {
                        // A target without page attributes resets all seven fields to "-1". When
                        // the target itself is null, the singleton keeps the values from the
                        // previous click.
                        AnalyticsHelper.getInstance().contentType = "-1";
                        AnalyticsHelper.getInstance().showName = "-1";
                        AnalyticsHelper.getInstance().isFree = "-1";
                        AnalyticsHelper.getInstance().channelPartner = "-1";
                        AnalyticsHelper.getInstance().episodeNumber = "-1";
                        AnalyticsHelper.getInstance().seasonNumber = "-1";
                        AnalyticsHelper.getInstance().railId = "-1";
                    }
                }

                if (card.getDisplay() != null && card.getDisplay().getTitle() != null) {
                    card.getDisplay().getTitle();
                }

                HashMap<String, String> contentData = new HashMap<>();

                browseFragment.trendingAdapter.unmodifiableList().indexOf(item);
                // Finds the card's position inside its own row adapter, or -1 if it is absent. The
                // casts require the row to be a ListRow backed by an ArrayObjectAdapter; any other
                // row type throws ClassCastException.
                browseFragment.unusedIndex = ((androidx.leanback.widget.ArrayObjectAdapter) ((androidx.leanback.widget.ListRow) row).getAdapter()).unmodifiableList().indexOf(item);

                // Only null values fall back to AppConfig.defaultAnalyticsValue, so the "-1"
                // placeholders set above are sent as they are.
                contentData.put("content_name", AnalyticsHelper.getInstance().contentTitle != null ? AnalyticsHelper.getInstance().contentTitle : AppConfig.defaultAnalyticsValue);
                contentData.put("content_type", AnalyticsHelper.getInstance().contentType != null ? AnalyticsHelper.getInstance().contentType : AppConfig.defaultAnalyticsValue);
                contentData.put("content_partner_name", AnalyticsHelper.getInstance().channelPartner != null ? AnalyticsHelper.getInstance().channelPartner : AppConfig.defaultAnalyticsValue);
                // A null or empty sort category or search term also uses the default value, and
                // rail_name always does.
                contentData.put("search_category", (browseFragment.selectedSortCategory != null && !browseFragment.selectedSortCategory.isEmpty()) ? browseFragment.selectedSortCategory : AppConfig.defaultAnalyticsValue);
                contentData.put("search_query", (browseFragment.searchTerm != null && !browseFragment.searchTerm.isEmpty()) ? browseFragment.searchTerm : AppConfig.defaultAnalyticsValue);
                contentData.put("rail_name", AppConfig.defaultAnalyticsValue);

                // itemPosition is 0-based within the row, while railPosition adds one to the row
                // index. For example, the third card of row 0 gives itemPosition "2" and
                // railPosition "1".
                AnalyticsSession.getInstance().itemPosition = String.valueOf(browseFragment.unusedIndex);
                AppLogger.log(browseFragment.TAG, "position " + String.valueOf(index + 1));
                AnalyticsSession.getInstance().railPosition = String.valueOf(index + 1);

                // The event is sent before the card-type check, so it is tracked even for cards
                // that do not navigate.
                CleverTapTracker.getInstance().sendEvent("search_content_clicked", contentData);

                // Cards of type icon_poster in any case, or with a null type, open no details
                // screen.
                if (cardType != null && !cardType.equalsIgnoreCase("icon_poster")) {
                    NavigationHelper.navigateToItem((FragmentActivity) browseFragment.activity, item, ScreenType.DETAILS, null,
                            "sourceComing", contentData, false);
                }

            } else {
                // Items that are neither a card nor the view-all string go to details with no
                // analytics map.
                NavigationHelper.navigateToItem((FragmentActivity) browseFragment.activity, item, ScreenType.DETAILS, null,
                        "sourceComing", null, false);
            }
        }
    }
}
