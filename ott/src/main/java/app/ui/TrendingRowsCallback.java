/*
 * Turns the trending-search page returned by the media catalog into leanback rows on
 * SearchFragment. Each section pane that has cards becomes a CardRowItem in resultItems. An inner
 * loop then converts the row items not yet handled into ListRows appended to trendingAdapter,
 * using RowFactoryResolver to build each row's adapter. On failure only the loading state is
 * cleared, and only while the fragment is attached.
 */
package app.ui;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Section;

import com.evberen.ottsdk.model.PageData;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import home.RowFactoryResolver;
import rows.CardRowItem;
import app.analytics2.PosterType;

public class TrendingRowsCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final SearchFragment fragment;

    public TrendingRowsCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (fragment.isAdded()) {
            fragment.setLoading(false);
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The cast assumes the success payload is a ContentPage.
        ContentPage page = (ContentPage) object;
        AppLogger.debug(fragment.TAG, "getTrendingSearchReasults" + page);
        List<Card> cards = new ArrayList<>();
        fragment.showTrendingFrame();
        // Replaces the fragment's trending list with this page's data; rows already in
        // trendingAdapter stay.
        fragment.trendingItems = page.getPageData();
        int len = fragment.trendingItems.size();
        // The adapter's current row count is used as the first resultItems index to convert, on
        // the assumption that earlier resultItems have already been handled.
        int nextItem = fragment.trendingAdapter.size();
        for (int i = 0; i < len; i++) {
            // Only panes whose type is section (case-insensitive) are used; other pane types are
            // passed over.
            if (((PageData) fragment.trendingItems.get(i)).getPaneType().equalsIgnoreCase("section")) {
                Section section = ((PageData) fragment.trendingItems.get(i)).getSection();
                cards = section.getSectionData().getCards();
                // An empty section adds no row item, but the conversion loop below still runs.
                if (cards.size() > 0) {
                    AppLogger.debug(fragment.TAG, "#createdSingleListRow#position :: " + i);
                    Objects.requireNonNull(fragment);
                    Section.SectionInfo sectionInfo = section.getSectionInfo();
                    Section.SectionControls sectionControls = section.getSectionControls();
                    String trackingId = "";
                    // The tracking id stays an empty string when the section data or its tracking
                    // id is missing.
                    if (section.getSectionData() != null && section.getSectionData().getMyRecoTrackingId() != null) {
                        trackingId = section.getSectionData().getMyRecoTrackingId();
                    }
                    // resultCount++ gives each header a running id across calls, and the first
                    // card's type becomes the header's card type, which later decides the row
                    // kind. E.g. with resultCount 3, this header gets id 3 and the count becomes
                    // 4.
                    HeaderItemWithControls obj = new HeaderItemWithControls(fragment.resultCount++, sectionInfo.getName(), sectionInfo.getCode(), cards.get(0).getCardType(), sectionControls, sectionInfo.getDataType(), sectionInfo.getClevertapContentType(), trackingId);
                    final CardRowItem cardRowItem = new CardRowItem(((PageData) fragment.trendingItems.get(i)).getPaneType(), obj, cards);
                    fragment.resultItems.add(cardRowItem);
                }
                // The loop starts after the last row item already handled, so only new row items
                // become rows and nothing is added twice.
                for (int i2 = nextItem; i2 < fragment.resultItems.size(); nextItem = ++i2) {
                    // The try sits inside the loop, so one row that fails to build does not stop
                    // the rows after it.
                    try {
                        CardRowItem bb_row = (CardRowItem) fragment.resultItems.get(i2);
                        HeaderItem presenter = new HeaderItem(bb_row.header.name);
                        HeaderItemWithControls type = bb_row.header;

                        // The ordinal of the card type's PosterType decides whether a row is
                        // built: ordinals 0 to 4, 18 and 27 take this branch, 9 to 14 are built
                        // the same way below, and any other ordinal gets no row.
                        int len2 = PosterType.fromValue(type.cardType).ordinal();
                        if (len2 == 0 || len2 == 1 || len2 == 2 || len2 == 3 || len2 == 4 || len2 == 18 || len2 == 27) {
                            // Each row is appended at the current end and keeps the header id as
                            // its ListRow id.
                            fragment.trendingAdapter.add(fragment.trendingAdapter.size(),
                                    new ListRow(bb_row.header.id, presenter,
                                            new RowFactoryResolver(fragment.activity)
                                                    .createRowFactory(bb_row).createAdapter(false, bb_row.header.name)));
                        } else {
                            switch (len2) {
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                    break;
                                default:
                                    // continue still runs the update expression, so a skipped item
                                    // advances nextItem and is not visited again.
                                    continue;
                            }

                            fragment.trendingAdapter.add(fragment.trendingAdapter.size(),
                                    new ListRow(bb_row.header.id, presenter,
                                            new RowFactoryResolver(fragment.activity)
                                                    .createRowFactory(bb_row).createAdapter(false, bb_row.header.name)));
                        }
                    } catch (Exception e) {
                        // a row that cannot be built is skipped
                    }

                }
            }
        }
    }

}
