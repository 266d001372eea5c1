/*
 * Handles clicks on the details page rows. Users who are not logged in go to the landing screen. A
 * "see more" label opens the row's view-all grid. A Card fills the shared AnalyticsHelper and
 * AnalyticsSession state with section, content and position data, sends a rail click event, then
 * navigates to the card. Any other item navigates directly. The row id is used as an index into
 * fragment.headerItems, so row ids must match positions in that list.
 */
package app.details;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Menu;

import java.util.HashMap;

import app.analytics2.ScreenType;
import app.analytics3.AnalyticsSession;
import app.context.AnalyticsTracker;
import cards.CardUtils;
import rows.CardRowItem;

public class ItemClickListener implements OnItemViewClickedListener {

    public final SectionDetailsFragment fragment;
    public ItemClickListener(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        HeaderItemWithControls objHeaderItem = null;
        Row rowItem = (Row) row;

        // A null logged user counts as logged out, whatever was clicked.
        if (OttSdkUtils.getOrCreatePreferenceManager(fragment.activity).
                getLoggedUser() == null) {

            // Request code 110 with DETAILS as the source screen, so the result comes back to
            // fragment.activity.
            NavigationHelper.startHelperActivityForResult(fragment.activity, ScreenType.LANDING,
                    ScreenType.DETAILS, 110, "details_page","");
        } else {
            // The case of the label is ignored when matching.
            if (item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.seeMoreLabel)) {
                int pos= (int) rowItem.getId();
                // Only an empty list is skipped; for a non-empty list the row id must still be
                // within range.
                if (fragment.headerItems.size() > 0) {
                    CardRowItem selectedCard = (CardRowItem) fragment.headerItems.get(pos);
                    HeaderItemWithControls objHeaderControls = ((CardRowItem) fragment.headerItems.get(pos)).header;
                    // Section title is copied only when present, so a missing one leaves the
                    // previous title in AnalyticsHelper.
                    if (!(objHeaderControls == null || objHeaderControls.sectionTitle == null)) {
                        AnalyticsHelper.getInstance().sectionTitle = objHeaderControls.sectionTitle;
                    }
                    if (!(objHeaderControls == null || objHeaderControls.trackingId == null)) {
                        // Without a tracking id, pendingQuery keeps its old value, and that old
                        // value is still copied into the session below.
                        fragment.pendingQuery = objHeaderControls.trackingId;
                    }
                    AnalyticsSession.getInstance().trackingId = fragment.pendingQuery;

                    // Cleared before leaving for the grid screen.
                    fragment.isButtonAvailable = false;
                    NavigationHelper.openGridViewAll(fragment.activity, selectedCard.header, null, fragment.sectionName, fragment.rowType, "");
                }
            } else if (item instanceof Card) {
                int pos= (int) rowItem.getId();
                // Unlike the see-more branch, this path has no size check. The header must be
                // non-null because its fields are read below without a check.
                objHeaderItem = ((CardRowItem) fragment.headerItems.get(pos)).header;
                if (!(objHeaderItem == null || objHeaderItem.sectionTitle == null)) {
                    AnalyticsHelper.getInstance().sectionTitle = objHeaderItem.sectionTitle;
                    AnalyticsSession.getInstance().sectionTitle = objHeaderItem.sectionTitle;
                }
                AppLogger.info("jdoe", "name " + objHeaderItem.sectionTitle);
                // Unlike the see-more branch, this overwrites pendingQuery even when the tracking
                // id is null.
                fragment.pendingQuery = objHeaderItem.trackingId;
                AnalyticsSession.getInstance().trackingId = fragment.pendingQuery;
                Card content = (Card) item;
                String cardType = content.getCardType();
                AppConstants.railItemFlag = false;
                String productName = "";
                FragmentActivity activity = fragment.activity;
                // Only a MainActivity supplies a product name, the code of its selected menu; any
                // other activity leaves it empty.
                if (!(activity == null || !(activity instanceof MainActivity))) {
                    MainActivity mainActivity = (MainActivity) activity;
                    productName = ((Menu) mainActivity.menuList.get(mainActivity.selectedMenuPosition)).getCode();
                }
                // A null or zero-length title is stored as an empty string rather than the
                // placeholder.
                AnalyticsHelper.getInstance().contentTitle = (content.getDisplay().getTitle() == null || CardUtils.getTitleLength(content) <= 0) ? "" : content.getDisplay().getTitle();
                AnalyticsHelper analyticsToolkitHome = AnalyticsHelper.getInstance();
                if (content.getDisplay().getTitle() != null && CardUtils.getTitleLength(content) > 0) {
                    content.getDisplay().getTitle();
                }
                analyticsToolkitHome.getClass();
                CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
                // Sent before the metadata below is filled in, so it is built only from the
                // product, section title and card.
                cleverTapTracker.sendEvent("rail_banner_clicked", AnalyticsHelper.getInstance().getRailViewAllParams(fragment.activity, productName, objHeaderItem.sectionTitle, content));
                // With no target, all of the metadata fields keep their previous values.
                if (content.getTarget() != null) {
                    if (content.getTarget().getPageAttributes() != null) {
                        // Each field takes the CardUtils value, or AppConfig.PLACEHOLDER when that
                        // value is null.
                        AnalyticsHelper.getInstance().genre = CardUtils.getGenre(content) != null ? CardUtils.getGenre(content) : AppConfig.PLACEHOLDER;
                        AnalyticsHelper.getInstance().language = CardUtils.getLanguage(content) != null ? CardUtils.getLanguage(content) : AppConfig.PLACEHOLDER;
                        AnalyticsHelper.getInstance().channelPartner = CardUtils.getPartnerName(content) != null ? CardUtils.getPartnerName(content) : AppConfig.PLACEHOLDER;
                        AnalyticsHelper.getInstance().showName = CardUtils.getShowName(content) != null ? CardUtils.getShowName(content) : AppConfig.PLACEHOLDER;
                        AnalyticsHelper.getInstance().channelName = CardUtils.getChannelName(content) != null ? CardUtils.getChannelName(content) : AppConfig.PLACEHOLDER;
                        AnalyticsHelper.getInstance().seasonTitle = CardUtils.getSeasonName(content) != null ? CardUtils.getSeasonName(content) : AppConfig.PLACEHOLDER;
                        AnalyticsHelper.getInstance().episodeTitle = CardUtils.getEpisodeName(content) != null ? CardUtils.getEpisodeName(content) : AppConfig.PLACEHOLDER;
                        AnalyticsHelper analyticsToolkitHome1 = AnalyticsHelper.getInstance();
                        if (CardUtils.getContentType(content) != null && content.getTarget().getPageAttributes().getContentType().length() > 0) {
                            content.getTarget().getPageAttributes().getContentType();
                        }
                        analyticsToolkitHome1.getClass();
                        AnalyticsHelper.getInstance().networkName = CardUtils.getNetworkName(content) != null ? CardUtils.getNetworkName(content) : AppConfig.PLACEHOLDER;
                    } else {
                        // Without page attributes, every field gets the placeholder, so no stale
                        // value from an earlier card remains.
                        AnalyticsHelper.getInstance().genre = AppConfig.PLACEHOLDER;
                        AnalyticsHelper.getInstance().language = AppConfig.PLACEHOLDER;
                        AnalyticsHelper.getInstance().channelPartner = AppConfig.PLACEHOLDER;
                        AnalyticsHelper.getInstance().showName = AppConfig.PLACEHOLDER;
                        AnalyticsHelper.getInstance().channelName = AppConfig.PLACEHOLDER;
                        AnalyticsHelper.getInstance().seasonTitle = AppConfig.PLACEHOLDER;
                        AnalyticsHelper.getInstance().episodeTitle = AppConfig.PLACEHOLDER;
                        AnalyticsHelper analyticsToolkitHome2 = AnalyticsHelper.getInstance();
                        analyticsToolkitHome2.getClass();
                    }
                    // When page attributes are null, reading the content id throws and the catch
                    // leaves contentId unchanged. contentTitle has already been set by then.
                    try {
                        AnalyticsHelper.getInstance().contentTitle = content.getDisplay().getTitle() != null ? content.getDisplay().getTitle() : AppConfig.PLACEHOLDER;
                        AnalyticsHelper.getInstance().contentId = content.getTarget().getPageAttributes().getContentID() != null ? content.getTarget().getPageAttributes().getContentID() : AppConfig.PLACEHOLDER;
                        AnalyticsHelper analyticsToolkitHome4 = AnalyticsHelper.getInstance();

                        if (content.getTarget().getPageAttributes().getContentType() != null) {
                            content.getTarget().getPageAttributes().getContentType();
                        }

                        analyticsToolkitHome4.getClass();
                    } catch (Exception e) {
                    }
                }
                AnalyticsHelper analyticsToolkitHome5 = AnalyticsHelper.getInstance();
                if (!(content.getDisplay() == null || content.getDisplay().getTitle() == null)) {
                    content.getDisplay().getTitle();
                }

                analyticsToolkitHome5.getClass();

                CleverTapTracker cleverTapTracker1 = CleverTapTracker.getInstance();
                String str2 = AnalyticsHelper.getInstance().previousScreen;
                AnalyticsHelper analyticsToolkitHome6 = AnalyticsHelper.getInstance();
                analyticsToolkitHome6.getRailViewAllParams(fragment.activity, productName, objHeaderItem.sectionTitle, content);

                cleverTapTracker1.getClass();

                // Passed to navigation. Content_Position is zero-based within the row and
                // Section_Position is one-based.
                HashMap<String, String> positions = new HashMap<>();
                int index1 = fragment.rowsAdapter.unmodifiableList().indexOf(item);
                // The card's index in its row's adapter, or -1 if absent; the row must be a
                // ListRow backed by an ArrayObjectAdapter.
                fragment.selectedIndex = ((androidx.leanback.widget.ArrayObjectAdapter) ((ListRow) rowItem).getAdapter()).unmodifiableList().indexOf(item);
                positions.put("Content_Position", String.valueOf(fragment.selectedIndex));
                // Example: the third card in the row with id 2 gives Content_Position "2" and
                // Section_Position "3".
                positions.put("Section_Position", String.valueOf(pos+1));
                AnalyticsSession.getInstance().contentPosition = String.valueOf(fragment.selectedIndex);
                AppLogger.info("jdoe", "position " + String.valueOf(pos+1));
                AnalyticsSession.getInstance().sectionPosition = String.valueOf(pos + 1);

                // Uses the section title held in AnalyticsHelper, which still has the earlier
                // value if this header had none.
                NavigationHelper.performItemClickNavigation(fragment.activity, item, ScreenType.DETAILS, false, AnalyticsHelper.getInstance().sectionTitle, fragment.rowType, positions, true);
            } else {
                NavigationHelper.navigateToItem(fragment.activity, item, ScreenType.DETAILS, null, fragment.rowType, null, false);
            }
        }
    }
}
