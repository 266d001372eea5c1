/*
 * Drives the partner filter grid for one of two host fragment types, chosen by which constructor
 * runs and stored in mode. onCreateViewHolder inflates the same card layout for either host and
 * returns the holder type that matches the mode. onBindViewHolder loads each partner's icon and
 * name, works out whether the partner is selected from the host's stored codes, and attaches click
 * and focus listeners. Those two listeners share one mutable selected flag. applySelectionState
 * turns that flag into the card's look, and both modes read the same partners list.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Networks;

import java.util.List;

import app.details2.NetworkViewHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

import video.laminar.tv.chaupal.android.R;

/**
 * Adapter for the partner filter grid, shared by both partner filter screens.
 */

public final class PartnerFilterAdapter extends RecyclerView.Adapter {
    /**
     * Item type is decided by the constructor used. Mode 0 pairs app.ui.PartnerFilterFragment with
     * PartnerViewHolder; mode 1 pairs app.details2.PartnerFilterFragment with NetworkViewHolder.
     * Because the host is held as an Object and cast per mode, every method depends on that
     * pairing.
     */
    public final List partners;
    /**
     * Card background drawables, replaced from the host's resources each time a holder is created,
     * so they always hold the last-loaded copies.
     */
    public Drawable defaultDrawable;
    public final int mode;
    public final Object host;
    /**
     * Set together with defaultDrawable in onCreateViewHolder; both stay null until the first
     * holder is created.
     */
    public Drawable focusedDrawable;

    /**
     * Mode 1 constructor. A null partnerList throws at once.
     */
    public PartnerFilterAdapter(final app.details2.PartnerFilterFragment host, final List partnerList, final boolean showTypeInItem, final boolean shouldAutoSkipFocus) {
        super();
        // mode is final and only these two constructors set it, to 1 here and 0 below, so every
        // switch's default branch means mode 1.
        this.mode = 1;
        Intrinsics.checkNotNullParameter(partnerList, "partnerList");
        // The host itself is not null-checked; a null host fails later at the first cast-and-call
        // in onCreateViewHolder or onBindViewHolder.
        this.host = host;
        this.partners = partnerList;
    }

