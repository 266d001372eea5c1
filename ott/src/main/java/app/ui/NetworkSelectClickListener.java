/*
 * Toggles a partner's selection when its filter item is clicked, keeping the item's view, the
 * fragment's collection of selected codes and the shared BooleanRef in step. Mode 0 targets
 * PartnerViewHolder and this package's PartnerFilterFragment with its selectedPartners collection;
 * any other mode targets NetworkViewHolder and the details2 fragment with partnersSelected. The
 * partner code always comes from the adapter's partners list at the position captured at
 * construction.
 */
package app.ui;

import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ottsdk.model.Networks;

import app.details2.NetworkViewHolder;
import video.laminar.tv.chaupal.android.R;

public final class NetworkSelectClickListener implements View.OnClickListener {

    /**
     * Chooses the fragment and holder types the casts in onClick expect; objects of other types
     * throw ClassCastException on click.
     */
    public final int mode;
    public final Object owner;
    /**
     * Shared flag for this item's current selection, read before the toggle and rewritten after
     * it.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef selected;
    public final RecyclerView.ViewHolder holder;
    public final Object extra1;
    /**
     * Adapter position captured at construction; if the list changes afterwards, a click acts on
     * whichever partner now sits at this index.
     */
    public final int position;

    public NetworkSelectClickListener(Fragment fragment, kotlin.jvm.internal.Ref.BooleanRef selected, RecyclerView.ViewHolder holder,
                                      RecyclerView.Adapter adapter, int position, int mode) {
        this.mode = mode;
        this.owner = fragment;
        this.selected = selected;
        this.holder = holder;
        this.extra1 = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                PartnerFilterFragment fragment = (PartnerFilterFragment) owner;
                kotlin.jvm.internal.Ref.BooleanRef selected = this.selected;
                RecyclerView.ViewHolder holder = this.holder;
                PartnerFilterAdapter adapter = (PartnerFilterAdapter) extra1;
                int position = this.position;

                boolean isSelected = selected.element;
                // Deselecting resets the view by hand, hiding the check mark, clearing the icon
                // tint and restoring the subtitle color; selecting hands the view to
                // applySelectionState with true.
                if (isSelected) {
                    PartnerViewHolder partnerHolder = (PartnerViewHolder) holder;
                    partnerHolder.checkMark.setVisibility(View.GONE);
                    partnerHolder.icon.clearColorFilter();
                    Resources res1 = fragment.getResources();
                    if (res1 != null) {
                        int colorInt1 = res1.getColor(R.color.landing_subtitle_color);
                        partnerHolder.title.setTextColor(colorInt1);
                    }
                    fragment.selectedPartners.remove(((Networks) adapter.partners.get(position)).getCode());
                } else {
                    // In this branch isSelected is false, so applySelectionState always receives
                    // true here.
                    adapter.applySelectionState((PartnerViewHolder) holder, !isSelected);
                    fragment.selectedPartners.add(((Networks) adapter.partners.get(position)).getCode());
                }
                // The flag is recomputed from the collection, not simply flipped, so it matches
                // the collection's contents after the add or remove.
                selected.element = fragment.selectedPartners.contains(((Networks) adapter.partners.get(position)).getCode());
                break;
            }
            default: {
                app.details2.PartnerFilterFragment fragment = (app.details2.PartnerFilterFragment) owner;
                kotlin.jvm.internal.Ref.BooleanRef selected = this.selected;
                RecyclerView.ViewHolder holder = this.holder;
                PartnerFilterAdapter adapter = (PartnerFilterAdapter) extra1;
                int position = this.position;

                boolean isSelected = selected.element;
                // Same toggle as mode 0, applied to the details2 fragment's partnersSelected and
                // the NetworkViewHolder's views.
                if (isSelected) {
                    NetworkViewHolder networkHolder = (NetworkViewHolder) holder;
                    networkHolder.checkMark.setVisibility(View.GONE);
                    networkHolder.iconView.clearColorFilter();
                    Resources res2 = fragment.getResources();
                    if (res2 != null) {
                        int colorInt2 = res2.getColor(R.color.landing_subtitle_color);
                        networkHolder.titleView.setTextColor(colorInt2);
                    }
                    fragment.partnersSelected.remove(((Networks) adapter.partners.get(position)).getCode());
                } else {
                    adapter.applySelectionState((NetworkViewHolder) holder, !isSelected);
                    fragment.partnersSelected.add(((Networks) adapter.partners.get(position)).getCode());
                }
                // As in mode 0, the flag is recomputed from partnersSelected after the change.
                selected.element = fragment.partnersSelected.contains(((Networks) adapter.partners.get(position)).getCode());
                break;
            }
        }
    }
}
