/*
 * Handles a click on a search result by recording analytics context for the clicked item,
 * navigating to it and sending a click event. The row's header supplies the rail name and code.
 * Then, while the fragment's isLoading flag is clear, it sets that flag and fills the shared
 * AnalyticsSession and AnalyticsHelper singletons with page, position, category and content
 * details read from the Card. Navigation starts before the content details are filled, and a focus
 * task is posted two seconds later. Which event is sent depends on resultsExpanded and on whether
 * the card targets the player page.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import app.analytics2.ScreenType;
import app.analytics3.AnalyticsSession;
import app.api.FocusRunnable;
import cards.CardUtils;
import app.context.AnalyticsTracker;
import rows.CardRowItem;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.model.Card;

import java.util.HashMap;
import java.util.Objects;

public final class SearchItemListener implements OnItemViewClickedListener {
    public final SearchFragment2 fragment;

    /**
     * The focus runnable argument is accepted but not kept.
     */
    public SearchItemListener(SearchFragment2 fragment, SearchFocusRunnable focusRunnable) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        Row rowTemp =  (Row) row;

        String str = "";
        String railName = str;
        // Rail information of the clicked row is stored for analytics
        if (rowTemp != null) {
            // The row id is used as an index into trendingItems, so each row's id must equal the
            // position of its CardRowItem in that list; e.g. a row with id 2 reads the header of
            // trendingItems.get(2). A null row skips this block and leaves railName empty.
            int indexOf = (int) rowTemp.getId();
            HeaderItemWithControls headers = ((CardRowItem) this.fragment.trendingItems.get(indexOf)).header;
            railName = headers.title;
            if (railName != null) {
                // Only a non-null title overwrites the session rail name, while AnalyticsHelper
                // receives the title even when it is null.
                AnalyticsSession.getInstance().railName = railName;
            }
            // A null header rail code becomes empty, and both branches below store it as it is, so
            // the session rail code is never null after this block.
            String railCode = headers.railCode != null ? headers.railCode : str;
            AnalyticsHelper.getInstance().railName = railName;
            if(!railCode.isEmpty()) {
                AnalyticsSession.getInstance().railCode = railCode;
            } else {
                AnalyticsSession.getInstance().railCode = "";
            }
        }

        // Clicks are ignored while isLoading is true; this method sets it and nothing here clears
        // it, so a later click is handled only after other code resets the flag.
        if(!this.fragment.isLoading) {
            this.fragment.isLoading = true;
            // Position of the item in the results adapter, recorded as the item position; an item
            // missing from the adapter gives -1, stored as "-1".
            int indexOf1 = this.fragment.resultsAdapter.indexOf(item);
            if(this.fragment.query !=null) {
                // A non-null query replaces the rail name that AnalyticsHelper got from the header
                // above.
                AnalyticsHelper.getInstance().railName = this.fragment.query;
            }

            if ((item instanceof Card)) {
                Card dataItem = (Card) item;
                // When the header gave no rail name, the card's title stands in as the session
                // rail name.
                if(railName == null || railName.isEmpty()) {
                    AnalyticsSession.getInstance().railName = dataItem.getDisplay().getTitle();
                }
            }

            AnalyticsSession.getInstance().pageName = "Search";
            AnalyticsSession.getInstance().mediaType = "";
            AnalyticsSession.getInstance().itemPosition = String.valueOf(indexOf1);
            if (this.fragment.getActivity() != null && (this.fragment.getActivity() instanceof MainActivity)) {
                Objects.requireNonNull((MainActivity) this.fragment.getActivity());
            }
            HashMap hashMap = new HashMap();
            // The params map is still empty here; entries are added to this same map further down,
            // before the search-content event is sent.
            NavigationHelper.navigateToItem((FragmentActivity) this.fragment.activity, item, ScreenType.SEARCH, "Search_Page", "", hashMap, false);
            // Runs focus runnable kind 9 after 2000 ms on the looper of the thread handling the
            // click.
            new Handler().postDelayed(new FocusRunnable(this, 9), 2000L);
            if ((item instanceof Card)) {
                Card dataItem = (Card) item;
                // Category falls back to AppConfig.DEFAULT_VALUE when the card, its target, its
                // page attributes or the derived category is null.
                AnalyticsHelper.getInstance().category = (dataItem == null || dataItem.getTarget() == null || dataItem.getTarget().getPageAttributes() == null || CardUtils.getCategory(dataItem) == null) ? AppConfig.DEFAULT_VALUE : CardUtils.getCategory(dataItem);
            }
            String pageType = str;
            if ((item instanceof Card)) {
                Card card = (Card) item;
                // pageType stays empty unless the card's target names one, and it later chooses
                // between the search-content and player events.
                if (card != null && card.getTarget() != null && card.getTarget().getPageType() != null) {
                    pageType = card.getTarget().getPageType();
                }
                // Empty when the card has no title or CardUtils reports a title length of zero or
                // less.
                AnalyticsHelper.getInstance().contentTitle = (card.getDisplay().getTitle() == null || CardUtils.getTitleLength(card) <= 0) ? "" : card.getDisplay().getTitle();
                AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
                if (card.getDisplay().getTitle() != null && CardUtils.getTitleLength(card) > 0) {
                    card.getDisplay().getTitle();
                }
                Objects.requireNonNull(analyticsHelper);
                // When AnalyticsHelper's rail name is "Recommendation" in any case and the session
                // has a rail name, the session value replaces it; e.g. helper "recommendation"
                // with session "Top Picks" leaves the helper at "Top Picks".
                if (!(((String) AnalyticsSession.getInstance().railName) == null || AnalyticsHelper.getInstance().railName == null || !AnalyticsHelper.getInstance().railName.equalsIgnoreCase("Recommendation"))) {
                    AnalyticsHelper.getInstance().railName = (String) AnalyticsSession.getInstance().railName;
                }
                if (card.getTarget() != null) {
                    // With page attributes, each detail comes from CardUtils and falls back to
                    // DEFAULT_VALUE when null; without them, every detail is set to DEFAULT_VALUE.
                    if (card.getTarget().getPageAttributes() != null) {
                        AnalyticsHelper.getInstance().contentType = CardUtils.getContentType(card) != null ? CardUtils.getContentType(card) : AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper.getInstance().genre = CardUtils.getGenre(card) != null ? CardUtils.getGenre(card) : AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper.getInstance().language = CardUtils.getLanguage(card) != null ? CardUtils.getLanguage(card) : AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper.getInstance().channelPartner = CardUtils.getPartnerName(card) != null ? CardUtils.getPartnerName(card) : AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper.getInstance().subGenre = CardUtils.getSubGenre(card) != null ? CardUtils.getSubGenre(card) : AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper.getInstance().releaseYear = CardUtils.getReleaseYear(card) != null ? CardUtils.getReleaseYear(card) : AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper.getInstance().channelName = CardUtils.getChannelName(card) != null ? CardUtils.getChannelName(card) : AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper typeHelper = AnalyticsHelper.getInstance();
                        if (CardUtils.getContentType(card) != null && card.getTarget().getPageAttributes().getContentType().length() > 0) {
                            card.getTarget().getPageAttributes().getContentType();
                        } else {
                            String fallback = AppConfig.DEFAULT_VALUE;
                        }
                        Objects.requireNonNull(typeHelper);
                    } else {
                        AnalyticsHelper.getInstance().contentType = AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper.getInstance().genre = AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper.getInstance().language = AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper.getInstance().channelPartner = AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper.getInstance().subGenre = AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper.getInstance().releaseYear = AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper.getInstance().channelName = AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper typeHelper = AnalyticsHelper.getInstance();
                        String fallback = AppConfig.DEFAULT_VALUE;
                        Objects.requireNonNull(typeHelper);
                    }
                    // Exceptions here are swallowed; e.g. when the target has no page attributes,
                    // contentTitle is already set but getContentID throws, so contentId keeps its
                    // previous value.
                    try {
                        AnalyticsHelper.getInstance().contentTitle = card.getDisplay().getTitle() != null ? card.getDisplay().getTitle() : AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper.getInstance().contentId = card.getTarget().getPageAttributes().getContentID() != null ? card.getTarget().getPageAttributes().getContentID() : AppConfig.DEFAULT_VALUE;
                        AnalyticsHelper typeHelper = AnalyticsHelper.getInstance();
                        if (card.getTarget().getPageAttributes().getContentType() != null) {
                            card.getTarget().getPageAttributes().getContentType();
                        } else {
                            String fallback = AppConfig.DEFAULT_VALUE;
                        }
                        Objects.requireNonNull(typeHelper);
                    } catch (Exception ignored) {
                    }
                }
                AnalyticsHelper titleHelper = AnalyticsHelper.getInstance();
                if (card.getDisplay() != null && card.getDisplay().getTitle() != null) {
                    card.getDisplay().getTitle();
                } else {
                    String fallback = AppConfig.DEFAULT_VALUE;
                }
                Objects.requireNonNull(titleHelper);
            }
            // Three event choices: when results are not expanded, a rail-banner event with the
            // search text; when they are expanded and the target page type is not player, a
            // search-content event built from the values gathered above; when they are expanded
            // and the page type is player, both a rail-banner and a search-result event.
            if (!this.fragment.resultsExpanded) {
                this.fragment.resultsExpanded = false;
                CleverTapTracker tracker = CleverTapTracker.getInstance();
                AnalyticsHelper helper = AnalyticsHelper.getInstance();
                Activity activity = this.fragment.activity;
                String searchInput = this.fragment.searchText.getText().toString();
                Card searchItem = null;
                if ((item instanceof Card)) {
                    searchItem = (Card) item;
                }
                tracker.sendEvent("rail_banner_clicked", helper.getRailViewAllParams(activity, "Search", searchInput, searchItem));
                CleverTapTracker tracker2 = CleverTapTracker.getInstance();
                String source = AnalyticsHelper.getInstance().source;
                AnalyticsHelper helper2 = AnalyticsHelper.getInstance();
                Activity activity2 = this.fragment.activity;
                String searchInput2 = this.fragment.searchText.getText().toString();
                if ((item instanceof Card)) {
                    searchItem = (Card) item;
                }
                helper2.getRailViewAllParams(activity2, "Search", searchInput2, searchItem);
                Objects.requireNonNull(tracker2);
            } else if (pageType.isEmpty() || !pageType.equalsIgnoreCase("player")) {
                hashMap.put("content_name", AnalyticsHelper.getInstance().contentTitle != null ?  AnalyticsHelper.getInstance().contentTitle : AppConfig.DEFAULT_VALUE);
                hashMap.put("content_type", AnalyticsHelper.getInstance().contentType != null ? AnalyticsHelper.getInstance().contentType : AppConfig.DEFAULT_VALUE);
                hashMap.put("content_partner_name", AnalyticsHelper.getInstance().channelPartner != null ? AnalyticsHelper.getInstance().channelPartner : AppConfig.DEFAULT_VALUE);
                SearchFragment2 fragment2 = this.fragment;
                // A missing or empty menu code, or a null search bar or bar text, falls back to
                // DEFAULT_VALUE.
                hashMap.put("search_category", (fragment2.selectedMenuCode == null || fragment2.selectedMenuCode.isEmpty()) ? AppConfig.DEFAULT_VALUE : this.fragment.selectedMenuCode);
                SearchFragment2 fragment3 = this.fragment;
                hashMap.put("search_query", (fragment3.searchBar == null || fragment3.searchBar.getText() == null) ? AppConfig.DEFAULT_VALUE : this.fragment.searchBar.getText().toString());
                // The rail name is sent as DEFAULT_VALUE for this event, whatever the header gave.
                hashMap.put("rail_name", AppConfig.DEFAULT_VALUE);
                CleverTapTracker.getInstance().sendEvent("search_content_clicked", hashMap);
            } else {
                CleverTapTracker bannerTracker = CleverTapTracker.getInstance();
                AnalyticsHelper bannerHelper = AnalyticsHelper.getInstance();
                Activity activity3 = this.fragment.activity;
                String searchInput = this.fragment.searchText.getText().toString();
                Card bannerItem = null;
                if ((item instanceof Card)) {
                    bannerItem = (Card) item;
                }
                bannerTracker.sendEvent("rail_banner_clicked", bannerHelper.getRailViewAllParams(activity3, "Search", searchInput, bannerItem));
                CleverTapTracker resultTracker = CleverTapTracker.getInstance();
                AnalyticsHelper resultHelper = AnalyticsHelper.getInstance();
                Activity activity4 = this.fragment.activity;
                String searchQuery = this.fragment.searchBar.getText().toString();
                String menuCode = this.fragment.selectedMenuCode;
                Card resultItem = null;
                if ((item instanceof Card)) {
                    resultItem = (Card) item;
                }
                // The query here comes from searchBar, while the banner event just above uses
                // searchText.
                resultTracker.sendEvent("search_result_clicked", resultHelper.getSearchParams(activity4, searchQuery, menuCode, resultItem));
            }
            Objects.requireNonNull(this.fragment);
            if (item != null && (item instanceof Card)) {
                CleverTapTracker tracker = CleverTapTracker.getInstance();
                ScreenType screenType = ScreenType.SEARCH;
                Objects.requireNonNull(tracker);
            }
        }
    }
}
