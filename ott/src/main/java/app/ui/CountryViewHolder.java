/*
 * Holds the flag image and the country name and code views of one country row, found by id once
 * when the holder is created. It attaches a FocusStateHandler in mode 1, built from this holder
 * and the owning ModeAdapter, to react to focus changes.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.focus.FocusStateHandler;
import video.laminar.tv.chaupal.android.R;

public final class CountryViewHolder extends RecyclerView.ViewHolder {

    public final ModeAdapter owner;
    public AppCompatImageView flagIcon;
    public TextView countryName;
    public TextView countryCode;

    public CountryViewHolder(ModeAdapter owner, View itemView, BannerActionListener bannerActionListener) {
        super(itemView);
        this.owner = owner;

        this.flagIcon = itemView.findViewById(R.id.countryFlagIcon);
        this.countryName = itemView.findViewById(R.id.countryName);
        this.countryCode = itemView.findViewById(R.id.countryCode);

        itemView.setOnFocusChangeListener(new FocusStateHandler(this, owner, 1));
    }
}
