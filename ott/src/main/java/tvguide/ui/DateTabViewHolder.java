package tvguide.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SwitchFocusListener;

/**
 * Holds one date tab. The item view must be an AppCompatButton, and its focus changes go to
 * SwitchFocusListener with selector 8; a click chooses its date.
 */
public class DateTabViewHolder extends RecyclerView.ViewHolder {

    public AppCompatButton label;
    public static final int UNSET = 0;

    public final DateTabAdapter adapter;

    public DateTabViewHolder(DateTabAdapter adapter, @NonNull View itemView) {
        super(itemView);

        this.adapter = adapter;

        label = (AppCompatButton) itemView;

        itemView.setOnFocusChangeListener(new SwitchFocusListener(this, 8));
        // Choosing a tab loads that day's guide.
        itemView.setOnClickListener(v -> adapter.fragment.selectDateTab(getAdapterPosition()));
    }

}
