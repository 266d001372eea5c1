/*
 * Lists the labelled options of one NetworkItem setting in a RecyclerView and marks the row at
 * selectedPosition with a check mark. Each bound row gets a kind-0 MenuClickListener that sets the
 * owner's value and closes its settings window.
 */
package app.ui.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.imaads.R;

public final class SubSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final NetworkItem owner;
    public final String[] labels;
    /**
     * Nothing here assigns it, so it starts at 0 and the first row shows as selected until it is
     * set.
     */
    public int selectedPosition;
    /**
     * Matched to labels by index. A click reads values[position], so values must be at least as
     * long as labels.
     */
    public final float[] values;

    public SubSettingsAdapter(NetworkItem networkItem, String[] labels, float[] values) {
        this.owner = networkItem;
        this.labels = labels;
        this.values = values;
    }

    @Override
    public final int getItemCount() {
        return this.labels.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OptionViewHolder optionViewHolder = (OptionViewHolder) viewHolder;
        String[] labels = this.labels;
        // Guards the label lookup. The check mark state is set even when no label is written.
        if (i < labels.length) {
            optionViewHolder.label.setText(labels[i]);
        }
        // INVISIBLE rather than GONE, so unselected rows keep the check mark's space.
        if (i == this.selectedPosition) {
            optionViewHolder.itemView.setSelected(true);
            optionViewHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            optionViewHolder.itemView.setSelected(false);
            optionViewHolder.checkMark.setVisibility(View.INVISIBLE);
        }
        // A new listener is made on each bind, so the position it holds follows the row's current
        // index.
        optionViewHolder.itemView.setOnClickListener(new MenuClickListener(this, i, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OptionViewHolder(LayoutInflater.from(this.owner.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false));
    }
}
