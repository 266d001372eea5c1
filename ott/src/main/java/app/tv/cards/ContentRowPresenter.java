/*
 * Only the grid view's selected position changes here, and the row's items stay as bound. Times
 * are compared as "HH:mm" strings in the default time zone, so the date part of a start time is
 * ignored.
 */
package app.tv.cards;

import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;

import app.purchase.MiscHelpers;

import com.evberen.ottsdk.model.Card;

import java.text.SimpleDateFormat;
import java.util.Date;

import util.StringUtils;

/**
 * Preselects the item starting closest to 18:00, or the last item of the "Today" row.
 */

public class ContentRowPresenter extends androidx.leanback.widget.ListRowPresenter {

    public ContentRowPresenter() {
        // Focus zoom factor 2 is leanback's medium zoom.
        super(2);
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) holder;
        ListRow rowItem = (ListRow) item;
        MiscHelpers.logBuilder(StringUtils.builder("header name "), rowItem.getHeaderItem().getName(), "ContentListRowPresenter");
        // The header match is case-insensitive and needs a non-null header name.
        if (!rowItem.getHeaderItem().getName().equalsIgnoreCase("Today")){
            BaseGridView list =  vh.getGridView();
            ObjectAdapter objectAdapter = rowItem.getAdapter();
            int n = objectAdapter.size();
            int start = 0;
            int end = n - 1;
            // For an empty row end is -1 and integer division gives 0, so the loop is skipped and
            // position 0 is requested.
            int selection = (start + end) / 2;
            boolean found = false;
            int selected = selection;
            Object object = null;
            // binary search by start time
            while (!found && n > 0) {
                object = objectAdapter.get(selection);
                if (object instanceof Card) {

                    Card content = (Card) object;
                    String startTime = null;
                    if (content.getTarget() != null && content.getTarget().getPageAttributes() != null && content.getTarget().getPageAttributes().getStartTime() != null && !content.getTarget().getPageAttributes().getStartTime().isEmpty()) {
                        // The start time is epoch milliseconds held as text, and text that is not
                        // a number makes Long.parseLong throw.
                        long timeStamp = Long.parseLong(content.getTarget().getPageAttributes().getStartTime());
                            Date d = new Date(timeStamp);
                            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
                            startTime = f.format(d);
                            // Zero-padded 24-hour strings sort in the same order as the times they
                            // show. Example with 5 items: item 2 at 19:30 sets end to 2 and
                            // selection to 1. Item 1 at 17:00 then sets start to 1 and selection
                            // to (1+2)/2 = 1, which equals start, so item 1 is chosen.
                            if (startTime.compareToIgnoreCase("18:00") > 0) {
                                end = selection;
                                selection = (start + end) / 2;
                            } else if (startTime.compareToIgnoreCase("18:00") < 0) {
                                start = selection;
                                selection = (start + end) / 2;
                            } else {
                                found = true;
                                selected = selection;
                            }

                            // Once the midpoint lands on a bound the range cannot shrink, so
                            // stopping here prevents looping on one index.
                            if (selection == start || selection == end) {
                                break;
                            }
                        } else {
                            // A card without a start time ends the search at the current midpoint,
                            // and so does a non-Card item below.
                            break;
                        }


                    } else {
                        break;
                    }

                if (found) {
                    break;
                }
            }
            if (found) {
                selection = selected;
            }

            list.setSelectedPosition(selection);
        }else {
            BaseGridView list =  vh.getGridView();
            ObjectAdapter objectAdapter = rowItem.getAdapter();
            int n = objectAdapter.size();
            int end = n -1;
            // An empty Today row passes -1.
            list.setSelectedPosition(end);
        }
    }

}
