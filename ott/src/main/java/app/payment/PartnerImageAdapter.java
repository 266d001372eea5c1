/*
 * Shows partner images for a package card, loading each card's display image URL through Glide
 * after the SDK media manager turns it into an absolute path. The fragment's isTvod flag picks the
 * layout, the item count and whether items take focus. With isTvod set, one item is shown per card
 * and the first item requests focus. Otherwise a fixed count of ten items is shown and none of
 * them is focusable.
 */
package app.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class PartnerImageAdapter extends RecyclerView.Adapter {

    public List<Card> cards;
    public MediaCatalogManager mediaManager;
    public RequestManager glide;
    public final PackageAdapter packageAdapter;


    public PartnerImageAdapter(PackageAdapter packageAdapter, Context context, List<Card> partnerCards) {
        this.packageAdapter = packageAdapter;
        cards = partnerCards;
        mediaManager = OttSdkUtils.getSdk(context).getMediaManager();
        glide = Glide.with(context);
    }

    @Override
    public int getItemCount() {
        // Without isTvod the count is ten regardless of how many cards there are. Binding skips
        // positions past the end of the list, leaving those views as inflated or recycled.
        return !packageAdapter.fragment.isTvod ? 10 : cards.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PartnerImageViewHolder partnerImageViewHolder = (PartnerImageViewHolder)holder;
        if (cards.size() > position) {
            // An entry with no card, display or image URL hides its background layout instead of
            // loading an image.
            if ((cards == null) || (cards.get(position) == null) || (cards.get(position).getDisplay() == null) || (cards.get(position).getDisplay().getImageUrl() == null))
            {
                partnerImageViewHolder.backgroundLayout.setVisibility(View.GONE);

            } else {
                glide.load(mediaManager.getImageAbsolutePath(cards.get(position).getDisplay().getImageUrl())).into(partnerImageViewHolder.partnerImage);
                partnerImageViewHolder.backgroundLayout.setVisibility(View.VISIBLE);
            }
        }

        if (packageAdapter.fragment.isTvod) {
            if (position == 0)
                partnerImageViewHolder.itemView.requestFocus();
            partnerImageViewHolder.itemView.setFocusable(true);
        } else
            partnerImageViewHolder.itemView.setFocusable(false);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // Both layouts are inflated without a parent, so the layout attributes on their root views
        // are not applied by inflation.
        if (packageAdapter.fragment.isTvod) {
            View view = LayoutInflater.from(packageAdapter.fragment.hostActivity).inflate(R.layout.partner_see_all_image_view, null);
            return new PartnerImageViewHolder(this, view);
        } else {
            View view = LayoutInflater.from(packageAdapter.fragment.hostActivity).inflate(R.layout.partner_image_view, null);
            return new PartnerImageViewHolder(this, view);
        }
    }

}
