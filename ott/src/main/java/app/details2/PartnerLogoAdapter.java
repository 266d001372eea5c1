/*
 * Supplies partner logo images to a RecyclerView from a list of image URL strings, loading each
 * one with Glide. When showMore is true, one extra slot after the last logo shows a fixed "more"
 * icon.
 */
package app.details2;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import util.StringUtils;

import com.bumptech.glide.Glide;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class PartnerLogoAdapter extends RecyclerView.Adapter {
    public final List items;
    public final CustomDialogFragment fragment;
    public boolean showMore = false;

    public PartnerLogoAdapter(CustomDialogFragment fragment, List list, boolean showMore) {
        this.fragment = fragment;
        this.items = list;
        this.showMore = showMore;
    }

    @Override
    public int getItemCount() {
        // For example, 3 logos with showMore give 4 items. Position 3 is then the "more" slot.
        return showMore? items.size()+1 :items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both conditions are needed: without showMore, position never reaches items.size().
        if(position == items.size() && showMore){
            // Load the drawable into the ImageView
            Glide.with(fragment.hostActivity)
                    .load(R.drawable.ic_more_icon)
                    .into((AppCompatImageView) holder.itemView);

        } else {
            String item = (String) this.items.get(position);
            // A null entry loads nothing, so a recycled view keeps the image it last showed.
            if (item != null) {
                Glide.with(fragment.hostActivity).asDrawable().load(item).into((AppCompatImageView) holder.itemView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout's root must be an AppCompatImageView, because binding casts itemView
        // to that type.
        View view = StringUtils.inflate(parent, R.layout.dialog_partner_logo, parent, false);
        return new ImageViewHolder(this, view);
    }

}
