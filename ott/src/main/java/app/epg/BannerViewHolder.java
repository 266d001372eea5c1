/*
 * Holds the views of one banner row: it looks up the title, card, image and both arrow views by id
 * once at construction, so binding can set them directly. It also gives the card a
 * SwitchFocusListener, so focus changes on the card are handled for this holder.
 */
package app.epg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import video.laminar.tv.chaupal.android.R;

import app.ui.SwitchFocusListener;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public static final int ZERO = 0;public ImageView bannerImage;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public CardView cardView;
    public TextView titleView;
    

    public BannerViewHolder(EpgBannersFragment fragment, View itemView) {
super(itemView);

View findViewById = itemView.findViewById(R.id.bannerTitle);
this.titleView = (TextView) findViewById;
View findViewById2 = itemView.findViewById(R.id.cvParent);
this.cardView = (CardView) findViewById2;
View findViewById3 = itemView.findViewById(R.id.bannerImage);
this.bannerImage = (ImageView) findViewById3;
View findViewById4 = itemView.findViewById(R.id.rightArrow);
this.rightArrow = (ImageView) findViewById4;
View findViewById5 = itemView.findViewById(R.id.leftArrow);
this.leftArrow = (ImageView) findViewById5;
this.cardView.setOnFocusChangeListener(new SwitchFocusListener(this, 9));
}


}
