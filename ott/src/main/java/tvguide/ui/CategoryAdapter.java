/*
 * Shows a list of filter categories as buttons for the guide fragment and highlights the one whose
 * position equals the fragment's selectedCategoryIndex. Each created row becomes a
 * CategoryViewHolder. Each bind sets the row's title, colors, background and new key and click
 * listeners for that position.
 */
package tvguide.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.fragment.tvguide.EPGFragment;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.model.Filter;

import app.account.KeyNavListener;
import app.ui.AdapterItemClickListener;

import java.util.ArrayList;
import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final EPGFragment fragment;
    public final List<Filter.FilterItem> items = new ArrayList<>();

    /**
     * The items are copied, so later changes to dataList do not reach the adapter.
     */
    public CategoryAdapter(EPGFragment fragment, List<Filter.FilterItem> dataList) {
        this.fragment = fragment;
        items.addAll(dataList);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            Filter.FilterItem filterItem = items.get(position);

            categoryHolder.button.setText(filterItem.getTitle());

            // The button is the row's item view, so this leaves each row unfocusable after
            // binding.
            categoryHolder.button.setFocusable(false);

            // This logs AppConstants.selectedFilterIndex, while the highlight below follows
            // fragment.selectedCategoryIndex.
            AppLogger.debug("EPGFragment", "selectedCatPosition+ " + AppConstants.selectedFilterIndex);

            if (fragment.selectedCategoryIndex == position) {
                categoryHolder.button.setTextColor(fragment.getResources().getColor(R.color.white));
                categoryHolder.button.setBackground(fragment.getResources().getDrawable(R.drawable.ic_category_selected));
            } else {
                categoryHolder.button.setTextColor(fragment.getResources().getColor(R.color.white_50));
                categoryHolder.button.setBackground(fragment.getResources().getDrawable(R.drawable.ic_channel_border));
            }

            // Listeners are rebuilt on each bind so that they carry the position this row holds
            // now.
            holder.itemView.setOnKeyListener(new KeyNavListener(this, position, 1));
            holder.itemView.setOnClickListener(new AdapterItemClickListener(this, position, holder, 3));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        return new CategoryViewHolder(this,
                LayoutInflater.from(fragment.activity).inflate(R.layout.item_epg_category, parent, false));
    }
}
