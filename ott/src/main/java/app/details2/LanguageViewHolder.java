/*
 * Holds one filter card's title and selection-icon views and, when the card is created, attaches a
 * click listener built from this holder and its adapter.
 */
package app.details2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import video.laminar.tv.chaupal.android.R;

public class LanguageViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public AppCompatImageView selectionIcon;

    public final LanguageAdapter adapter;

    public LanguageViewHolder(LanguageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.language_title);
        selectionIcon = (AppCompatImageView) itemView.findViewById(R.id.icon_selection);
        // The listener is set once per holder, so a recycled card keeps it across rebinds.
        itemView.setOnClickListener(new androidx.appcompat.widget.SharedClickListener(this, adapter, 3));
    }
}
