/*
 * Fills the rows of a sectioned page with cards once section data has loaded. Each entry of the
 * fragment's sectionIndexes map pairs a section code with a row position. Entries whose row code
 * matches consume the loaded list in order, so the data has to follow the map's iteration order
 * for matching entries. Non-empty sections replace their row with a new card row, and an empty
 * user_favourites section removes its row once. Later row positions are shifted down after such a
 * removal.
 */
package app.ui;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import rows.CardRowItem;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.Section;

import home.RowFactoryResolver;

import java.util.List;
import java.util.Map;

public class HeaderContentCallback implements ResultCallback {
    public final SectionFragment fragment;

    public HeaderContentCallback(SectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // Loading is cleared before the data is checked, so a null or empty result also clears the
        // loading state.
        List<Section.SectionData> sectionData = (List<Section.SectionData>) result;

        //This is a loop to set section rows with card data
        fragment.setLoading(false);
        // Index into the loaded data; advances only for rows whose header code matches
        int dataIndex = 0;
        if ((sectionData != null) && (sectionData.size() >= 1)) {

            // Example: for entries a→0, b→1 and c→2, where row 1's code is not "b", entry b is
            // skipped without using data and c reads data[1].
            for (Map.Entry<String, Integer> entry : fragment.sectionIndexes.entrySet()) {
                int i= entry.getValue();
                AppLogger.log("mContentHeaderCode",entry.getKey());
                // Entries pointing past the current row list are ignored, which can happen after a
                // row has been removed.
                if (i < fragment.cardRowItems.size()){
                    CardRowItem rowItem = fragment.cardRowItems.get(i);
                    HeaderItemWithControls headerItemWithControls = rowItem.header;
                    HeaderItem header = new HeaderItem(headerItemWithControls.title);
                    if (entry.getKey().equals(fragment.cardRowItems.get(i).data.code)) {
                        // A null data entry builds no row, but dataIndex still advances below, so
                        // the next match reads the next entry.
                        if (sectionData.get(dataIndex) != null) {
                            AppLogger.log("mContentHeaderCode",fragment.cardRowItems.get(i).data.code+"  code");
                            CardRowItem row = new CardRowItem("section", headerItemWithControls, sectionData.get(dataIndex).getCards());


                            if (sectionData.get(dataIndex).getCards().size() > 0) {
                                // The skipped row still uses up its data entry, so the next
                                // matching row reads its own.
                                if( (sectionData.get(dataIndex).getCards().size() == 1) && fragment.isDescriptionShown){
                                    dataIndex++;
                                    continue;
                                }
                                Integer rowIndex = i;
                                // Looks up an item equal to the boxed row position and removes it
                                // if present, before the row at position i is replaced.
                                int indexOf = fragment.rowsAdapter.indexOf(rowIndex);
                                if (indexOf >= 0) {
                                    fragment.rowsAdapter.removeItems(indexOf, 1);
                                }
                                //Put the row with the section's cards at the section's position
                                fragment.rowsAdapter.replace(i, new ListRow(headerItemWithControls.id,
                                        header,
                                        new RowFactoryResolver(fragment.context)
                                                .createRowFactory(row).createAdapter(true, fragment.pageType.value)));

                            } else {
                                //Remove the empty user favourites row once
                                if ((entry.getKey()).equalsIgnoreCase("user_favourites")) {
                                    if(!fragment.isDescriptionShown) {
                                        // Drops the row from both the adapter and cardRowItems, so
                                        // the two lists keep the same positions.
                                        fragment.rowsAdapter.removeItems(i, 1);
                                        fragment.cardRowItems.remove(i);
                                        // The outer loop reads getValue afresh for each entry, so
                                        // entries not yet visited see their reduced positions,
                                        // e.g. an entry at 4 becomes 3 after row 2 is removed.
                                        for (Map.Entry<String, Integer> other : fragment.sectionIndexes.entrySet()) {
                                            if (other.getValue() > i) {
                                                other.setValue(other.getValue() - 1);
                                            }
                                        }
                                        // The flag stops a second removal, and from now on
                                        // single-card sections are also skipped by the check
                                        // above.
                                        fragment.isDescriptionShown = true;
                                    }
                                }

                            }
                        }
                        dataIndex++;

                    }
                }
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

        // Only clears loading and logs; rows keep their placeholder content.
        fragment.setLoading(false);
        AppLogger.log(fragment.TAG,"on failure");
    }
}
