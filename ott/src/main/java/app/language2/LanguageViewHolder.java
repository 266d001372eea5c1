/*
 * Holds one language row's title text and selection icon, looked up once from the item view. Taps
 * on the whole row go to a SharedClickListener given this holder and the adapter, so click
 * handling lives outside the holder.
 */
package app.language2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SharedClickListener;
import androidx.recyclerview.widget.RecyclerView;

import app.payment.FeatureAdapter;

import video.laminar.tv.chaupal.android.R;

public class LanguageViewHolder extends RecyclerView.ViewHolder
{
    public AppCompatImageView icon;
    public TextView title;
    public final FeatureAdapter adapter;

    public LanguageViewHolder(FeatureAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        title = itemView.findViewById(R.id.language_title);
        icon = itemView.findViewById(R.id.icon_selection);
        itemView.setOnClickListener(new SharedClickListener(this, adapter, 9));
    }
}