    /**
     * Mode 0 constructor. A null partnerList throws at once.
     */
    public PartnerFilterAdapter(final PartnerFilterFragment host, final List partnerList, final boolean showTypeInItem, final boolean shouldAutoSkipFocus) {
        super();
         // showTypeInItem and shouldAutoSkipFocus are accepted by both constructors but are not
         // stored.
         this.mode = 0;
        Intrinsics.checkNotNullParameter(partnerList, "partnerList");
        this.host = host;
        this.partners = partnerList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; the layout and holder class depend only on mode.
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // Inflated with attachToRoot false, so the card's own root view comes back and
                // RecyclerView attaches it later.
                final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_content_partner_filter_image, parent, false);
                final PartnerFilterFragment partnerFilterFragment = (PartnerFilterFragment) host;
                Resources resources = partnerFilterFragment.getResources();
                // Resources come from the host fragment rather than the parent view's context.
                focusedDrawable = resources.getDrawable(R.drawable.card_bg_focused_state);
                final PartnerFilterFragment partnerFilterFragment2 = (PartnerFilterFragment) host;
                Resources resources2 = partnerFilterFragment2.getResources();
                defaultDrawable = resources2.getDrawable(R.drawable.card_bg_default_state_filter);
                Intrinsics.checkNotNull(inflate);
                // Each holder is handed this adapter together with the card view.
                return new PartnerViewHolder(this, inflate);
            }
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // Same layout as mode 0; only the host cast and the holder class differ.
                final View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_content_partner_filter_image, parent, false);

                final app.details2.PartnerFilterFragment partnerFilterFragment3 = (app.details2.PartnerFilterFragment) host;

             Resources resources3 = partnerFilterFragment3.getResources();
                focusedDrawable = resources3.getDrawable(R.drawable.card_bg_focused_state);
                final app.details2.PartnerFilterFragment partnerFilterFragment4 = (app.details2.PartnerFilterFragment) host;
                Resources resources4 = partnerFilterFragment4.getResources();
                defaultDrawable= resources4.getDrawable(R.drawable.card_bg_default_state_filter);
                Intrinsics.checkNotNull(inflate2);

                // NetworkViewHolder names its views iconView and titleView where PartnerViewHolder
                // uses icon and title, which is why every mode 1 path below uses those names.
                return new NetworkViewHolder(this, inflate2);
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The holder cast must match the class onCreateViewHolder returned for this mode, or a
        // ClassCastException is thrown.
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(holder, "holder");
                final PartnerViewHolder partnerViewHolder = (PartnerViewHolder) holder;
                // Hidden first so a recycled card never keeps the previous item's check mark;
                // applySelectionState shows it again when the item is selected.
                partnerViewHolder.checkMark.setVisibility(View.GONE);
                // Each list element is cast to Networks, so the list may hold nothing else.
                String image = ((Networks) partners.get(position)).getIconUrl();
                // A null icon URL or name makes these Kotlin checks throw a NullPointerException
                // instead of binding an empty card.
                Intrinsics.checkNotNullExpressionValue(image, "getIconUrl(...)");
                String title = ((Networks) partners.get(position)).getName();
                Intrinsics.checkNotNullExpressionValue(title, "getName(...)");
                // The click and focus listeners get the same mutable holder, so a selection change
                // made through one is visible to the other.
                final BooleanRef isSelected = new BooleanRef();
                final PartnerFilterFragment partnerFilterFragment = (PartnerFilterFragment) host;
                // A card is selected when the host's selectedPartners contains this partner's
                // code. For example, if it holds the code of the item at position 2, that card
                // binds with a white title and a check mark.
                isSelected.element = partnerFilterFragment.selectedPartners.contains(((Networks) partners.get(position)).getCode());
                // The absolute URL is built once for this log line and again for the Glide load,
                // both times through the host's activity.
                AppLogger.logWithTag("Partner", " image url " + OttSdkUtils.getAbsoluteImageUrl(((PartnerFilterFragment) host).getActivity(), image));
                // This activity is the Glide context. The icon loads with ic_filter_default as
                // both placeholder and error image, and cross-fades in on success.
                FragmentActivity activity = ((PartnerFilterFragment) host).getActivity();
                // A detached host has no activity, and binding then throws here before the image
                // load starts.
                Intrinsics.checkNotNull(activity);

                ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(OttSdkUtils.getAbsoluteImageUrl(((PartnerFilterFragment) host).getActivity(), image)).placeholder(R.drawable.ic_filter_default)).error(R.drawable.ic_filter_default)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(partnerViewHolder.icon);
                partnerViewHolder.title.setText(title);
                // Applied before the listeners exist, so the card shows its stored selection even
                // if it is never focused or clicked.
                applySelectionState(partnerViewHolder, isSelected.element);
                ImageView iconView = partnerViewHolder.icon;
                PartnerFilterFragment partnerFilterFragment1 = (PartnerFilterFragment) host;
                // The last argument matches this mode, 0 here and 1 in the other branch.
                NetworkSelectClickListener listener = new NetworkSelectClickListener(partnerFilterFragment1, isSelected, holder, this, position, 0);
                iconView.setOnClickListener(listener);
                ImageView iconView1 = partnerViewHolder.icon;
                PartnerFilterFragment partnerFilterFragment2 = (PartnerFilterFragment) host;
                // Installed on the icon view, the same view that carries the click listener.
                ItemFocusListener itemFocusListener = new ItemFocusListener(holder, this, isSelected, partnerFilterFragment2, 0);
                iconView1.setOnFocusChangeListener(itemFocusListener);
                PartnerViewHolder partnerViewHolder1 = (PartnerViewHolder) holder;
                // Runs again after the listeners are attached, using whatever value the shared
                // flag holds at that moment.
                applySelectionState(partnerViewHolder1, isSelected.element);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(holder, "holder");
                final NetworkViewHolder partnerViewHolder2 = (NetworkViewHolder) holder;
                // As in mode 0, the check mark is reset first so a recycled card does not keep the
                // previous item's selection.
                partnerViewHolder2.checkMark.setVisibility(View.GONE);
                String image2 = ((Networks) partners.get(position)).getIconUrl();
                Intrinsics.checkNotNullExpressionValue(image2, "getIconUrl(...)");
                String title2 = ((Networks) partners.get(position)).getName();
                Intrinsics.checkNotNullExpressionValue(title2, "getName(...)");
                final BooleanRef isSelected2 = new BooleanRef();
                final app.details2.PartnerFilterFragment partnerFilterFragment3 = (app.details2.PartnerFilterFragment) host;
                // Mode 1 reads selection from partnersSelected on the details host instead of
                // selectedPartners.
                isSelected2.element = partnerFilterFragment3.partnersSelected.contains(((Networks) partners.get(position)).getCode());
                AppLogger.logWithTag("Partner", " image url " + OttSdkUtils.getAbsoluteImageUrl(((app.details2.PartnerFilterFragment) host).getActivity(), image2));
                FragmentActivity activity2 = ((app.details2.PartnerFilterFragment) host).getActivity();
                Intrinsics.checkNotNull(activity2);

                ((RequestBuilder) ((RequestBuilder) Glide.with(activity2).load(OttSdkUtils.getAbsoluteImageUrl(((app.details2.PartnerFilterFragment) host).getActivity(), image2)).placeholder(R.drawable.ic_filter_default)).error(R.drawable.ic_filter_default)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(partnerViewHolder2.iconView);
                partnerViewHolder2.titleView.setText(title2);
                applySelectionState(partnerViewHolder2, isSelected2.element);
                ImageView iconView2 = partnerViewHolder2.iconView;
                app.details2.PartnerFilterFragment partnerFilterFragment4 = (app.details2.PartnerFilterFragment) host;
                // Passing 1 tells the listener which host type it was given.
                NetworkSelectClickListener listener2 = new NetworkSelectClickListener(partnerFilterFragment4, isSelected2, holder, this, position, 1);
                iconView2.setOnClickListener(listener2);
                ImageView iconView3 = partnerViewHolder2.iconView;
                app.details2.PartnerFilterFragment partnerFilterFragment5 = (app.details2.PartnerFilterFragment) host;
                ItemFocusListener itemFocusListener2 = new ItemFocusListener(holder, this, isSelected2, partnerFilterFragment5, 1);
                iconView3.setOnFocusChangeListener(itemFocusListener2);
                NetworkViewHolder partnerViewHolder3 = (NetworkViewHolder) holder;
                applySelectionState(partnerViewHolder3, isSelected2.element);
                return;

            }
        }
    }

    /**
     * A selected card gets a white title, a visible title and check mark, and an icon dimmed with
     * half_transparent. An unselected card only clears the icon filter and hides the check mark,
     * so title colour and visibility stay as they were.
     */
    public void applySelectionState(final PartnerViewHolder holder, final boolean isSelected) {
        if (isSelected) {
            PartnerFilterFragment partnerFilterFragment = (PartnerFilterFragment) host;
            Resources resources = partnerFilterFragment.getResources();
            // Resolved separately for the title colour and the icon filter, and each is skipped on
            // its own if resources come back null.
            if (resources != null) {
                int white = resources.getColor(R.color.white);
                holder.title.setTextColor(white);
            }
            holder.title.setVisibility(View.VISIBLE);
            holder.checkMark.setVisibility(View.VISIBLE);
            PartnerFilterFragment partnerFilterFragment1 = (PartnerFilterFragment) host;
            Resources resources1 = partnerFilterFragment1.getResources();
            if (resources1 != null) {
                // half_transparent is applied as a colour filter over the icon, dimming the logo
                // behind the check mark.
                int filterTextColor = resources1.getColor(R.color.half_transparent);
                holder.icon.setColorFilter(filterTextColor);
            }
        } else {
            // Only the filter and the check mark are reset here. A card that was selected and then
            // bound unselected therefore keeps the white title.
            holder.icon.clearColorFilter();
            holder.checkMark.setVisibility(View.GONE);
        }

    }

    /**
     * Same rules as the PartnerViewHolder overload, applied to the mode 1 views.
     */
    public void applySelectionState(final NetworkViewHolder holder, final boolean isSelected) {
        // Mirrors the mode 0 overload line for line, but casts the host to the details
        // PartnerFilterFragment.
        if (isSelected) {
            app.details2.PartnerFilterFragment partnerFilterFragment = (app.details2.PartnerFilterFragment) host;
            Resources resources = partnerFilterFragment.getResources();
            if (resources != null) {
                int white = resources.getColor(R.color.white);
                holder.titleView.setTextColor(white);
            }
            holder.titleView.setVisibility(View.VISIBLE);
            holder.checkMark.setVisibility(View.VISIBLE);
            app.details2.PartnerFilterFragment partnerFilterFragment1 = (app.details2.PartnerFilterFragment) host;
            Resources resources1 = partnerFilterFragment1.getResources();
            if (resources1 != null) {
                int filterTextColor = resources1.getColor(R.color.half_transparent);
                holder.iconView.setColorFilter(filterTextColor);
            }
        } else {
            holder.iconView.clearColorFilter();
            holder.checkMark.setVisibility(View.GONE);
        }

    }

    /**
     * Both modes show one card per partner.
     */
    @Override
    public int getItemCount() {
       // partners is non-null by constructor check, so an empty list simply yields zero cards in
       // either mode.
       switch (this.mode) {
           case 0:
         return this.partners.size();
           default:
         return this.partners.size();
       }
    }

}
