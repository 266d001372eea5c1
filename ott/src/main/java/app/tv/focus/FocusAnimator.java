/*
 * Restyles list items when they gain or lose focus, with the style chosen by the mode passed at
 * construction. Mode 0 enlarges a keyboard key by 10% and lifts it, only for keyboard type 7. Mode
 * 2 recolours a side-menu row's title, logo and background, and scales the title and logo. For
 * subscribe or upgrade entries it passes focus on to the row's subscribe button. Any other mode
 * tints a genre category row with the theme colour. The holder and view fields are cast according
 * to the mode, so a wrong pairing throws ClassCastException on the first focus change.
 */
package app.tv.focus;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.epg.GenreMenuViewHolder;
import app.epg.EpgCategoriesFragment;
import app.slider.MenuItemViewHolder;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ottsdk.model.Menu;

import androidx.core.view.ViewCompat;

import video.laminar.tv.chaupal.android.R;

/**
 * Mode 0 expects a KeyboardKeyViewHolder and 2 a MenuItemViewHolder (mode 1 stands in FocusAnimatorUnusedCases),
 * each with a View in view. Every other mode expects a GenreMenuViewHolder with an
 * EpgCategoriesFragment in view.
 */
public final class FocusAnimator implements View.OnFocusChangeListener {

    /**
     * Picks the branch in onFocusChange, and so the types that holder and view are cast to; it
     * cannot change after construction.
     */
    public final int mode;

    // Holds the view holder via which the callback has been registered.
    public final Object holder;
    // Holds a separate view, or the owning fragment in the default mode.
    public final Object view;

