/*
 * RecyclerView adapter for three lists of a SearchFragment, chosen by viewType. Type 0 shows
 * result categories from resultRows. Type 1 shows sort options from the searchSortMenus JSON
 * array. Any other type shows suggestionItems with the typed query highlighted. Counting, holder
 * creation and binding all branch on the same viewType. The selected row is host.rowCount for
 * categories and host.currentPosition for sorts. host.loading is a one-shot flag: the selected
 * item that binds while it is set takes focus and clears it. Picking a sort resets paging, starts
 * a new fetch and rebinds the whole list.
 */
package app.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cards.CardUtils;
import com.evberen.ott.utils.CleverTapTracker;

import java.util.HashMap;

import video.laminar.tv.chaupal.android.R;

public class SearchMenuAdapter extends RecyclerView.Adapter {
    public final SearchFragment host;
    /**
     * Fixes which of the three lists this adapter serves. It must match the list the host expects.
     */
    public int viewType;

    public SearchMenuAdapter(SearchFragment host, int viewType) {
        this.viewType = viewType;
        this.host = host;
    }

    /**
     * Any viewType other than 2 is forced to 1 (0 becomes 1, for example), so this constructor
     * only builds sort or suggestion adapters.
     */
    public SearchMenuAdapter(SearchFragment host, FocusRunnable focusRunnable, int viewTypeSuggestions) {
        this.viewType = viewTypeSuggestions;
        int i = this.viewType;
        if (i != 2) {
            this.viewType = 1;
            this.host = host;
        } else {
            this.viewType = 2;
            this.host = host;
        }
    }

    /**
     * Static route into the private selectSort. sortHolder and position are passed on; view is
     * not.
     */
    public static void handleSortClick(SearchMenuAdapter adapter, SortViewHolder sortHolder, int position, View view) {
        adapter.selectSort(sortHolder, position);
    }

    @Override
    public int getItemCount() {
        // Types other than 0 and 1 count suggestions, which mirrors the binding branches.
        int i = this.viewType;
        if (i == 0) {
            return this.host.resultRows.size();
        }
        if (i == 1) {
            return this.host.searchSortMenus.length();
        }
        return this.host.suggestionItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int i = this.viewType;
        if (i == 0) {
            final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            categoryHolder.label.setText(((KeyValuePair) this.host.resultRows.get(position)).key);
            // The category at index host.rowCount is styled as selected. The colour set first is
            // replaced by the drawable on the next line.
            if (position == this.host.rowCount) {
                categoryHolder.label.setBackgroundColor(this.host.getResources().getColor(R.color.category_item_selected));
                categoryHolder.label.setBackground(this.host.getResources().getDrawable(R.drawable.ic_category_selected));
                categoryHolder.label.setTextColor(this.host.getResources().getColor(R.color.black));
                // Only the first bind after loading is set pulls focus. Clearing the flag stops
                // later rebinds from taking focus again.
                if (this.host.loading) {
                    categoryHolder.label.requestFocus();
                    this.host.loading = false;
                }
            } else {
                categoryHolder.label.setBackground(this.host.getResources().getDrawable(R.drawable.ic_category_normal));
                categoryHolder.label.setTextColor(this.host.getResources().getColor(R.color.white));
            }
            // Clicks go to AdapterItemClickListener, in mode 1 for categories and mode 2 for
            // sorts.
            categoryHolder.label.setOnClickListener(new AdapterItemClickListener(this, categoryHolder, position, 1));
        } else if (i == 1) {
            SortViewHolder sortHolder = (SortViewHolder) holder;
            // A JSON error for this row is swallowed, so the button keeps whatever text and tag
            // the recycled view already had.
            try {
                if (this.host.searchSortMenus.getJSONObject(position).getString("displayName") != null) {
                    sortHolder.sortButtonView.setText(this.host.searchSortMenus.getJSONObject(position).getString("displayName"));
                    sortHolder.sortButtonView.setTag(this.host.searchSortMenus.getJSONObject(position).getString("code"));
                }
            } catch (Exception e) {
            }
            // While the first result is pending, row 0 shows its extra text view and its code is
            // saved as host.lastSortQuery.
            if (position == 0 && this.host.firstResultPending) {
                sortHolder.sortTextView.setVisibility(View.VISIBLE);
                this.host.lastSortQuery = sortHolder.sortButtonView.getTag().toString();

            } else {
                sortHolder.sortTextView.setVisibility(View.GONE);
            }
            // The sort at host.currentPosition, set by selectSort, is drawn as selected.
            if (position == this.host.currentPosition) {
                sortHolder.sortButtonView.setBackgroundColor(this.host.getResources().getColor(R.color.category_item_selected));
                sortHolder.sortButtonView.setBackground(this.host.getResources().getDrawable(R.drawable.ic_category_selected));
                sortHolder.sortButtonView.setTextColor(this.host.getResources().getColor(R.color.white));
                if (this.host.loading) {
                    sortHolder.sortButtonView.requestFocus();
                    this.host.loading = false;
                }
            } else {
                sortHolder.sortButtonView.setBackground(this.host.getResources().getDrawable(R.drawable.ic_category_normal));
                sortHolder.sortButtonView.setTextColor(this.host.getResources().getColor(R.color.white50));
            }
            sortHolder.sortButtonView.setOnClickListener(new AdapterItemClickListener(this, sortHolder, position, 2));
        } else {
            TextViewHolder textHolder = (TextViewHolder) holder;
            // The tag keeps the plain suggestion text, while the label shows the highlighted copy.
            String text = (String) this.host.suggestionItems.get(position);

            textHolder.textView.setText(highlightMatch(text));
            textHolder.textView.setTag(text);

        }
    }

