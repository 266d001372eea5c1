/*
 * Turns a trending-search content page into leanback rows on SearchFragment2. For each pane whose
 * type is section and whose section has cards, it builds a header with the next trendingOffset id
 * and a CardRowItem, then appends that item to trendingItems. Each newly appended item is then
 * turned into a ListRow and added at the end of trendingAdapter, but only for a fixed set of
 * poster types. Items already in trendingItems before the call are not converted again, because
 * the scan starts from the size recorded on entry. On failure, loading is cleared only for an
 * attached fragment.
 */
package app.ui;

import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.analytics2.PosterType;
import rows.CardRowItem;
import home.RowFactoryResolver;

public class TrendingSearchCallback2 implements MediaCatalogManager.MediaCatalogCallback {

    public final SearchFragment2 owner;

    public TrendingSearchCallback2(SearchFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        ContentPage contentPageData = (ContentPage) response;

        CardRowItem row;
        List list;
        AppLogger.debug(owner.TAG, "getTrendingSearchReasults" + contentPageData);
        list = new ArrayList();
        owner.showTrendingSearch();
        owner.resultsExpanded = false;
        // pageItems is replaced by this page's data, so later reads see only the latest response.
        owner.pageItems = contentPageData.getPageData();

        int size = owner.pageItems.size();
        // nextItem marks the first trendingItems entry not yet turned into a row. It starts at the
        // list size on entry, so with 5 existing items only entries from index 5 on are converted.
        int nextItem = owner.trendingItems.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            }

            // Pane types are compared ignoring case, and panes of any other type add no row.
            boolean isSection = ((PageData) owner.pageItems
                    .get(i))
                    .getPaneType()
                    .equalsIgnoreCase("section");
            if (isSection) {
                Section section = ((PageData) owner.pageItems
                        .get(i))
                        .getSection();

                List<Card> cards = section.getSectionData().getCards();
                // A section with no cards adds no item, but the conversion loop below still runs
                // for any items not yet converted.
                if (cards.size() > 0) {
                    AppLogger.debug(owner.TAG,
                            "#createdSingleListRow#position :: " + i);
                    Objects.requireNonNull(owner);
                    Section.SectionInfo sectionInfo = section.getSectionInfo();
                    Section.SectionControls sectionControls = section.getSectionControls();

                    // The tracking id defaults to an empty string when the section data or its id
                    // is null.
                    String myRecoTrackingId = "";
                    if (section.getSectionData() != null &&
                            section.getSectionData().getMyRecoTrackingId() != null) {
                        myRecoTrackingId = section.getSectionData().getMyRecoTrackingId();
                    }
                    // trendingOffset is read and then incremented, so headers get distinct ids in
                    // arrival order, such as 0, 1 and 2 for three rows; the card type comes from
                    // the first card.
                    HeaderItemWithControls headerItemWithControls =
                            new HeaderItemWithControls(
                                    owner.trendingOffset++,
                                    sectionInfo.getName(),
                                    sectionInfo.getCode(),
                                    cards.get(0).getCardType(),
                                    sectionControls,
                                    sectionInfo.getDataType(),
                                    sectionInfo.getClevertapContentType(),
                                    myRecoTrackingId
                            );
                    row = new CardRowItem(
                            ((PageData) owner.pageItems
                                    .get(i))
                                    .getPaneType(),
                            headerItemWithControls,
                            cards
                    );
                    owner.trendingItems.add(row);
                }

                // Row items not yet handled are added as rows for supported card types only
                for (int index = nextItem; index < owner.trendingItems.size(); nextItem = ++index) {
                    try {
                        CardRowItem row2 = (CardRowItem) owner.trendingItems.get(index);
                        androidx.leanback.widget.HeaderItem header =
                                new androidx.leanback.widget.HeaderItem(row2.header.name);
                        HeaderItemWithControls headerItem = row2.header;

                        String viewType = headerItem.cardType;

                        // Only ordinals 0 to 4, 9 to 14, 18, 26 and 27 reach the code that adds a
                        // row; continue passes over every other poster type.
                        int ordinal = PosterType.fromValue(viewType).ordinal();
                        if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3 && ordinal != 4
                                && ordinal != 18 && ordinal != 26 && ordinal != 27) {
                            switch (ordinal) {
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                    break;
                                default:
                                    continue;
                            }
                        }
                        androidx.leanback.widget.ArrayObjectAdapter adapter = owner.trendingAdapter;
                        // A new RowFactoryResolver picks a row factory for the item, and that
                        // factory's adapter becomes the ListRow's content, while the header id
                        // becomes the row id.
                        RowFactoryResolver resolver =
                                new RowFactoryResolver(owner.activity);
                        home.RowAdapterFactory innerResolver = resolver.createRowFactory(row2);
                        androidx.leanback.widget.ListRow newRow = new androidx.leanback.widget.ListRow(
                                row2.header.id,
                                header,
                                innerResolver.createAdapter(false, row2.header.name)
                        );

                        // The insert position equals the current size, so rows are appended in the
                        // order their items were added.
                        adapter.add(
                                adapter.unmodifiableList().size(),
                                newRow
                        );
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
            i++;
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Only loading is cleared on failure; no rows are removed.
        if (owner.isAdded()) {
            owner.setLoading(false);
        }
    }
}
