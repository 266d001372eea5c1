/*
 * Styles the buttons of a DetailsFragment button row as they gain or lose focus. Mode 0 only swaps
 * the background between the focused drawable and transparent. Any other mode also stores the
 * button's adapter position in the fragment's selectedPosition and recolours the label.
 */
package app.ui;

import android.view.View;

import video.laminar.tv.chaupal.android.R;

// Handler for the focus change in the action buttons
public class ButtonFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final TextItemViewHolder holder;

    /**
     * The ModeAdapter argument is not stored. The owning fragment is reached through
     * holder.adapter.owner, which is cast to DetailsFragment each time it is used.
     */
    public ButtonFocusListener(TextItemViewHolder holder, ModeAdapter modeAdapter, int i) {
        this.mode = i;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                if (hasFocus) {
                    view.setBackground(((DetailsFragment) holder.adapter.owner).getResources().getDrawable(R.drawable.bg_tv_action_button_focused));
                } else {
                    view.setBackgroundColor(((DetailsFragment) holder.adapter.owner).getResources().getColor(R.color.transparent));
                }
                break;
            default:
                ((DetailsFragment) holder.adapter.owner).selectedPosition = holder.getAdapterPosition();
                if (hasFocus) {
                    // A focused button gets the focused drawable and a black label, whether or not
                    // it is the chosen tab.
                    view.setBackground(((DetailsFragment) holder.adapter.owner).getResources().getDrawable(R.drawable.bg_tv_action_button_focused));
                    holder.label.setTextColor(((DetailsFragment) holder.adapter.owner).getResources().getColor(R.color.black));
                    break;
                } else {
                    view.setBackground(((DetailsFragment) holder.adapter.owner).getResources().getDrawable(R.drawable.transaprent_background));
                    // On losing focus the highlighted button (the chosen tab, index) keeps the
                    // theme colour and the others turn white. The focused label is black.
                    if (((DetailsFragment) holder.adapter.owner).index == holder.getAdapterPosition()) {
                        holder.label.setTextColor(((DetailsFragment) holder.adapter.owner).getResources().getColor(R.color.theme_color));
                        break;
                    } else {
                        holder.label.setTextColor(((DetailsFragment) holder.adapter.owner).getResources().getColor(R.color.white));
                        break;
                    }
                }
        }
    }
}