    /**
     * Colours the first occurrence of the search bar text white. Only the suggestion is
     * lowercased, not the query. Example: text "Batman" and query "bat" give a span over 0 to 3.
     * With no match, indexOf returns -1, setSpan throws on the negative start, and the catch
     * returns the plain text. An empty query matches at 0 and gives a zero-length span.
     */
    public CharSequence highlightMatch(String text) {

        SpannableString spannableString = new SpannableString(text);
        String word = host.searchBarView.getText().toString();
        CharSequence sequence = text;

        try {
            int foreStart = text.toLowerCase().indexOf(word);
            int foreEnd = word.length();
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), foreStart, foreStart+foreEnd, 0);

            return spannableString;
        }catch (Exception e)
        {
            // no match in the text: show it unhighlighted
            return sequence;
        }

    }

    /**
     * Logs a "search_sort_clicked" event with "code,displayName". Next, pageOffset is reset to 0
     * and firstResultPending is set before fetching with the sort code, so the results start from
     * the first page. The clicked button is restyled right away. Setting loading and calling
     * notifyDataSetChanged make the rebind give focus to the row at the new currentPosition.
     */
    private void selectSort(SortViewHolder sortHolder, int position) {
        HashMap<String, String> eventAttributes = new HashMap<>();
        eventAttributes.put("sort_type", sortHolder.sortButtonView.getTag().toString() + "," + sortHolder.sortButtonView.getText().toString());
        CleverTapTracker.getInstance().sendEvent("search_sort_clicked", eventAttributes);
        host.pageOffset = 0;
        host.firstResultPending = true;
        host.fetchSearchResults(false, sortHolder.sortButtonView.getTag().toString());
        host.setLoading(true);
        host.currentPosition = position;
        CardUtils.applyTextColor(host, R.color.white, sortHolder.sortButtonView);
        AppCompatTextView appCompatTextView2 = sortHolder.sortButtonView;
        CardUtils.applyBackground(host, R.drawable.ic_category_selected, appCompatTextView2);
        host.loading = true;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        // The holder type comes from the adapter's viewType, not from the view type argument.
        int i = this.viewType;
        if (i == 0) {
            View view = LayoutInflater.from(this.host.activity).inflate(R.layout.item_search_menu, parent, false);
            // Category and suggestion items are made focusable, also in touch mode, so D-pad focus
            // can land on them.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            return new CategoryViewHolder(this, view);
        } else if (i == 1) {
            return new SortViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_layout, parent, false));
        } else {
            View view2 = LayoutInflater.from(this.host.activity).inflate(R.layout.item_search_suggestion, parent, false);
            view2.setFocusable(true);
            view2.setFocusableInTouchMode(true);
            return new TextViewHolder(this, view2);
        }
    }
}
