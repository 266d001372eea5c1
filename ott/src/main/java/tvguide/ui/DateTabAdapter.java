/*
 * Lists the guide's date tabs from fragment.rowData, labels each tab and colors the one at
 * fragment.selectedTabIndex as selected. Colors are read once from resources in the constructor,
 * and rows are created as DateTabViewHolder. On each bind, the public focusable flag decides
 * whether a row can take focus and whether the selected row takes it.
 */
package tvguide.ui;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ottsdk.model.Tabs;

import tvguide.NewEpgFragment;

import video.laminar.tv.chaupal.android.R;

/**
 * Reads fragment.rowData directly, so the item count follows that list. Changes to the list need
 * a notify call to show.
 */
public class DateTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final NewEpgFragment fragment;

    public final int focusedBgColor;
    public final int textColor;
    public final int tabFocusColor;
    public final int bgColor;
    public final int selectedTextColor;
    public final int focusedTextColor;
    public final int unselectedTextColor;

    /**
     * Changes to this flag only show once the rows are bound again.
     */
    public boolean focusable = true;

    public DateTabAdapter(NewEpgFragment fragment) {

        this.fragment = fragment;

        Resources resources = fragment.getResources();
        // Colors are resolved here once, so each bind reuses ints instead of looking them up.
        focusedBgColor = resources.getColor(R.color.tvguide_date_focused_bg_color);
        textColor = resources.getColor(R.color.tvguide_date_color);
        tabFocusColor = resources.getColor(R.color.tv_guide_tab_focus_selection_color);
        bgColor = resources.getColor(R.color.tvguide_date_bg_color);
        selectedTextColor = resources.getColor(R.color.tvguide_date_selected_text_color);
        focusedTextColor = resources.getColor(R.color.tvguide_date_focused_text_color);
        unselectedTextColor = resources.getColor(R.color.tvguide_date_un_selected_text_color);
    }

    @Override
    public int getItemCount() {
        return fragment.rowData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DateTabViewHolder) {
            DateTabViewHolder tabHolder = (DateTabViewHolder) holder;
            Tabs tab = fragment.rowData.get(position);

            // The title must not be null. A "Today" tab, matched in any letter case, shows only
            // its title, and any other tab shows its title, a comma, a space and its subtitle.
            if (tab.getTitle().equalsIgnoreCase("Today")) {
                tabHolder.label.setText(tab.getTitle());
            } else {
                tabHolder.label.setText(tab.getTitle() + ", " + tab.getSubtitle());
            }

            // The label gets its position as its view id, so the tab at position 2 has id 2.
            tabHolder.label.setId(position);
            // Selection is read from the fragment's selectedTabIndex.
            if (fragment.selectedTabIndex == position) {
                tabHolder.label.setTextColor(selectedTextColor);
                tabHolder.itemView.setBackgroundColor(focusedBgColor);
            } else {
                tabHolder.label.setTextColor(textColor);
                tabHolder.itemView.setBackgroundColor(bgColor);
            }

            tabHolder.itemView.setFocusable(focusable);

            // Because this runs on every bind, rebinding the selected tab while focusable moves
            // focus back onto it.
            if (focusable && fragment.selectedTabIndex == position) {
                tabHolder.label.requestFocus();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DateTabViewHolder(this,
                LayoutInflater.from(fragment.hostActivity).inflate(R.layout.us_item_epg_day, parent, false));
    }

}
