/*
 * Lists the genre filter items of NewEpgFragment as a row of buttons. The constructor copies the
 * given items and onCreateViewHolder inflates a button row per item. onBindViewHolder sets each
 * row's title, focusability and selected styling, then wires key and click listeners that carry
 * the row position. Selection is read from the shared static
 * AppConstants.selectedCategoryPosition, so a change to it shows only after the affected rows are
 * rebound.
 */
package app.epg;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ottsdk.model.Filter;

import app.account.KeyNavListener;

import java.util.ArrayList;
import java.util.List;

import video.laminar.tv.chaupal.android.R;

import app.ui.AdapterItemClickListener;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final NewEpgFragment fragment;
    public final List<Filter.FilterItem> items = new ArrayList<>();

    public CategoryAdapter(NewEpgFragment fragment, List<Filter.FilterItem> items) {
        this.fragment = fragment;
        // Copies into the adapter's own list, so later changes to the caller's list do not alter
        // what is shown.
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(this, LayoutInflater.from(fragment.hostActivity)
                .inflate(R.layout.item_epg_category, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            Filter.FilterItem item = items.get(position);
            categoryHolder.button.setText(item.getTitle());

            // Apply focus mode based on fragment state
            categoryHolder.button.setFocusable(fragment.isCategoryFocusMode);

            AppLogger.print(fragment.TAG, "selectedCatPosition+ " + AppConstants.selectedCategoryPosition);

            // The row whose position equals the shared selected index gets white text and the
            // selected background; every other row gets half-white text and the border drawable.
            if (AppConstants.selectedCategoryPosition == position) {
                categoryHolder.button.setTextColor(fragment.getResources().getColor(R.color.white));
                categoryHolder.button.setBackground(
                        fragment.getResources().getDrawable(R.drawable.ic_category_selected)
                );
            } else {
                categoryHolder.button.setTextColor(fragment.getResources().getColor(R.color.white_50));
                categoryHolder.button.setBackground(
                        fragment.getResources().getDrawable(R.drawable.ic_channel_border)
                );
            }

            // Bind key navigation
            holder.itemView.setOnKeyListener(new KeyNavListener(this, position, 2));
            // Both listeners capture the bind-time position, which matches the item only until the
            // list changes and the row is rebound.
            holder.itemView.setOnClickListener(new AdapterItemClickListener(this, position, holder, 5));
        }
    }
}
