/*
 * Holds a partner logo view for PartnerLogoAdapter; the view has to be an AppCompatImageView or
 * the cast fails.
 */
package app.details2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageViewHolder(PartnerLogoAdapter owner, View view) {
        super(view);

        AppCompatImageView icon = ((AppCompatImageView)view);
    }
}
