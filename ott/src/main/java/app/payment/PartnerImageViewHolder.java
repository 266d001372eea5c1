/*
 * Holds a partner image and its background layout, looked up by id in either partner layout, so
 * both layouts must define these ids.
 */
package app.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import video.laminar.tv.chaupal.android.R;

public class PartnerImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView partnerImage;
    public LinearLayout backgroundLayout;
    public PartnerImageViewHolder(PartnerImageAdapter packageAdapter, View view) {
        super(view);
        backgroundLayout = view.findViewById(R.id.backgroundImage);
        partnerImage = view.findViewById(R.id.partner_image);
    }
}
