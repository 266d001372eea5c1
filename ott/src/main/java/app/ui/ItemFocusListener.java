/*
 * Animates partner filter items on focus change. On focus it scales the item to 1.05 over 250 ms,
 * and on blur it scales back to 1.0, swapping the overlay between the adapter's focused and
 * default drawables. Mode 0 works with PartnerViewHolder and this package's PartnerFilterFragment;
 * any other mode uses NetworkViewHolder and the details2 PartnerFilterFragment, both with a
 * PartnerFilterAdapter.
 */
package app.ui;

import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.details2.NetworkViewHolder;
import video.laminar.tv.chaupal.android.R;

public final class ItemFocusListener implements View.OnFocusChangeListener {

    /**
     * Chooses which holder and fragment types the casts expect; if they do not match the objects
     * passed in, a ClassCastException is thrown when focus changes.
     */
    public final int mode;

    public final RecyclerView.ViewHolder holder;
    public final Object adapter;
    /**
     * The selection flag is read when focus changes, not at construction, so changes made to it
     * later are seen.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef selected;
    public final Object owner;

    public ItemFocusListener(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter,
                             kotlin.jvm.internal.Ref.BooleanRef selected, Fragment fragment, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.adapter = adapter;
        this.selected = selected;
        this.owner = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0: {
                if (hasFocus) {
                    holder.itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(250L);
                    PartnerViewHolder pvh = (PartnerViewHolder) holder;
                    pvh.overlay.setBackground(((PartnerFilterAdapter) adapter).focusedDrawable);

                    // Unselected items switch to the subtitle color on focus while selected ones
                    // keep theirs; blur does not change the text color in either mode.
                    if (!selected.element) {
                        Resources res = ((PartnerFilterFragment) owner).getResources();
                        if (res != null) {
                            int textColor = res.getColor(R.color.landing_subtitle_color);
                            pvh.title.setTextColor(textColor);
                        }
                    }

                } else {
                    holder.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(250L);
                    ((PartnerViewHolder) holder).overlay.setBackground(((PartnerFilterAdapter) adapter).defaultDrawable);
                }
                break;
            }
            default: {
                if (hasFocus) {
                    holder.itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(250L);
                    NetworkViewHolder nvh = (NetworkViewHolder) holder;
                    nvh.focusOverlay.setBackground(((PartnerFilterAdapter) adapter).focusedDrawable);

                    // Same rule as mode 0, applied to the network holder's title view.
                    if (!selected.element) {
                        Resources res2 = ((app.details2.PartnerFilterFragment) owner).getResources();
                        if (res2 != null) {
                            int textColor2 = res2.getColor(R.color.landing_subtitle_color);
                            nvh.titleView.setTextColor(textColor2);
                        }
                    }

                } else {
                    holder.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(250L);
                    ((NetworkViewHolder) holder).focusOverlay.setBackground(((PartnerFilterAdapter) adapter).defaultDrawable);
                }
                break;
            }
        }
    }
}
