/*
 * Handles clicks on grid items by recording analytics for the clicked item, navigating to it, and
 * then posting two delayed follow-ups. A selectionPending flag on the GridFragment blocks further
 * clicks, and nothing in this method clears it, so rapid presses open only one item. The rail name
 * comes from the row header, the fragment's section name or the watchlist label, and the
 * navigation extras and the tracker events both use it. Card details are copied into the
 * AnalyticsHelper and AnalyticsSession singletons before the closing events are sent.
 */
package app.ui;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.Target;

import java.util.HashMap;
import java.util.Objects;

import app.analytics2.ScreenType;
import app.analytics3.AnalyticsSession;
import app.context.AnalyticsTracker;
import video.laminar.tv.chaupal.android.R;
import cards.CardUtils;

public final class GridItemClickListener implements androidx.leanback.widget.OnItemViewClickedListener {

    /**
     * Host grid fragment; its fields supply the click context and its selectionPending flag gates
     * clicks.
     */
    public final GridFragment outer;

    public GridItemClickListener(GridFragment outerFragment, ViewSetupRunnable viewSetupListener) {
        this.outer = outerFragment;
    }

    @Override
    public void onItemClicked(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item,
                  androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row rowObject) {

        androidx.leanback.widget.Row row = (androidx.leanback.widget.Row) rowObject;
        // The first click sets the flag, and any click after that is ignored while the flag stays
        // true.
        if (!outer.selectionPending) {
            outer.selectionPending = true;

            // The header name is used first and sectionName replaces it when missing or blank; for
            // example, a header named with two spaces becomes sectionName.
            String railName = (row != null && row.getHeaderItem() != null && row.getHeaderItem().getName() != null) ? row.getHeaderItem().getName() : "";
            if (railName.trim().length() == 0) {
                railName = outer.sectionName;
            }

            // A source type equal to 4 whose source contains View_All is labelled with the
            // watchlist string, overriding both the header and the section name.
            if (util.ArrayProvider.equal(outer.sourceType, 4) && outer.source.contains("View_All")) {
                railName = outer.hostActivity.getResources().getString(R.string.watchlist);
            }

            // Index of the clicked item among the adapter's items, or -1 when the item is not in
            // that list.
            int contentPosition = outer.rowsAdapter.unmodifiableList().indexOf(item);

            // These extras go to both navigation and the tracker; Section_Position is cast to
            // String from the session, so that field must hold a String or null.
            HashMap clickExtras = new HashMap<>();
            clickExtras.put("Section_Code", outer.sectionCode);
            clickExtras.put("Section_Name", railName);
            clickExtras.put("Content_Position", String.valueOf(contentPosition));
            clickExtras.put("Section_Position", (String) AnalyticsSession.getInstance().sectionPosition);

            // The same position is kept in the session so that later events can read it.
            AnalyticsSession.getInstance().contentPosition = String.valueOf(contentPosition);

            GridFragment self = outer;
            // Navigation is tagged with the GRID screen type and the View_All source label.
            NavigationHelper.navigateToItem(self.hostActivity, item, ScreenType.GRID,
                    "View_All", self.eventName, clickExtras, false);

            // A selected tab with more than one character after trimming replaces the rail name in
            // the card event; otherwise the resolved rail name is used.
            if (outer.selectedTab != null && outer.selectedTab.trim().length() > 1) {
                CleverTapTracker tracker = CleverTapTracker.getInstance();
                GridFragment innerSelf = outer;

                tracker.buildCardEventProperties(innerSelf.hostActivity, innerSelf.selectedTab, item,
                        innerSelf.source, clickExtras, false, innerSelf.eventName);
            } else {
                CleverTapTracker tracker = CleverTapTracker.getInstance();
                GridFragment innerSelf = outer;

                tracker.buildCardEventProperties(innerSelf.hostActivity, railName, item,
                        innerSelf.source, clickExtras, false, innerSelf.eventName);
            }

            // The analytics fields and the two rail events below are filled and sent only for Card
            // items.
            if (item != null && item instanceof Card) {
                Card card = (Card) item;

                // The title is stored only when it is non-null and CardUtils reports a positive
                // length; otherwise an empty string is stored.
                AnalyticsHelper.getInstance().contentTitle =
                        (card.getDisplay().getTitle() != null && cards.CardUtils.getTitleLength(card) > 0)
                                ? card.getDisplay().getTitle()
                                : "";

                AnalyticsHelper instance = AnalyticsHelper.getInstance();
                if (card.getDisplay().getTitle() != null && cards.CardUtils.getTitleLength(card) > 0) {
                    card.getDisplay().getTitle();
                }
                Objects.requireNonNull(instance);

                // When the current rail is Recommendation and a recommendation source exists, the
                // rail name becomes that source and the source is reset to empty, so the swap
                // applies to a single click.
                if (AnalyticsSession.getInstance().recommendationSource != null &&
                        AnalyticsHelper.getInstance().railName != null &&
                        AnalyticsHelper.getInstance().railName.equalsIgnoreCase("Recommendation")) {

                    AnalyticsHelper.getInstance().railName =
                            (String) AnalyticsSession.getInstance().recommendationSource;
                    AnalyticsSession.getInstance().recommendationSource = "";
                }

                if (card.getTarget() != null) {
                    Target target = card.getTarget();
                    // With page attributes, each field takes the CardUtils value or "-1" when
                    // null; without them, every field falls to "-1" except railNameFallback, which
                    // keeps its previous value.
                    if (target.getPageAttributes() != null) {

                        AnalyticsHelper.getInstance().contentType =
                                (cards.CardUtils.getContentType(card) != null)
                                        ? cards.CardUtils.getContentType(card)
                                        : "-1";

                        AnalyticsHelper.getInstance().showName =
                                (cards.CardUtils.getShowName(card) != null)
                                        ? cards.CardUtils.getShowName(card)
                                        : "-1";

                        AnalyticsHelper.getInstance().isFree =
                                (cards.CardUtils.getIsFree(card) != null)
                                        ? cards.CardUtils.getIsFree(card)
                                        : "-1";

                        AnalyticsHelper.getInstance().channelPartner =
                                (cards.CardUtils.getPartnerName(card) != null)
                                        ? cards.CardUtils.getPartnerName(card)
                                        : "-1";

                        AnalyticsHelper.getInstance().episodeNumber =
                                (cards.CardUtils.getEpisodeNumber(card) != null)
                                        ? cards.CardUtils.getEpisodeNumber(card)
                                        : "-1";

                        AnalyticsHelper.getInstance().seasonNumber =
                                (cards.CardUtils.getSeasonNumber(card) != null)
                                        ? cards.CardUtils.getSeasonNumber(card)
                                        : "-1";

                        AnalyticsHelper.getInstance().genre =
                                (cards.CardUtils.getGenre(card) != null)
                                        ? cards.CardUtils.getGenre(card)
                                        : "-1";

                        AnalyticsHelper typeHelper = AnalyticsHelper.getInstance();
                        if (CardUtils.getContentType(card) != null &&
                                card.getTarget().getPageAttributes().getContentType().length() > 0) {

                            card.getTarget().getPageAttributes().getContentType();
                        }
                        Objects.requireNonNull(typeHelper);

                        AnalyticsHelper.getInstance().railNameFallback =
                                (cards.CardUtils.getRailName(card) != null)
                                        ? cards.CardUtils.getRailName(card)
                                        : "-1";

                    } else {
                        AnalyticsHelper.getInstance().contentType = "-1";
                        AnalyticsHelper.getInstance().showName = "-1";
                        AnalyticsHelper.getInstance().isFree = "-1";
                        AnalyticsHelper.getInstance().channelPartner = "-1";
                        AnalyticsHelper.getInstance().episodeNumber = "-1";
                        AnalyticsHelper.getInstance().seasonNumber = "-1";
                        AnalyticsHelper.getInstance().genre = "-1";

                        AnalyticsHelper fallbackHelper = AnalyticsHelper.getInstance();
                        Objects.requireNonNull(fallbackHelper);
                    }

                    // Title and content id fall back to AppConfig.DEFAULT_VALUE; a null page
                    // attributes object throws inside this try, which keeps it from stopping the
                    // events below.
                    try {
                        AnalyticsHelper.getInstance().contentTitle =
                                (card.getDisplay().getTitle() != null)
                                        ? card.getDisplay().getTitle()
                                        : AppConfig.DEFAULT_VALUE;

                        AnalyticsHelper.getInstance().contentId =
                                (card.getTarget().getPageAttributes().getContentID() != null)
                                        ? card.getTarget().getPageAttributes().getContentID()
                                        : AppConfig.DEFAULT_VALUE;

                        AnalyticsHelper finalHelper = AnalyticsHelper.getInstance();
                        if (card.getTarget().getPageAttributes().getContentType() != null) {
                            card.getTarget().getPageAttributes().getContentType();
                        } else {
                            String unusedDefault = AppConfig.DEFAULT_VALUE;
                        }
                        Objects.requireNonNull(finalHelper);
                    } catch (Exception ignored) {
                    }
                }

                // The menu code is read from the MainActivity's selected menu entry; any other
                // host sends an empty code.
                String menuCode = "";
                FragmentActivity activity = outer.hostActivity;
                if (activity instanceof MainActivity) {
                    MainActivity main = (MainActivity) activity;
                    menuCode = ((Menu) main.menuList.get(main.selectedMenuPosition)).getCode();
                }

                // Two events are sent with the same parameters: the fixed rail_banner_clicked
                // event and the event named by contentClickEvent.
                CleverTapTracker.getInstance().sendEvent("rail_banner_clicked",
                        AnalyticsHelper.getInstance().getRailViewAllParams(outer.hostActivity, menuCode, railName, card));

                CleverTapTracker tracker = CleverTapTracker.getInstance();
                String clickedEvent = AnalyticsHelper.getInstance().contentClickEvent;
                AnalyticsHelper helper = AnalyticsHelper.getInstance();
                FragmentActivity host = outer.hostActivity;
                tracker.sendEvent(clickedEvent, helper.getRailViewAllParams(host, menuCode, railName, card));
                Objects.requireNonNull(tracker);
            }

            // Both follow-ups go to a Handler on the current looper, so mode 1, due after 500 ms,
            // runs before mode 0, due after 1000 ms, whatever order they are posted in.
            new Handler().postDelayed(new DeferredRunnable(this, 0), 1000L);

            new Handler().postDelayed(new DeferredRunnable(this, 1), 500L);
        }
    }
}
