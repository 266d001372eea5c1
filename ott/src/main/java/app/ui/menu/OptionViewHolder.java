package app.ui.menu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.imaads.R;

/** One row of a SubSettingsAdapter list: its label and the check mark of the selected row. */
public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;
    public final View checkMark;

    public OptionViewHolder(View itemView) {
        super(itemView);
        this.label = itemView.findViewById(R.id.exo_text);
        this.checkMark = itemView.findViewById(R.id.exo_check);
    }
}
