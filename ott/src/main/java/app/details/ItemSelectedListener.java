/*
 * Reacts to focus moving between row items. It records the selected index and closes the slider
 * menu when the item is not in the row's list. Near the end of the loaded rows, it requests the
 * next sections. For cards it shows the hover card. fragment.isCreated acts as a gate: it is
 * cleared here when a load is triggered, and SectionLoadCallback sets it again, so only one batch
 * request runs at a time.
 */
package app.details;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Section;

public class ItemSelectedListener implements OnItemViewSelectedListener {
    public final SectionDetailsFragment fragment;
    public ItemSelectedListener(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {

        Row rowItem = (Row) row;
        if(rowItem instanceof ListRow) {
            ListRow listRowItem = (ListRow)rowItem;
            ObjectAdapter rowPresenter = listRowItem.getAdapter();
            if(rowPresenter instanceof androidx.leanback.widget.ArrayObjectAdapter) {
                // -1 when the item is not in this row's adapter, for example when selection is
                // outside the card rows.
                fragment.selectedIndex = ((androidx.leanback.widget.ArrayObjectAdapter) rowPresenter).unmodifiableList().indexOf(item);
                AppLogger.debug(fragment.tag, "onItemSelected = " + fragment.selectedIndex);
                if (fragment.selectedIndex == -1 && fragment.activity instanceof MainActivity && ((MainActivity) fragment.activity).isSliderMenuVisible()) {
                    ((MainActivity) fragment.activity).setMenuVisible(false);
                }
            }
        }
        FragmentActivity activity = fragment.activity;
        // Any activity that is not a PlayerActivity is cast to MainActivity, so this listener
        // expects one of those two hosts.
        if (activity != null && !(activity instanceof PlayerActivity) && ((MainActivity) activity).isCurrentFragment(fragment) && fragment.isCreated && fragment.isBannerLoaded) {
            // Loads when the row id is within the last four positions: with 10 rows, ids 7, 8 and
            // 9 trigger it.
            if (rowItem.getId() > ((long) (fragment.rowsAdapter.size() - 4))) {
                // request the next batch of up to 8 section codes
                String sectionCodeList = "";
                // Takes up to min(cardList size, 8) codes starting at rowIndex. rowIndex advances,
                // so no section is requested twice. The codes are joined with a trailing comma, as
                // in "A,B,".
                for (int i = 0; i < (fragment.cardList.size() < 8 ? fragment.cardList.size() : 8); i++) {
                    if (fragment.rowIndex < fragment.cardList.size()) {
                        int nextIndex = fragment.rowIndex;
                        fragment.rowIndex = nextIndex + 1;
                        sectionCodeList = sectionCodeList.concat(((Section) fragment.cardList.get(nextIndex)).getSectionInfo().getCode() + ",");
                    }
                }
                // When every section has been requested the string is empty and nothing is
                // fetched, but isCreated is still cleared below.
                if (!sectionCodeList.isEmpty()) {
                    fragment.setLoading(true);
                    OttSdkUtils.getOrCreateMediaManager(fragment.activity).getPageSectionContent(fragment.pageType, sectionCodeList, -1, 10, null, null, new SectionLoadCallback(this.fragment));
                }
                fragment.isCreated = false;
            }
        }

        if (item != null && (item instanceof Card)) {
            Card content = (Card) item;
            // The hover card is bound only for a card found in its row while the rows grid holds
            // focus.
            if (fragment.selectedIndex >= 0 && fragment.rowsFragment.getVerticalGridView() != null && fragment.rowsFragment.getVerticalGridView().hasFocus()) {
                fragment.bindHoverCard(content);
                fragment.scrollToBottom();
                AppLogger.info(fragment.tag, "content.getTitle() = " + ((Card) item).getDisplay().getTitle());
            }
        }
    }
}
