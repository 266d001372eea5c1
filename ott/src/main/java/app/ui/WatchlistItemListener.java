/*
 * Handles selection and watchlist changes for a GridFragment. On selection it records the focused
 * index, updates header visibility, asks for more data near the end and closes the main menu. On a
 * watchlist change it removes one item from both the pending list and the adapter, or reloads.
 */
package app.ui;

import android.util.Log;

import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import app.listener.WatchlistChangeListener;
import video.laminar.tv.chaupal.android.R;

public class WatchlistItemListener implements WatchlistChangeListener, OnItemViewSelectedListener {

    public final GridFragment fragment;
    public WatchlistItemListener(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        Row listRow = (Row)row;
        fragment.focusPosition = fragment.rowsAdapter.indexOf(item);
        int indexOfRow = fragment.rowsAdapter.indexOf(row);
        Log.e(fragment.tag5,"$$$$#### dispatchKeyEvent:indexOfRow :"+indexOfRow+" selectedItemIndex"+fragment.focusPosition);
        fragment.updateHeaderVisibility(fragment.focusPosition);
        if(fragment.hasMoreData){
            int selectedItemIndex = fragment.focusPosition;
            // Prefetch trigger: with columnCount 5 and 40 items, selecting index 25 or later calls
            // loadData(true), so loading starts within three rows of the end.
            if (selectedItemIndex >= ((fragment.rowsAdapter.size()-(fragment.columnCount*3)))) {
                fragment.loadData(true);
            }
        }
        // The main menu is closed on every selection.
        fragment.closeMainMenu();
    }

    @Override
    public void onWatchlistChanged(int position, int type) {

        // Type 1 removes the item at position, type 2 reloads with loadData(false), and any other
        // type does nothing.
        if(type == 1){
            if(position >= 0 && (fragment.pendingItems.size()>0))
                fragment.pendingItems.remove(position);
            // When the last item goes, clear the adapter and show the empty-watchlist message.
            if(fragment.pendingItems.size() <1){
                if(fragment.rowsAdapter!=null)
                    fragment.rowsAdapter.clear();
                fragment.showEmptyMessage(fragment.hostActivity.getResources().getString(R.string.watchlist_empty_desc));
            }else if(position >= 0){
                // The same position indexes both pendingItems and the adapter, so the two lists
                // must stay in the same order.
                fragment.rowsAdapter.removeItems(position,1);
                fragment.rowsAdapter.notifyArrayItemRangeChanged( position,1);
            }
        }else if(type == 2){
            fragment.loadData(false);
        }
    }
}
