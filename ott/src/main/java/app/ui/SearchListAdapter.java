/*
 * RecyclerView adapter behind three lists of SearchFragment2, chosen by mode: 0 shows sort options
 * from host.sortMenusArray, 1 static menus from host.searchMenus, and 2 or higher suggestions from
 * host.suggestions. Each mode pairs a layout and ViewHolder type in onCreateViewHolder with a
 * matching cast in onBindViewHolder and a matching source size in getItemCount. Binding reads host
 * state on every call, so the highlighted row follows host.retryCount or host.focusedMenuIndex.
 * The host's isSearchActive flag makes the highlighted row take focus once.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ottsdk.model.StaticContent.SearchStaticMenus;

import video.laminar.tv.chaupal.android.R;

public class SearchListAdapter extends RecyclerView.Adapter {
    public int mode = 0;
    public final SearchFragment2 host;
    /**
     * The mode is kept as given, so 1 selects the search-menu list, which the other constructor
     * cannot produce.
     */
    public SearchListAdapter(SearchFragment2 searchFragment22, int mode) {
        this.mode = mode;
        host = searchFragment22;
    }
    public SearchListAdapter(SearchFragment2 searchFragment22, SearchFocusRunnable searchFragment, int mode) {
        this.mode = mode;
        // Only the suggestion mode is kept; anything else falls back to the sort list
        if (mode != 2) {
            this.mode = 0;
        }
        host = searchFragment22;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode){
            case 0:
                // Sort rows inflate with the parent's context; the other two modes use
                // host.activity.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_layout, parent, false);
                return new SearchListSortViewHolder(this,itemView);
            case 1:
                View view = LayoutInflater.from(host.activity).inflate(R.layout.item_search_menu, parent, false);
                // Menu and suggestion rows are made focusable, including in touch mode, so D-pad
                // navigation and requestFocus during bind can land on them.
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return new SearchMenuItemViewHolder(this,view);
            default:
                View view2 = LayoutInflater.from(host.activity).inflate(R.layout.item_search_suggestion, parent, false);
                view2.setFocusable(true);
                view2.setFocusableInTouchMode(true);
                return new SuggestionViewHolder(this,view2);
        }
    }


@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (mode){
        case 0:
            SearchListSortViewHolder viewHolder = (SearchListSortViewHolder) holder;

            // A missing key or index throws JSONException, which is swallowed, so the row keeps
            // whatever text and tag it had.
            try{
                if (host.sortMenusArray.getJSONObject(position).getString("displayName") != null) {
                    viewHolder.sortButton.setText(host.sortMenusArray.getJSONObject(position).getString("displayName"));
                    viewHolder.sortButton.setTag(host.sortMenusArray.getJSONObject(position).getString("code"));
                }
            }catch (Exception e){
            }
            // Only row 0 shows the sort label. Binding it copies that row's code into
            // host.pendingVoiceQuery; with codes a, b, c, for example, the value becomes a each
            // time row 0 is rebound.
            if (position == 0) {
                viewHolder.sortText.setVisibility(View.VISIBLE);
                host.pendingVoiceQuery = viewHolder.sortButton.getTag().toString();
            } else {
                viewHolder.sortText.setVisibility(View.GONE);
            }

            // Focus handling
            if (position == host.retryCount) {
                // The row at index host.retryCount is drawn as selected. For example, retryCount 1
                // with three options highlights the second button, and the other two get the
                // normal background and white text.
                viewHolder.sortButton.setBackgroundColor(
                        host.getResources().getColor(R.color.category_item_selected));
                viewHolder.sortButton.setBackground(
                        host.getResources().getDrawable(R.drawable.ic_category_selected));
                viewHolder.sortButton.setTextColor(
                        host.getResources().getColor(R.color.black));

                // isSearchActive is a one-shot request: the first selected row bound while it is
                // true takes focus and clears the flag, so later rebinds do not take focus.
                if (host.isSearchActive) {
                    viewHolder.sortButton.requestFocus();
                    host.isSearchActive = false;
                }
            } else {
                viewHolder.sortButton.setBackground(
                        host.getResources().getDrawable(R.drawable.bg_tv_action_button_normal));
                viewHolder.sortButton.setTextColor(
                        host.getResources().getColor(R.color.white));
            }

            // Click listener
            viewHolder.sortButton.setOnClickListener(new AdapterItemClickListener(this, viewHolder, position,0));

            break;

        case 1:
            // Menu item
                SearchMenuItemViewHolder viewHolder2 = (SearchMenuItemViewHolder) holder;
                SearchStaticMenus menu = (SearchStaticMenus) host.searchMenus.get(position);
                viewHolder2.titleView.setText(menu.getDisplayName());

                // Same selection rule as the sort rows, keyed by host.focusedMenuIndex; the
                // focused title is also marked selected.
                if (position == host.focusedMenuIndex) {
                    viewHolder2.titleView.setBackgroundColor(
                            host.getResources().getColor(R.color.category_item_selected));
                    viewHolder2.titleView.setBackground(
                            host.getResources().getDrawable(R.drawable.ic_category_selected));
                    viewHolder2.titleView.setTextColor(
                            host.getResources().getColor(R.color.black));
                    if (host.isSearchActive) {
                        viewHolder2.titleView.requestFocus();
                        viewHolder2.titleView.setSelected(true);
                        host.isSearchActive = false;
                    }
                } else {
                    viewHolder2.titleView.setBackground(
                            host.getResources().getDrawable(R.drawable.ic_category_normal));
                    viewHolder2.titleView.setTextColor(
                            host.getResources().getColor(R.color.white));
                }

                break;
        default:
            // Suggestion item
                SuggestionViewHolder viewHolder3 = (SuggestionViewHolder) holder;
                String suggestion = (String) host.suggestions.get(position);
                viewHolder3.textView.setText(suggestion);
                // The tag holds the same suggestion text, so code that reads the view's tag gets
                // the suggestion itself.
                viewHolder3.textView.setTag(suggestion);

                break;
    }
}

    @Override
    public int getItemCount() {
        // Only mode 1 treats a null source as empty; modes 0 and 2 read their source directly.
        switch (mode){
            case 0:
                return host.sortMenusArray.length();
            case 1:
                return (host.searchMenus != null) ? host.searchMenus.size() : 0;
            default:
                return host.suggestions.size();
        }
    }

}
