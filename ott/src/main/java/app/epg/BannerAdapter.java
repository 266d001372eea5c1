/*
 * Feeds a RecyclerView of promotional banners shown by EpgBannersFragment. onCreateViewHolder
 * inflates each row and wraps it in a BannerViewHolder. onBindViewHolder then fills the title,
 * image and arrow visibility from the Banner at the holder's adapter position, and attaches click
 * and key listeners that carry that position and the host fragment. The banner list is held by
 * reference, so getItemCount reports the list's current size.
 */
package app.epg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Banner;

import java.util.List;

import app.ui.AdapterItemClickListener;

import video.laminar.tv.chaupal.android.R;

public final class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public final EpgBannersFragment host;
    public final List<Banner> banners;


    public int getItemCount() {
        return this.banners.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    BannerViewHolder holder2 = (BannerViewHolder) holder;
    // The position comes from the holder rather than the parameter; this one index picks the
    // banner and is handed to both listeners below.
    int i = holder2.getAbsoluteAdapterPosition();
    Banner banner = (Banner) this.banners.get(i);
    // Navigation arrows appear only when there is a second banner to move to; a single banner
    // hides them.
    if (this.banners.size() > 1) {
        holder2.rightArrow.setVisibility(View.VISIBLE);
        holder2.leftArrow.setVisibility(View.VISIBLE);
    } else {
        holder2.rightArrow.setVisibility(View.GONE);
        holder2.leftArrow.setVisibility(View.GONE);
    }

    if (banner.getTitle() != null) {
        String title = banner.getTitle();
        boolean condition = title.length() == 0;
        // A null or empty title leaves the text view as it is.
        if (!condition) {
            holder2.titleView.setText(banner.getTitle());
        }
    }

    if (banner.getImageUrl() != null) {
        String imageUrl = banner.getImageUrl();
        boolean condition = imageUrl.length() == 0;
        if (!condition) {
            // The SDK media manager turns the relative URL into an absolute path. The default
            // header drawable shows while loading and when the load fails, and is set directly
            // when the URL is null or empty.
            Glide.with(holder2.itemView.getContext()).load(OttSdkUtils.getSdk(host.activity).getMediaManager().getImageAbsolutePath(banner.getImageUrl())).placeholder(R.drawable.fl_tv_default_header_banner).error(R.drawable.fl_tv_default_header_banner).into(((ImageView) holder2.bannerImage));
        } else {
            holder2.bannerImage.setImageResource(R.drawable.fl_tv_default_header_banner);
        }
    } else {
        holder2.bannerImage.setImageResource(R.drawable.fl_tv_default_header_banner);
    }

    holder2.bannerImage.setOnClickListener(new AdapterItemClickListener(this, i, host, 4));
    holder2.cardView.setOnKeyListener(new EpgKeyListener(i, host, this, holder2, 0));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fl_banner_item, parent, false);
        EpgBannersFragment host = this.host;
        
        return new BannerViewHolder(host, itemView);
    }

    public BannerAdapter(EpgBannersFragment host, List banners) {
        super();
        this.host = host;
        this.banners = banners;
    }
}
