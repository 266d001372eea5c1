/*
 * Binds user profiles to WideCardView cards in a Leanback row. Each card gets the profile name, a
 * lock icon and a picture loaded through Glide. The presenter loads its two overlay drawables
 * once, when it is constructed, and passes itself to every card it creates. Each bind resets the
 * card's focus overlay to the unfocused drawable.
 */
package app.tv.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.user.UserProfile;

import video.laminar.tv.chaupal.android.R;

/**
 * Presents the user profiles of the profile chooser: one card per profile with its picture, name
 * and lock; the focused card shows the focus overlay.
 */
public class WideCardPresenter extends Presenter {
    public final Drawable focusedDrawable;
    public final Drawable defaultDrawable;

    public WideCardPresenter(Context context) {
        focusedDrawable = ContextCompat.getDrawable(context, R.drawable.card_bg_focused_state);
        defaultDrawable = ContextCompat.getDrawable(context, R.drawable.card_overlay_empty);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        WideCardView card = new WideCardView(this, parent.getContext());
        card.setFocusable(true);
        card.setFocusableInTouchMode(true);
        return new ViewHolder(card);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        WideCardView card = (WideCardView) viewHolder.view;
        UserProfile profile = (UserProfile) item;
        card.profileName.setText(profile.getName());
        // The lock shows only when the flag is Boolean.TRUE; false or null hide it.
        card.lockImage.setVisibility(Boolean.TRUE.equals(profile.getProfileLockActive()) ? View.VISIBLE : View.GONE);
        // A recycled card may still carry the focused overlay, so each bind resets it.
        card.findViewById(R.id.focus_overlay).setBackground(defaultDrawable);
        String imageUrl = profile.getImageUrl();
        // A URL of two characters or fewer, such as "" or "ab", counts as no picture and gets the
        // default icon.
        if (imageUrl == null || imageUrl.length() <= 2) {
            card.setCardImage(R.drawable.ic_user_profile_default);
        } else {
            card.cardImage.setVisibility(View.VISIBLE);
            // The relative URL is resolved to an absolute one before loading, and the default icon
            // shows until the load ends.
            Glide.with(card.getContext()).load(OttSdkUtils.getAbsoluteImageUrl(card.getContext(), imageUrl))
                    .placeholder(R.drawable.ic_user_profile_default).into(card.cardImage);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