    /**
     * Only stores the references; types are not checked here, so a mismatch shows up only when
     * focus first changes.
     */
    public FocusAnimator(RecyclerView.ViewHolder viewHolder, Object unrelatedView, int mode) {
        this.mode = mode;
        holder = viewHolder;
        view = unrelatedView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        switch (mode) {

            case 0: {

                KeyboardKeyViewHolder holder = (KeyboardKeyViewHolder) this.holder;
                View view = (View) this.view;

                // Other keyboard types pass through this mode with no visual change.
                if (holder.keyboard.cardHolder.keyboardType == 7) {

                    if (hasFocus) {
                        // Z is raised before the scale starts so that the enlarged key is drawn
                        // over its neighbours rather than under them.
                        ViewCompat.setZ(view, 1.0f);
                        v.animate().scaleX(1.1f).scaleY(1.1f).setDuration(250).start();
                    } else {

                        v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(250).start();
                        // Z drops back to 0 at once, while the 250 ms shrink is still running.
                        ViewCompat.setZ(view, 0.0f);
                    }


                }

                break;
            }

            case 2: {

                MenuItemViewHolder holder = (MenuItemViewHolder) this.holder;
                View view = (View) this.view;

                // A view with no tag yields null, which skips the subscribe check; a tag that is
                // not a Menu throws ClassCastException.
                Menu menuItem = (Menu) v.getTag();

                if (hasFocus) {

                    // The match ignores case, so "SUBSCRIBEBUTTON" also matches; getCode() must
                    // not be null here.
                    if (menuItem != null && (menuItem.getCode().toString().equalsIgnoreCase("subscribeButton")
                            || menuItem.getCode().toString().equalsIgnoreCase("UpgradeButton"))) {
                        view.setBackgroundColor(holder.adapter.host.getResources().getColor(R.color.transparent));
                        // The button is made focusable first because requestFocus does nothing on
                        // a view that cannot take focus; title and logo are still scaled up below.
                        holder.subscribeButton.setFocusable(true);
                        holder.subscribeButton.requestFocus();
                    } else if (holder.adapter.host.mainActivity != null) {
                        // The focused row that is also the selected menu position keeps a
                        // theme-tinted logo, and other rows get a white logo; both get a white
                        // title and the button background.
                        if (holder.getAdapterPosition() == holder.adapter.host.mainActivity.selectedMenuPosition) {
                            holder.title.setTextColor(holder.adapter.host.getResources().getColor(R.color.white));
                            holder.logo.setColorFilter(holder.adapter.host.getResources().getColor(R.color.theme_color), PorterDuff.Mode.MULTIPLY);
                            view.setBackgroundColor(holder.adapter.host.getResources().getColor(R.color.button_background_color));
                        } else {
                            holder.title.setTextColor(holder.adapter.host.getResources().getColor(R.color.white));
                            holder.logo.setColorFilter(holder.adapter.host.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                            view.setBackgroundColor(holder.adapter.host.getResources().getColor(R.color.button_background_color));
                        }

                    } else {
                        holder.title.setTextColor(holder.adapter.host.getResources().getColor(R.color.white));
                        holder.logo.setColorFilter(holder.adapter.host.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                        view.setBackgroundColor(holder.adapter.host.getResources().getColor(R.color.button_background_color));
                    }

                    CommonUtils.scaleUp(holder.title);
                    CommonUtils.scaleUp(holder.logo);

                } else {

                    // On focus loss the selected row stays white with a theme logo, and every
                    // other row dims to the unselected colour.
                    if (holder.adapter.host.mainActivity != null) {
                        if (holder.getAdapterPosition() == holder.adapter.host.mainActivity.selectedMenuPosition) {
                            holder.title.setTextColor(holder.adapter.host.getResources().getColor(R.color.white));
                            holder.logo.setColorFilter(holder.adapter.host.getResources().getColor(R.color.theme_color), PorterDuff.Mode.MULTIPLY);
                        } else {
                            holder.logo.setColorFilter(holder.adapter.host.getResources().getColor(R.color.menu_icon_unselected_color), PorterDuff.Mode.MULTIPLY);
                            holder.title.setTextColor(holder.adapter.host.getResources().getColor(R.color.menu_icon_unselected_color));
                            // menuText belongs to the host rather than the row, so any unselected
                            // row that loses focus also dims that shared label.
                            holder.adapter.host.menuText.setTextColor(holder.adapter.host.getResources().getColor(R.color.menu_icon_unselected_color));
                        }
                    } else {
                        holder.logo.setColorFilter(holder.adapter.host.getResources().getColor(R.color.menu_icon_unselected_color), PorterDuff.Mode.MULTIPLY);
                        holder.title.setTextColor(holder.adapter.host.getResources().getColor(R.color.menu_icon_unselected_color));
                        holder.adapter.host.menuText.setTextColor(holder.adapter.host.getResources().getColor(R.color.menu_icon_unselected_color));
                    }

                    // The background is cleared on every focus loss, including in the subscribe
                    // case.
                    view.setBackgroundColor(holder.adapter.host.getResources().getColor(R.color.transparent));
                    CommonUtils.scaleDown(holder.title);
                    CommonUtils.scaleDown(holder.logo);
                }

                break;
            }

            default: {

                GenreMenuViewHolder holder = (GenreMenuViewHolder) this.holder;
                // Here the second field is the owning fragment, used only to reach resources.
                Fragment view = (EpgCategoriesFragment) this.view;

                if (hasFocus) {
                    holder.categoryButton.setTextColor(view.getResources().getColor(R.color.white));
                    holder.icon.setImageTintList(view.getResources().getColorStateList(R.color.white));
                    // The same rounded drawable is set in both states; only its tint shows focus,
                    // theme colour when focused and transparent otherwise.
                    holder.itemLayout.setBackground(view.getResources().getDrawable(R.drawable.fl_background_5_radius));
                    holder.itemLayout.setBackgroundTintList(view.getResources().getColorStateList(R.color.theme_color));
                } else {
                    holder.itemLayout.setBackground(view.getResources().getDrawable(R.drawable.fl_background_5_radius));
                    holder.itemLayout.setBackgroundTintList(view.getResources().getColorStateList(R.color.transparent));

                    // Compares against the shared static selection; for example, with selection 3,
                    // row 3 keeps the theme colour when it loses focus while row 4 dims to
                    // white50.
                    if (AppConstants.selectedCategoryPosition == holder.getAdapterPosition()) {
                        holder.icon.setImageTintList(view.getResources().getColorStateList(R.color.theme_color));
                        holder.categoryButton.setTextColor(view.getResources().getColor(R.color.theme_color));
                    } else {
                        holder.categoryButton.setTextColor(view.getResources().getColor(R.color.white50));
                        holder.icon.setImageTintList(view.getResources().getColorStateList(R.color.white50));
                    }
                }
                break;
            }

        }
    }
}
