/*
 * Acts for a SearchFragment as the click and selection listener of both its leanback result rows
 * and its recycler-based suggestion list. In the default mode, leanback selection records the
 * selected result's index and reposts the fragment's search runnable once selection nears the end
 * of the list. In mode 2 it tracks the row index and can call setSliderFocus(false). A leanback
 * click hides the sort and text views, opens the item behind a one-shot flag and gathers analytics
 * fields. A recycler click puts the suggestion into the search bar and restarts the search through
 * the fragment's handler.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.IRecyclerView;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OnRecyclerItemListener;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import app.analytics2.ScreenType;
import handlers.DeferredTask;

import java.util.HashMap;

public class ItemEventListener
        implements androidx.leanback.widget.OnItemViewClickedListener, OnRecyclerItemListener, androidx.leanback.widget.OnItemViewSelectedListener {

    public final SearchFragment owner;
    public int mode = 0;

    public ItemEventListener(SearchFragment fragment, int modeId) {
        this.mode = modeId;
        this.owner = fragment;
    }

    /**
     * This constructor turns any mode other than 3 into 0, so a 2 passed here becomes 0. The
     * FocusRunnable argument is not kept.
     */
    public ItemEventListener(SearchFragment fragment, FocusRunnable runnable, int modeId) {
        this.mode = modeId;
        if (modeId != 3){
            this.mode = 0;
            this.owner = fragment;
        } else {
            this.mode = 3;
            this.owner = fragment;
        }
    }

    //It is used to check focus change on item in leanback view
    @Override
    public void onItemSelected(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item, androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row rowObject) {
        switch (mode){
            default:
                // indexOf gives -1 when the item is not in the results adapter. The trigger needs
                // an index within the last nine, counted as size minus 9: with 30 results,
                // selecting index 21 or later qualifies, and index 0 never does.
                owner.lastSelectedIndex = owner.searchResultsAdapter.unmodifiableList().indexOf(item);
                if (owner.firstPage && !owner.searchInProgress
                        && owner.lastSelectedIndex >= owner.searchResultsAdapter.size() - 9 && owner.lastSelectedIndex != 0) {
                    // Removing before posting keeps at most one pending copy of the runnable, so
                    // scrolling through several qualifying items queues one search, not several.
                    owner.uiHandler.removeCallbacks(owner.searchRunnable);
                    owner.uiHandler.post(owner.searchRunnable);
                }
                break;
            case 2:
                androidx.leanback.widget.Row row = (androidx.leanback.widget.Row) rowObject;
                if (row instanceof androidx.leanback.widget.ListRow) {
                    androidx.leanback.widget.ObjectAdapter rowAdapter = ((androidx.leanback.widget.ListRow) row).getAdapter();
                    if (rowAdapter instanceof androidx.leanback.widget.ArrayObjectAdapter) {
                        // The index is -1 when the selected item is not in this row's adapter.
                        // That case, while the slider menu is showing, calls
                        // setSliderFocus(false). The activity is cast to MainActivity with no type
                        // check.
                        owner.unusedIndex = ((androidx.leanback.widget.ArrayObjectAdapter) rowAdapter).unmodifiableList().indexOf(item);
                        AppLogger.log(owner.TAG, "onItemSelected = " + owner.unusedIndex);
                        if (owner.unusedIndex == -1 && ((MainActivity) owner.activity).isSliderMenuVisible()) {
                            ((MainActivity) owner.activity).setSliderFocus(false);
                        }
                    }
                }
                Activity activity = owner.activity;
                if (activity != null && !(activity instanceof PlayerActivity) && ((MainActivity) activity).isTopOfBackStack(owner) && owner.unusedFlag) {
                }
                break;
        }
    }

    //It is used to handle click events on particular item in leanback view
    @Override
    public void onItemClicked(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, Object item, androidx.leanback.widget.RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row rowObject) {
        // The sort list and search text are hidden before the guard, so they are hidden even on a
        // repeated click that is otherwise ignored.
        ViewGroup viewGroup = owner.sortRecyclerView;
        if (viewGroup != null) {
            viewGroup.setVisibility(View.GONE);
        }
        owner.searchTextView.setVisibility(View.GONE);
        // Once this flag is set, later clicks return here. The flag is set before navigating, and
        // a DeferredTask with code 12 is posted one second later on a new Handler.
        if (owner.unusedToggle) {
            return;
        }
        owner.unusedToggle = true;
        // Open the clicked item
        NavigationHelper.navigateToItem((FragmentActivity) owner.activity, item, ScreenType.SEARCH, "Search_Page", "", null, false);
        new Handler().postDelayed(new DeferredTask(this, 12), 1000L);
        analyticsMethod(item);

    }

    //Handling row onItemSelect functionality
    @Override
    public void onItemSelected(IRecyclerView iRecyclerView, View view, int position, int previousPosition) {
    }

    //Handling row onItemClick functionality
    @Override
    public void onItemClick(IRecyclerView iRecyclerView, View view, int position) {
        try {
            // selectedCategory takes the value of the first result row, when there is one, before
            // the search restarts.
            if (owner.resultRows.size() > 0) {
                owner.selectedCategory = ((KeyValuePair) owner.resultRows.get(0)).value;
            }
            // The suggestion text comes from the clicked view's tag, so each suggestion view must
            // carry a String tag. Any other tag throws ClassCastException, which the empty catch
            // below swallows along with every other exception.
            String text = (String) view.getTag();
            owner.searchBarView.setText(text);
            owner.searchTextView.setVisibility(View.GONE);
            // A non-empty bar restarts the search: adapters are cleared, any pending search
            // runnable is dropped, lastSearchText is set to the tapped text and the runnable is
            // posted once. suggestionClicked records that a suggestion started it.
            if (owner.searchBarView.length() > 0) {
                owner.searchType = "Suggestions";
                owner.clearSearchAdapters(true);
                owner.searchResultsAdapter.clear();
                owner.uiHandler.removeCallbacks(owner.searchRunnable);
                owner.lastSearchText = text;
                owner.uiHandler.post(owner.searchRunnable);
                owner.progressBar5.setVisibility(View.VISIBLE);
                owner.suggestionClicked = true;
            }
        } catch (Exception ex) {
        }
    }

    //Handling row onItemLongClick functionality
    @Override
    public void onItemLongClick(IRecyclerView iRecyclerView, View view, int i) {
    }



    /**
     * Collects language, title, partner name and content type from a Card. Each defaults to an
     * empty string when its source is missing, and non-Card or null items are skipped.
     */
    private void analyticsMethod(Object obj){
        if (obj != null) {
            if (obj instanceof Card) {
                try {
                    Card selectedCard = (Card) obj;
                    String language = "";
                    String contentName = "";
                    if (selectedCard.getDisplay() != null) {
                        language = selectedCard.getDisplay().getLanguage();
                        contentName = selectedCard.getDisplay().getTitle();
                    }

                    String partners = "";
                    // The partner name is looked up from the first network entry's id through
                    // NavigationHelper. It stays empty when there is no entry, no id or no
                    // matching network.
                    if (selectedCard.getmNetworkInfo() != null && selectedCard.getmNetworkInfo().size() > 0 && selectedCard.getmNetworkInfo().get(0) != null && ((NetworkInfo) selectedCard.getmNetworkInfo().get(0)).getNetworkId() != null) {
                        Networks networks = NavigationHelper.findNetworkById(owner.activity, ((NetworkInfo) selectedCard.getmNetworkInfo().get(0)).getNetworkId());
                        if (networks != null) {
                            partners = networks.getName();
                        }
                    }

                    String contentType = "";
                    // The value kept is getClevertapContentType, and "grouplist" in any letter
                    // case becomes "web_series". A NullPointerException anywhere in this block is
                    // caught and ends the method.
                    if (selectedCard.getTarget() != null && selectedCard.getTarget().getPageAttributes() != null && selectedCard.getTarget().getPageAttributes().getContentType() != null) {
                        contentType = selectedCard.getTarget().getPageAttributes().getClevertapContentType();
                        if (contentType.equalsIgnoreCase("grouplist")) {
                            contentType = "web_series";
                        }
                    }

                    HashMap<String, Object> props = new HashMap<>();
                    props.put("Language", language);
                    props.put("Content_Name", contentName);
                    props.put("Partners", partners);
                    props.put("Content_Type", contentType);
                    CleverTapTracker.getInstance();
                } catch (NullPointerException unused) {
                }
            }
        }
    }
}
