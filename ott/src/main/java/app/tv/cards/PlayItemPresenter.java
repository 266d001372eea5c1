/*
 * Fills play item rows from player data. onCreateViewHolder inflates the row layout and builds a
 * PlayItemHolder, whose constructor writes the icon view, the error drawable and the tag view into
 * this presenter. onBindViewHolder turns the data into a string array through PlayItemUtils and
 * fills the logo, title, description, button label and tag from it. The value fields are shared by
 * all rows of this presenter and hold only the most recently bound item.
 */
package app.tv.cards;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.PlayItemUtils;

import video.laminar.tv.chaupal.android.R;

public class PlayItemPresenter extends Presenter {

    public String description;
    /**
     * Last bound holder; each bind overwrites it along with the other value fields.
     */
    public PlayItemHolder holder;
    public String imageUrl;
    public ImageView iconView;
    /**
     * Error image for the logo load; it is set by the PlayItemHolder constructor, not by binding.
     */
    public Drawable iconDrawable;
    public String title;
    public String extraText;
    public AppCompatTextView tagView;

    public PlayItemPresenter() {

    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object playerData) {

        holder = (PlayItemHolder) viewHolder;
        iconView = (ImageView) holder.view.findViewById(R.id.play_item_icon);
        tagView = (AppCompatTextView) holder.view.findViewById(R.id.tag_premium);
        // Element order is 0 logo, 1 title, 2 description, 3 extra text, 4 tag. Elements 0, 2 and
        // 4 must be non-null, and element 4 is read without a guard, so the array needs at least
        // five entries.
        String[] itemDetails = PlayItemUtils.getItemDetails(playerData);
        String partnerLogo = itemDetails[0];


        // iconView and tagView are the bound holder's own views. An empty logo clears the icon, so
        // a rebound holder does not keep its previous item's logo.
        if(!partnerLogo.isEmpty()) {
            // The holder's context is cast to Activity, so the row has to be inflated with an
            // Activity context.
            imageUrl = OttSdkUtils.getAbsoluteImageUrl((Activity)
                    holder.view.getContext(), partnerLogo);
            Glide.with(holder.view.getContext())
                    .load(imageUrl)
                    .error(iconDrawable)
                    .into(iconView);
            iconView.setVisibility(View.VISIBLE);
        } else {
            Glide.with(holder.view.getContext()).clear(iconView);
        }

        title = itemDetails[1];
        holder.titleText.setText(title);

        if (!(itemDetails[2].isEmpty())) {
            description = itemDetails[2];
            holder.descriptionText.setText(description);
            holder.descriptionText.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionText.setVisibility(View.GONE);
        }

        PlayItemHolder playItemHolder = holder;
        // The button label repeats the title just set.
        playItemHolder.buttonText.setText(playItemHolder.titleText.getText());
        try {
            // Any exception while reading element 3 is swallowed, and extraText keeps its earlier
            // value.
            extraText = itemDetails[3];
        } catch (Exception e) {
        }

        if (!(itemDetails[4].isEmpty()) ) {
            String tagString=itemDetails[4];
            // An empty tag hides the tag view, so a rebound holder does not keep its previous
            // item's tag.
            if(tagView !=null) {
                tagView.setText(tagString);
                tagView.setBackgroundResource(R.drawable.tag_expirey_bg2);
                tagView.setVisibility(View.VISIBLE);
            }
        } else if (tagView != null) {
            tagView.setVisibility(View.GONE);
        }

    }

    /**
     * Stops running animations in the row's view tree when it detaches from the window.
     */
    @Override
    public void onViewDetachedFromWindow(Presenter.ViewHolder viewHolder) {
        Presenter.cancelAnimationsRecursive(viewHolder.view);
    }

    /**
     * Nothing is reset here; the next bind overwrites the text, icon and tag.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    @Override
    public PlayItemHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against parent without attaching; the holder constructor then finds its views
        // and sets this presenter's icon, drawable and tag fields.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_item_description, parent, false);
        return new PlayItemHolder(this, view);
    }

}
