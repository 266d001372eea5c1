/*
 * Builds one banner page per Card in the cards list for a ViewPager. Each page takes its title,
 * subtitle and image from the card's display data, and the card's hover key/value elements can
 * then override that text or add a description and button label. The page's button gets a
 * DpadFocusListener and a ProfileClickListener, both with this adapter as owner, and those
 * listener types cast the owner back to BannerPagerAdapter. Pages are added to and removed from
 * the container directly, and no pager state is saved.
 */
package home;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.click.ProfileClickListener;

import com.bumptech.glide.Glide;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Card;

import java.util.List;

import androidx.viewpager.widget.PagerAdapter;
import video.laminar.tv.chaupal.android.R;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Mode passed to DpadFocusListener, which selects its banner branch that checks the ends of
     * the cards list.
     */
    public static final int DEFAULT_TYPE = 0;
    public LayoutInflater inflater;
    public Context context;
    public List cards;
    /**
     * Reassigned on every instantiateItem call, so it holds the image of the page built most
     * recently, which is not always the page on screen.
     */
    public ImageView bannerImage;
    /**
     * Cleared by ClearFlagRunnable through a ProfileClickListener owner.
     */
    public boolean autoScrolling = false;

    public BannerPagerAdapter(Context context, List cards) {
        this.context = context;
        this.cards = cards;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        AppLogger.log("d", "Autoscroll Destroy" + position);
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view;
        view = inflater.inflate(R.layout.banner_image, container, false);
        bannerImage = view.findViewById(R.id.image_display);
        ImageView partner_logo = view.findViewById(R.id.partner_logo);
        Button watchnowbtn = view.findViewById(R.id.watchnowbtn);
        TextView bannertittle_txt = view.findViewById(R.id.bannertittle_txt);
        TextView banner_sub_tittle_txt = view.findViewById(R.id.banner_sub_tittle_txt);
        TextView decription_txt = view.findViewById(R.id.decription_txt);
        // Display text is the default; matching hover elements below can overwrite it.
        bannertittle_txt.setText(((Card) cards.get(position)).getDisplay().getTitle());
        banner_sub_tittle_txt.setText(((Card) cards.get(position)).getDisplay().getSubtitle1());
        // Keys are matched case-insensitively, and elements with an empty key or value are
        // skipped. When a key appears twice, the later element wins because each match overwrites.
        // The description and button are made visible only here, when their key is present.
        if (((Card) cards.get(position)).getHover() != null && ((Card) cards.get(position)).getHover().getElements() != null) {
            List<Card.HoverElement> hoverElements = ((Card) cards.get(position)).getHover().getElements();
            for (int j = 0; j < hoverElements.size(); j++) {
                if (hoverElements.get(j) != null) {
                    Card.HoverElement hoverElement = hoverElements.get(j);
                    if (!TextUtils.isEmpty(hoverElement.getKey()) && !TextUtils.isEmpty(hoverElement.getValue())) {
                        if (hoverElement.getKey().equalsIgnoreCase("description")) {
                            decription_txt.setText(hoverElement.getValue());
                            decription_txt.setVisibility(View.VISIBLE);
                        }
                        if (hoverElement.getKey().equalsIgnoreCase("title")) {
                            bannertittle_txt.setText(hoverElement.getValue());
                        }
                        if (hoverElement.getKey().equalsIgnoreCase("subtitle1")) {
                            banner_sub_tittle_txt.setText(hoverElement.getValue());
                        }
                        if (hoverElement.getKey().equalsIgnoreCase("bannerButtonText")) {
                            watchnowbtn.setText(hoverElement.getValue());
                            watchnowbtn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        // With 5 cards, a right press on page 4 or a left press on page 0 is consumed so focus
        // stays on the banner; other pages let the press through.
        watchnowbtn.setOnKeyListener(new DpadFocusListener(this, position, DEFAULT_TYPE));

        // Hands the page position and this adapter to the click listener; BottomTemplateCallback
        // later reads this adapter's context through that listener's owner.
        watchnowbtn.setOnClickListener(new ProfileClickListener(this,position,1));

        // The card's image URL is resolved to an absolute URL before Glide loads it into this
        // page's image view.
        Glide.with(context).load(OttSdkUtils.getAbsoluteImageUrl(context, (((Card) cards.get(position)).getDisplay().getImageUrl()))).into(bannerImage);

        container.addView(view, 0);
        return view;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the inflated view itself, so identity
        // reduces to equality with that view.
        return view.equals(object);
    }

    @Override
    public Parcelable saveState() {
        // Nothing is persisted; pages are rebuilt from cards when they are instantiated again.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
